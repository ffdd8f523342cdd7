/*
 * Lists the coaches for a departure station, destination and date received as extras from
 * Bus_Activity. The list is fetched through Bus_StationListControl on every resume and again after
 * the date changes, and its callback swaps the adapter's data. Tapping an item's child view stores
 * the chosen coach, date, display name and station in the shared OrderPayBusConfirmControl, then
 * opens the order confirmation screen.
 */
package com.aldara.goods.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.activity.CalendarCustomActivity;
import com.aldara.common.SpecialCalendar;
import com.aldara.goods.adapter.Bus_StationListAdapter;
import com.aldara.goods.adapter.Bus_StationListAdapter.OnChildViewClickIML;
import com.aldara.goods.controller.Bus_StationListControl;
import com.aldara.goods.controller.Bus_StationListControl.ModelListCallBack;
import com.aldara.goods.libs.R;
import com.aldara.aldara_order.activity.Order_Bus_Confirm_Activity;
import com.aldara.order.controller.OrderPayBusConfirmControl;
import com.aldara.order.model.StationInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 车次列表界面
 * 
 */
public class Bus_StationListActivity extends GoodsBaseActivity {
	private ListView lvBus;
	/**
	 * Request code for the date picker; it is the only code handled in onActivityResult.
	 */
	public static final int REQ_DATE = 0x101;
	/**
	 * Starts empty so the adapter has a list before the first fetch. Each callback replaces it,
	 * and item taps read from it.
	 */
	private List<StationInfo> busList = new ArrayList<StationInfo>();
	private Bus_StationListControl control;
	private Bus_StationListAdapter stationListAdapter;
	private String busStation;
	private String siStationName;
	private String carDates;
	private String busSendTime;
	private TextView tvBusDate;
	boolean debug = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_number_list);
		// The adapter is created before initData registers the callback that updates it.
		// refreshDateView needs both the date view and carDates, so this order matters.
		initStationView();
		initData();
		refreshDateView();
		intTitle();
		initOnClick();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first fetch happens here rather than in onCreate, and the list is fetched again each
		// time the screen returns to the foreground.
		getCoachNumber();
	}

	private void getCoachNumber() {
		control.getBusStationInfo(busStation, siStationName, carDates);
	}

	private void initData() {
		control = Bus_StationListControl.getControl(this);
		Intent intent = getIntent();
		busStation = intent.getStringExtra("busStation");
		siStationName = intent.getStringExtra("siStationName");
		carDates = intent.getStringExtra("carDates");
		control.setCallBack(new ModelListCallBack() {
			@Override
			public void modelBack(List<StationInfo> models) {
				busList = models;
				// A null result is shown as an empty list, so neither the adapter nor the tap
				// handler receives null.
				if (busList == null) {
					busList = new ArrayList<StationInfo>();
				}
				stationListAdapter.setBaseModels(busList);
				stationListAdapter.notifyDataSetChanged();
			}
		});
	}

	private void intTitle() {
		super.titleBar.setTitle("车次列表");
	}

	private void initStationView() {
		tvBusDate = (TextView) findViewById(R.id.tv_bus_time);
		lvBus = (ListView) findViewById(R.id.lv_bus_station_list);
		stationListAdapter = new Bus_StationListAdapter(this, busList);
		lvBus.setAdapter(stationListAdapter);
	}
	
	

	private void refreshDateView() {
		// A null or empty date leaves busSendTime at its previous value, which is null before any
		// date has been set.
		if (carDates != null && !"".equals(carDates)) {
			busSendTime = getDate(carDates);
		}
		tvBusDate.setText(busSendTime);
	}

	/**
	 * 方法描述：在日期字符串后附加周几，无效时返回空串
	 */
	@SuppressLint("SimpleDateFormat")
	private String getDate(String dateStr) {
		String result = "";
		if (dateStr != null && dateStr.contains("-")) {
			result = dateStr;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date date = null;
			try {
				date = sdf.parse(dateStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (date != null) {
				result += " 周" + SpecialCalendar.getWeek(dateStr);
			}
		}
		return result;
	}

	private void initOnClick() {
		tvBusDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Bus_StationListActivity.this,
						CalendarCustomActivity.class);
				intent.putExtra("Action", "1");
				intent.putExtra("dateType", ProductsSearchControl.OPTION_ONE);
				startActivityForResult(intent, REQ_DATE);
			}
		});

		stationListAdapter.setChildViewClickIML(new OnChildViewClickIML() {
			@Override
			public void onClick(View child, int position) {
				// The position is looked up in busList, the same list last given to the adapter.
				StationInfo info=busList.get(position);
				OrderPayBusConfirmControl.getControl().setStationInfo(busList.get(position));
				OrderPayBusConfirmControl.getControl().setDate(carDates);
				OrderPayBusConfirmControl.getControl().setOrderName(getAbName(info));
				OrderPayBusConfirmControl.getControl().setBusStation(busStation);
				Intent intent = new Intent(Bus_StationListActivity.this,Order_Bus_Confirm_Activity.class);
				startActivity(intent);
			}
		});
	}
	/**
	 * Builds the order name as bus type/departure address-station/class time, for example
	 * "TypeA/Start-End/ClassTime".
	 */
	protected String getAbName(StationInfo info) {
		return info.getBusTypeName()+"/"+info.getSendAddrName()+"-"+info.getStationName()+"/"+info.getClassTime();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == REQ_DATE) {
				// A new date updates the label and triggers a new fetch with the changed date.
				carDates = data.getStringExtra("date");
				refreshDateView();
				getCoachNumber();
			}
		}
	}
}
