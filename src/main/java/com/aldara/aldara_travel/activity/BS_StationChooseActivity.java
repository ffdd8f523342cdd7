/*
 * Lists stations fetched through the shared BS_WaitingService_Control and returns the one the user
 * taps. The list and its adapter are set only inside the control's station callback, so the list
 * view stays empty until that reply arrives. A tap marks the row and sends the station's name and
 * identifiers back with RESULT_OK. It then records the same station in the control and finishes.
 */
package com.aldara.aldara_travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.BS_StationInfo;

import java.util.List;

public class BS_StationChooseActivity extends BaseActivity {
	
	private BS_WaitingService_Control control;
	
	private ListView listView;
	
	private stationAdapter adapter;
	private List<BS_StationInfo> stationList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bs_stationchoose);
		
		initView();
		setTitle();
	}

	private void initView() {
		control = BS_WaitingService_Control.getControl(this);
		
		listView = (ListView) findViewById(R.id.bs_stationchoose_listview);
		
		control.getStation(new BS_WaitingService_Control.stationCallBack() {
			
			@Override
			public void stationBack(List<BS_StationInfo> list) {
				// Both the adapter and the click handler index stationList, so it is set before
				// the adapter is built.
				stationList = list;
				adapter =new stationAdapter();
				listView.setAdapter(adapter);
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Shows the tapped row's marker icon just before the screen closes.
				view.findViewById(R.id.item_bs_station_icon).setVisibility(
						View.VISIBLE);
				
				Intent intent = new Intent();
				// The caller must read the result with these same extra keys.
				intent.putExtra("stationname",
						stationList.get(position).getGtdgctdName());
				intent.putExtra("goodsName",stationList.get(position).getgName() );
				intent.putExtra("shopGUID",stationList.get(position).getAbGuid() );
				intent.putExtra("stationGUID",stationList.get(position).getGtGuid() );
				intent.putExtra("ordergcId",stationList.get(position).getGcId() );
				intent.putExtra("ordergcGuid",stationList.get(position).getGcGuid() );
				
				setResult(RESULT_OK, intent);
				
				// The selection is also stored in the control, so code sharing the control can
				// read it without the intent.
				control.setSelectStation(stationList.get(position));
				
				finish();
				
			}
		});
	}

	private class stationAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return stationList.size();
		}

		@Override
		public Object getItem(int position) {
			return stationList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = getLayoutInflater().inflate(R.layout.item_bs_stationchoose, null);
			TextView tv = (TextView) view.findViewById(R.id.item_bs_station_name);
			tv.setText(stationList.get(position).getGtdgctdName());
			
			return view;
		}
		
	}

	private void setTitle() {
		setBlueTitleText("车站选择");
	}
}
