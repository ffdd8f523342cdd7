/*
 * Bus line search by station. getBusesLine parses a city's asset XML with PullBusParser into
 * busInfos and fills newlist with the distinct station names shown by the adapter. The city picker
 * returns a city name, which selects another asset and refreshes the list in place. Tapping a
 * station gathers every BusInfo with that station and opens Bus_Line_List_Activity, with the shown
 * start city as "start".
 */
package com.aldara.aldara_travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.adpater.BusLineSearchAdapter;
import com.aldara.aldara_travel.model.BusInfo;
import com.aldara.aldara_travel_tools.PullBusParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Bus_Line_Search_Activity extends BaseActivity {
	private Button bus_line_search_return;
	private TextView bus_line_search_title;
	private TextView bus_line_search_start;
	private String currentCity;
	private BusLineSearchAdapter adapter;
	private List<String> busNameList=new ArrayList<>();
	private RelativeLayout bus_line_search_city_choice;
	private ListView bus_line_search_lv;
	private PullBusParser parser;
	private List<BusInfo> busInfos;
	/**
	 * The adapter holds this same list object, so it is always cleared and refilled in place,
	 * never reassigned.
	 */
	List<String> newlist=new ArrayList<>();
	private ArrayList<BusInfo> busInfos2=new ArrayList<>();
	/**
	 * Hyphen-separated names handed to SelectAddress_Activity as the choices.
	 */
	private String citys="南宁-南宁东站-桂林-柳州-北海";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_line_search);
		// Runs before the adapter exists; newlist is already filled when the adapter is built with
		// it.
		getBusesLine("nanning_buses.xml");
		setBaseTitleText("公交线路");
		bus_line_search_city_choice = (RelativeLayout) findViewById(R.id.bus_line_search_city_choice);
		bus_line_search_city_choice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Bus_Line_Search_Activity.this,
						SelectAddress_Activity.class);
				intent.putExtra("city", citys);
				intent.putExtra("nowCity", "南宁站");
				startActivityForResult(intent, 0);
			}
		});
		bus_line_search_return = (Button) findViewById(R.id.c_titbar_leftback_id);
		bus_line_search_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		bus_line_search_start = (TextView) findViewById(R.id.bus_line_search_start);
		bus_line_search_lv = (ListView) findViewById(R.id.bus_line_search_lv);
		adapter = new BusLineSearchAdapter(Bus_Line_Search_Activity.this,
				newlist);
		bus_line_search_lv.setAdapter(adapter);
		bus_line_search_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(Bus_Line_Search_Activity.this, Bus_Line_List_Activity.class);
				// Reused for each tap; clearing it first keeps stations from earlier taps out of
				// the extra.
				busInfos2.clear();
				for (int i = 0; i < busInfos.size(); i++) {
					// Matches on the exact station text. newlist is built from the same field, so
					// at least one entry matches.
					if(busInfos.get(i).getStation().toString().equals(newlist.get(position).toString())){
						busInfos2.add(busInfos.get(i));
					}
				}
				intent.putParcelableArrayListExtra("busList", (ArrayList) busInfos2);
				intent.putExtra("start", bus_line_search_start.getText().toString());
				startActivity(intent);
			}
		});
	}

	private void getBusesLine(String xmlUrl) {
		// try-with-resources closes the asset stream. If opening or parsing fails, the error is
		// logged and busInfos and newlist keep their previous content.
		try (InputStream is = getAssets().open(xmlUrl)) {
			parser = new PullBusParser();
			busInfos = parser.parse(is);
			busNameList.clear();
			for (int i = 0; i < busInfos.size(); i++) {
				busNameList.add(busInfos.get(i).getStation().toString());
			}
			getNewList(busNameList);
			
		} catch (Exception e) {
			Log.e("text", e.getMessage() + "");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (null != data) {
			if (requestCode == 0) {
				currentCity = data.getExtras().getString("city");
				Log.e("text", currentCity);
				bus_line_search_start.setText(currentCity);
				// "南宁" is tested with equals before the endsWith test, so "南宁东站" reaches the
				// east-station file. Any name not matched falls through to the Beihai file.
				if (currentCity.equals("柳州")) {
					getBusesLine("liuzhou_buses.xml");
				} else if (currentCity.equals("桂林")) {
					getBusesLine("guiling_buses.xml");
				} else if (currentCity.equals("南宁")) {
					getBusesLine("nanning_buses.xml");
				}else if (currentCity.endsWith("南宁东站")) {
					getBusesLine("nanning_east_buses.xml");
				} else {
					getBusesLine("beihai_buses.xml");
				}
				// Needed because getBusesLine changed newlist in place and the ListView does not
				// see that by itself.
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 把list中重复的数据过滤掉，结果放入newlist
	 * @param li 待过滤的list
	 */
	public void getNewList(List<String> li) {
		// Keeps the first occurrence of each name in its original order. For example ["A","B","A"]
		// gives ["A","B"]. contains makes this quadratic in the list size.
		newlist.clear();
		for (int i = 0; i < li.size(); i++) {
			String str = li.get(i);
			if (!newlist.contains(str)) {
				newlist.add(str);
			}
		}
	}
}
