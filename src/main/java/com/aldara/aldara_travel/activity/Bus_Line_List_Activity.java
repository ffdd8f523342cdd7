/*
 * Lists the bus lines passed in the "busList" extra. The start label comes from the "start" extra,
 * and the end label from the station of the first entry, so the list must hold at least one entry.
 * Tapping a row opens BusLineLocationActivity with that single BusInfo.
 */
package com.aldara.aldara_travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.adpater.BusLineListAdapter;
import com.aldara.aldara_travel.model.BusInfo;

import java.util.ArrayList;

public class Bus_Line_List_Activity extends BaseActivity {

	private Button bus_line_list_return;
	private TextView bus_line_list_title;
	private TextView bus_line_list_start;
	private TextView bus_line_list_end;
	private Intent intent;
	private ListView bus_line_list_lv;
	/**
	 * The initializer is overwritten in onCreate by the list from the intent.
	 */
	private ArrayList<BusInfo> busInfos=new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls BaseActivity.setContentView, so title bars and the menu are set up before the
		// views below are looked up.
		setContentView(R.layout.activity_bus_line_list);
		intent = getIntent();
		busInfos = (ArrayList) intent.getParcelableArrayListExtra("busList");
		setBaseTitleText("公交线路");
		bus_line_list_start = (TextView) findViewById(R.id.bus_line_list_start);
		bus_line_list_start.setText(intent.getStringExtra("start"));
		bus_line_list_end = (TextView) findViewById(R.id.bus_line_list_end);
		bus_line_list_end.setText(busInfos.get(0).getStation());
		bus_line_list_return = (Button) findViewById(R.id.c_titbar_leftback_id);
		// This click listener takes the place of any listener already set on the shared back
		// button; it only closes this screen.
		bus_line_list_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bus_line_list_lv = (ListView) findViewById(R.id.bus_line_list_lv);
		BusLineListAdapter bad = new BusLineListAdapter(this,
				busInfos);
		bus_line_list_lv.setAdapter(bad);
		bus_line_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Wrapped in a list because the map screen reads a "busInfos" list and draws only
				// its first element.
				ArrayList<BusInfo> info=new ArrayList<>();
				info.add(busInfos.get(position));
				Intent intent=new Intent(Bus_Line_List_Activity.this, BusLineLocationActivity.class);
				intent.putParcelableArrayListExtra("busInfos", (ArrayList) info);
				intent.putExtra("position", position);
				intent.putExtra("Action", "bus");
				startActivity(intent);
			}
		});
	}

}
