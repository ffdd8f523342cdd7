/*
 * Shows the delivery cities and records the user's pick in the shared TrainControl. setControl
 * registers a callback on that controller and asks it for cities; when the callback fires, arry is
 * replaced and the inner adapter is told to redraw. The adapter reads the arry field on every
 * call, so swapping the list is enough. A tap stores the city with setChooseCityInfo, which
 * AddressChoose_activity later reads for its guid check, and then closes with RESULT_OK.
 */
package com.aldara.traintickets.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.aldara_traintickets_libs.R;
import com.aldara.traintickets.controller.TrainControl;
import com.aldara.traintickets.model.TrainCityInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChooseCity_Activity extends TraintBaseActivity {
	
	private TrainControl control;
	private TextView tv_name ;
	
	private List<TrainCityInfo> arry;
	private listViewAdapter  listAdapter;
	private ListView listView;
	private ImageView imageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choosecity);
		
		setControl();
		setTitle();
		setinitView();
	}

	private void setTitle() {
		jrTitleBar.setTitle("选择城市");
		Toast.makeText(ChooseCity_Activity.this, "请选择送票城市", Toast.LENGTH_LONG).show();
	}

	private void setControl() {
		control = TrainControl.getTrainCityControl();
		control.setChooseCityCallBack(new TrainControl.TrainCityCallBack() {	
			@Override
			public void trainCityBack(TrainCityInfo[] result) {
				// Assigns a new list instead of filling the old one; notifyDataSetChanged works
				// because getCount and getView read arry each time.
				arry = Arrays.asList(result);
				listAdapter.notifyDataSetChanged();
			}
		});
		
		control.getChooseCity();
	}

	private void setinitView() {
		
		listView = (ListView) findViewById(R.id.choose_city_listView);
		arry = new ArrayList<TrainCityInfo>();
		listAdapter = new listViewAdapter();
		listView.setAdapter(listAdapter);
		
		

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Highlights the tapped row and shows its tick just before finish closes the
				// screen.
				TextView tv = (TextView) view.findViewById(R.id.item_city_chooseTv);
				tv.setTextColor(Color.parseColor("#66B1E4"));
				
				view.findViewById(R.id.item_city_choose_image).setVisibility(View.VISIBLE);
				control.setChooseCityInfo(arry.get(position));
				setResult(RESULT_OK);
				
				finish();
				
			}
		});
	}
	
	private class listViewAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return arry.size();
		}

		@Override
		public Object getItem(int position) {
			return arry.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row and leaves convertView unused; tv_name ends up holding
			// only the most recently built row's text view.
			View view  = getLayoutInflater().inflate(R.layout.item_choose_city,null);
			
			tv_name = (TextView) view.findViewById(R.id.item_city_chooseTv);
			tv_name.setText(arry.get(position).getTtpName());
			
			return view;
		}
	}
}
