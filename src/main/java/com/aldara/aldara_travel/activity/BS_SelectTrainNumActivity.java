/*
 * Shows the train numbers for the date passed in the "date" extra, which are fetched through the
 * shared BS_WaitingService_Control, and lets the user narrow them by typing and pick one. The
 * control's train-number callback fills infos (the full list) and data (what the list view shows).
 * search rebuilds data from infos on every text change, and the adapter always reads data. Picking
 * a row stores that train in the control, hands its number back to the caller and finishes.
 */
package com.aldara.aldara_travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.BS_TrainNumberInfo;

import java.util.ArrayList;
import java.util.List;

public class BS_SelectTrainNumActivity extends BaseActivity {
	
	private ListView listView;
	private listViewAdapter adapter;
	private BS_WaitingService_Control control;
	
	private Button clearBtn;
	private EditText searchKey;
	
	/**
	 * Rows currently shown. The adapter and the click handler both index into this list, so
	 * whenever it is replaced, notifyDataSetChanged must follow.
	 */
	private List<BS_TrainNumberInfo> data;
	/**
	 * Full unfiltered list from the last callback. search always filters from this list, never
	 * from data.
	 */
	private List<BS_TrainNumberInfo> infos;
	
	private String keyStr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trainnumber);

		setTitle();
		initView();
	}

	private void setTitle() {
		setBlueTitleText("选择车次");
	}

	private void initView() {
		control = BS_WaitingService_Control.getControl(this);
		
		listView = (ListView) findViewById(R.id.trainnumber_listview);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position lines up with data because the adapter reads data, so after filtering
				// it still picks the row the user saw.
				control.setSelectTrain(data.get(position));
				Intent intent = new Intent();
				intent.putExtra("trainNum", data.get(position).getTime_trainNumberCoding());
				
				// The caller receives result code 55, with the chosen train number in the
				// "trainNum" extra.
				setResult(55, intent);
				
				finish();
			}
		});
		
		searchKey = (EditText) findViewById(R.id.trainnumber_searchkey);
		searchKey.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Upper-casing lets lowercase typing match train codes, so "g1" becomes "G1"
				// before matching.
				keyStr = s.toString().toUpperCase();
				
				search();
			}
		});
		
		clearBtn = (Button) findViewById(R.id.trainnumber_searchclear);
		clearBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Setting empty text fires afterTextChanged, which runs search with an empty key
				// and restores the full list.
				searchKey.setText("");
			}
		});
		
		control.setTrainNumCallBack(new BS_WaitingService_Control.trainNumCallBack() {
			
			@Override
			public void trianNumBack(List<BS_TrainNumberInfo> list) {
				// A null reply is ignored, which leaves any earlier list in place.
				if(list != null){
					infos = list;
					data = list;
					// The adapter is created on the first reply only; later replies just refresh
					// it.
					if(adapter != null){
						adapter.notifyDataSetChanged();
					}else{
						adapter = new listViewAdapter();
						listView.setAdapter(adapter);
					}
				}
			}
		});
		
		// The callback is registered before the request is sent, so it is in place when the reply
		// comes back.
		String date = getIntent().getStringExtra("date");
		control.getTrainNumdData(date);

	}
	
	/**
	 * Does nothing until infos and adapter have been set by the train-number callback.
	 */
	private void search(){
		if(infos == null || adapter == null){
			return;
		}
		// A fresh list is built each time, so filtering never alters infos.
		data = new ArrayList<BS_TrainNumberInfo>();
		
		if(TextUtils.isEmpty(keyStr) || "".equals(keyStr)){
			data.addAll(infos);
			adapter.notifyDataSetChanged();
			return;
		}
		
		// This is a substring match on the train code: the key "G1" keeps "G101" and "DG12" but
		// drops "D301".
		for(int i=0;i<infos.size();i++){
			String str = infos.get(i).getTime_trainNumberCoding();
			if(str.contains(keyStr)){
				data.add(infos.get(i));
			}
		}
		
		adapter.notifyDataSetChanged();
	}
	
	private class listViewAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call; convertView is not reused.
			View view = getLayoutInflater().inflate(R.layout.item_trainnumber, null);
			TextView trainNum = (TextView) view.findViewById(R.id.trainnumber_num);
			TextView startStation = (TextView) view.findViewById(R.id.trainnumber_beginstation);
			TextView startTime = (TextView) view.findViewById(R.id.trainnumber_begintime);
			TextView endStation = (TextView) view.findViewById(R.id.trainnumber_endstation);
			TextView endTime = (TextView) view.findViewById(R.id.trainnumber_endtime);
			TextView day = (TextView) view.findViewById(R.id.trainnumber_day);
			TextView btime = (TextView) view.findViewById(R.id.trainnumber_usetime);
			ImageView startIcon = (ImageView) view.findViewById(R.id.trainnumber_beginicon);
			ImageView endIcon = (ImageView) view.findViewById(R.id.trainnumber_endicon);
			
			trainNum.setText(data.get(position).getTime_trainNumberCoding());
			startStation.setText(data.get(position).getTrstationName());
			startTime.setText(data.get(position).getTimeDepartureTimes());
			endStation.setText(data.get(position).getNextStop());
			endTime.setText(data.get(position).getTimeArrivalTime());
			btime.setText("发车时间\n" + data.get(position).getTime_start_time_s());
			
			// A day offset is shown, as "+n", only when it is not "0".
			if(!data.get(position).getDays().equals("0")){
				day.setText("+" + data.get(position).getDays());
			}
			
			startStation.setText(data.get(position).getTrstationName());
			
			return view;
		}
		
	}

}
