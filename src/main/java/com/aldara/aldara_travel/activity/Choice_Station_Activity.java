/*
 * Shows a fixed four-option list, highlights the option matching the "Station" extra, and returns
 * the tapped option to the caller. selectItem is shared between the tap handler and the adapter,
 * which redraws the check mark and text color from it.
 */
package com.aldara.aldara_travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.aldara_travel.R;

public class Choice_Station_Activity extends BaseActivity {
	private ListView station_lv;
	private Choice_Station_Adapter adapter;
	
	private String stationName;
    /**
     * -1 means no option is highlighted, which stays true when the extra matches none of the
     * labels.
     */
    private int selectItem = -1;
	
	String[] list = {"全部","始发","途经","终点"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_station);
		initViews();
		initClicks();
	}

	private void initViews() {
		setBlueTitleText("选择车站");
		stationName = getIntent().getStringExtra("Station");
		
		for (int i = 0; i < list.length; i++) {
			// Throws when the "Station" extra is absent, because equals is called on the extra. If
			// labels repeated, the last match would win.
			if(stationName.equals(list[i])){
				selectItem = i;
			}
		}
		station_lv = (ListView) findViewById(R.id.station_lv);
		adapter = new Choice_Station_Adapter();
		station_lv.setAdapter(adapter);
		
	}
	
	private void initClicks() {
		station_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				selectItem = arg2;
				adapter.notifyDataSetChanged();
				Intent intent = new Intent();
				intent.putExtra("data", list[arg2]);
				intent.putExtra("type", arg2);
				// Result code 1 carries the label under "data" and its index, 0 to 3, under
				// "type". The caller must check that code, not RESULT_OK.
				setResult(1, intent);
				finish();
			}
			
		});
	}

	class Choice_Station_Adapter extends BaseAdapter{

		@Override
		public int getCount() {
			return list.length;
		}

		@Override
		public Object getItem(int position) {
			return list[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			// The holder is created once per inflated row and reused through the view tag, so
			// findViewById runs only for new rows.
			HoldView holdView = null; 
			if(convertView == null){
				holdView = new HoldView();
				convertView = LayoutInflater.from(Choice_Station_Activity.this).inflate(R.layout.choice_station_item, null);
				holdView.station_name = (TextView) convertView.findViewById(R.id.station_name);
				holdView.choice_station_check_icon = (ImageView) convertView.findViewById(R.id.choice_station_check_icon);
				holdView.view_line = convertView.findViewById(R.id.view_line);
				convertView.setTag(holdView);
			}else{
				holdView = (HoldView) convertView.getTag();
			}
			holdView.station_name.setText(list[position]);
			// The first row hides its divider line. Every other row shows it, and a recycled row
			// is always reset either way.
			if(position == 0){
				holdView.view_line.setVisibility(View.GONE);
			}else{
				holdView.view_line.setVisibility(View.VISIBLE);
			}
			
			// Both branches set the icon and the color, so a recycled row never keeps another
			// position's highlight.
			if(selectItem==position){
				holdView.choice_station_check_icon.setVisibility(View.VISIBLE);
				holdView.station_name.setTextColor(getResources().getColor(R.color.blar_blue));
			}else{
				holdView.choice_station_check_icon.setVisibility(View.GONE);
				holdView.station_name.setTextColor(getResources().getColor(R.color.black));
			}
			return convertView;
		}
		
	}

	class HoldView{
		TextView station_name;
		ImageView choice_station_check_icon;
		View view_line;
	}
}
