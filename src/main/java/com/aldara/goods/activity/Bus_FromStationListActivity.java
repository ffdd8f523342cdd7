/*
 * Shows the departure stations held by BusControl in a list and returns the one the user taps. The
 * incoming "pos" extra is passed to the adapter. A tap sends back the BusSendCity and its position
 * with RESULT_OK, then finishes.
 */
package com.aldara.goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.aldara.goods.adapter.Bus_FromStationListAdapter;
import com.aldara.goods.controller.BusControl;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.BusSendCity;

import java.util.List;

public class Bus_FromStationListActivity extends GoodsBaseActivity {
	private ListView busListView;
	BusControl busControl;
	private List<BusSendCity> busSendCitys;
	Bus_FromStationListAdapter adapter;
	int fromStationPos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_bus_from_list);
		busControl=BusControl.getBusControl();
		setTitle();
		intView();

	}
	BusSendCity selBusSendCity;
	private void intView() {
		busListView = (ListView) findViewById(R.id.lv_bus_station_from);
		// The tapped position indexes this same list, so the adapter and the lookup on tap must
		// share it.
		busSendCitys = busControl.getBusSendCity();
		fromStationPos=this.getIntent().getIntExtra("pos", 0);
		adapter = new Bus_FromStationListAdapter(this, busSendCitys);
		adapter.setPos(fromStationPos);
		busListView.setAdapter(adapter);
		busListView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				adapter.notifyDataSetChanged();
				BusSendCity sendCity=busSendCitys.get(position);
				Intent data=new Intent();
				data.putExtra("BusSendCity", sendCity);
				// The position goes back to Bus_Activity, which passes it in again as "pos" the
				// next time this list opens.
				data.putExtra("pos", position);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	private void setTitle() {
		titleBar.setTitle("选择出发地");
	}
}
