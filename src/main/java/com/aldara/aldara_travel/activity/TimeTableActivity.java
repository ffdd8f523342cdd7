/*
 * Shows a searchable list of train timetable entries for a city, fetched through
 * TrainTask.TrainTimeSql with a city, a search name and a station type code. The city button,
 * search box, refresh and station button all feed loadData. Choices made in the city and station
 * screens come back through onActivityResult and trigger a reload. LoadDataBack replaces the list
 * contents, and tapping a row puts the chosen TimeTableModel in Main_Control's shared map and
 * returns RESULT_OK with the current city.
 */
package com.aldara.aldara_travel.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.aldara.advert.view.AdView;
import com.aldara.customview.JrListView;
import com.aldara.customviewhelper.MListAdapter;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.TimeTableModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeTableActivity extends BaseActivity {
	private EditText search;
	private Button selectAddress;
	private JrListView listView;
	private MListAdapter adapter;
	private List<TimeTableModel> list;
	private LinearLayout SelectBackCity_layout;
	private String SelectBackCity;
	private Button stationButton;
	/**
	 * Type code sent as "type". It starts at 4 and is replaced by the code returned from the
	 * station chooser, which also falls back to 4.
	 */
	private int stationCode = 4;
	private static final int CHOOSE_CITY = 0;
	private static final int CHOOSE_STATION = 1;
	private Main_Control main_Control;

	@Override   
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time_table);
		initViews();
		// The first load uses the intent city with an empty search name.
		loadData(GetIntentData(), "", stationCode);
		main_Control = Main_Control.getController(this);
	}

	private String GetIntentData() {
		// The fallback city is kept only when getIntent() returns null.
		String city = "南宁";

		if (getIntent() != null) {
			city = getIntent().getStringExtra("city");
			// Drops the last character whenever 站 appears anywhere in the city, so "南宁站" becomes
			// "南宁".
			if (city.contains("站")) {
				city = city.substring(0, city.length() - 1);
			}
		}
		return city;
	}

	private void initViews() {
		AdView adView = (AdView) findViewById(R.id.time_table_adview);
		adView.getNoticeView().setTextColor(Color.WHITE);

		stationButton = (Button) findViewById(R.id.c_titbar_station_btn);
		search = (EditText) findViewById(R.id.train_timeTable_search_edit);
		LinearLayout searchImg_layout = (LinearLayout) findViewById(R.id.train_timeTable_search_img_layout);
		searchImg_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadData(selectAddress.getText().toString().trim(), search.getText().toString().trim(), stationCode);
			}
		});

		SelectBackCity_layout = (LinearLayout) findViewById(R.id.train_timeTable_selectAddress_layout);
		selectAddress = (Button) findViewById(R.id.train_timeTable_selectAddress);
		// GetIntentData runs again here, so the button shows the same city used for the first
		// load.
		selectAddress.setText(GetIntentData());
		SelectBackCity_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TimeTableActivity.this, Train_SelectAddress_Activity.class);
				intent.putExtra("nowCity", selectAddress.getText().toString());
				startActivityForResult(intent, CHOOSE_CITY);
			}
		});

		// 列表
		list = new ArrayList<TimeTableModel>();
		listView = (JrListView) findViewById(R.id.lv_time_table);
		// The adapter wraps the same list instance that LoadDataBack clears and refills, so rows
		// update through notifyDataSetChanged.
		adapter = new MListAdapter(this, list, R.layout.item_time_table_list);
		listView.setAdapter(adapter);
		// Load-more is disabled and its listener does nothing; pull-to-refresh reloads with the
		// current city, search text and type.
		listView.setLoadEnable(false);
		// 返回
		findViewById(R.id.btn_back_time_table).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.btn_setting_time_table).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rightmenu.show();
			}
		});

		stationButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TimeTableActivity.this, Choice_Station_Activity.class);
				intent.putExtra("Station", stationButton.getText().toString());
				startActivityForResult(intent, CHOOSE_STATION);
			}
		});

		listView.setOnLoadListener(new JrListView.OnLoadListener() {

			@Override
			public void onLoad(AbsListView view) {
			}

			@Override
			public void onLoad() {
			}
		});
		listView.setOnRefreshListener(new JrListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				loadData(selectAddress.getText().toString().trim(), search.getText().toString().trim(), stationCode);
			}
		});

		// 点击列表
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the city travels in the result intent; the chosen row is handed over
				// through Main_Control's map under "timetablemodel".
				TimeTableModel mTimeTableModel = list.get(position);
				Intent intent = new Intent();
				intent.putExtra("Time_selectAddress", selectAddress.getText().toString());

				Map timetablemap = new HashMap<String, Object>();
				timetablemap.put("timetablemodel", mTimeTableModel);
				main_Control.setMainMap(timetablemap);

				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	};

	// 加载时刻表数据
	private void loadData(String city, String name, int stationCode) {
		Bundle bundle = new Bundle();
		bundle.putString("address", city);
		bundle.putString("name", name);
		bundle.putInt("type", stationCode);

		trainHttp.getData("@TrainTask.TrainTimeSql", bundle, new LoadDataBack(TimeTableModel[].class));
	}

	class LoadDataBack extends DataCallBack<TimeTableModel[]> {

		public LoadDataBack(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(TimeTableModel[] result) {
			list.clear();
			// The result replaces the whole list, and onRefreshComplete ends any pull-to-refresh
			// in progress.
			list.addAll(Arrays.asList(result));
			adapter.notifyDataSetChanged();
			listView.onRefreshComplete();
		}

		/**
		 * 返回码为99时清空列表
		 */
		@Override
		public void onFail(DataException e) {
			super.onFail(e);
			// Failures with any other code leave the current rows on screen.
			if (e != null && e.getCode() == 99) {
				list.clear();
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}
		}

		/**
		 * 取消时结束刷新
		 */
		@Override
		public void onCancel() {
			super.onCancel();
			listView.onRefreshComplete();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result intent skips any reload.
		if (data != null) {
			switch (requestCode) {
			case CHOOSE_CITY:
				selectAddress.setText(data.getExtras().getString("city"));
				// A new city resets the search name to empty but keeps the station type.
				loadData(data.getExtras().getString("city"), "", stationCode);
				break;
			case CHOOSE_STATION:
				stationButton.setText(data.getExtras().getString("data"));
				stationCode = data.getExtras().getInt("type", 4);
				// A new station type reloads with the current city and search text.
				loadData(selectAddress.getText().toString(), search.getText().toString().trim(), stationCode);
				break;
			default:
				break;
			}
		}
	}
}
