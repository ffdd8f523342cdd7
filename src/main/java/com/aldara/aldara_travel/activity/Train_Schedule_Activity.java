/*
 * Lists the trains between two station codes on one date, fetched through a query suffix built by
 * T12306Http, and lets the user pick one when buying. The date arrives as yyyy/MM/dd in the launch
 * bundle and is kept as yyyy-MM-dd in date, which the query, the header and the weekday label all
 * use. The calendar result and pull-to-refresh both re-run the same query. A separate request
 * fetches the minimum number of minutes before departure at which a ticket may be bought. Item
 * taps check that limit and the remaining ticket count before returning the chosen train with
 * RESULT_OK.
 */
package com.aldara.aldara_travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.aldara.activity.CalendarActivity;
import com.aldara.common.Watting;
import com.aldara.customview.JrLinearLayout;
import com.aldara.customview.JrListView;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.adpater.TrainScheduleAdapter;
import com.aldara.aldara_travel.config.T12306Http;
import com.aldara.traintickets.model.TrainNumberModel;
import com.aldara.aldara_travel_tools.SpecialCalendar;
import com.aldara.webtools.Dialog_Watting;
import com.aldara.webtools.ResultInfo;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class Train_Schedule_Activity extends BaseActivity {
	private JrLinearLayout train_check_time;
	private TextView train_riding_time;
	private TextView train_riding_week;
	private Intent intent;
	private Bundle bundle;
	/**
	 * Rebuilt from the launch bundle and later from the calendar result; every 12306 query uses
	 * its current value.
	 */
	private String date;// 出发日期
	private Dialog_Watting waitting;
	private TrainNumberModel model;
	private TrainScheduleAdapter adapter;
	private JrListView train_schedule_lv;
	/**
	 * Shared with the adapter. Each successful query clears and refills this same list in place,
	 * so the adapter keeps seeing its contents.
	 */
	ArrayList<TrainNumberModel> trainScheduleList = new ArrayList<TrainNumberModel>();
	private boolean isBuying; //true为购票
	/**
	 * Minutes before departure below which buying is refused. It is set by OnTimeBack and stays 0,
	 * imposing no limit, until that response arrives.
	 */
	private long intervalTime;
	T12306Http t12306Http; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train_schedule);
		initViews();
		initClicks();

	}

	/**
	 * 初始化 views
	 */
	private void initViews() {
		setBlueTitleText("列车时刻表");
		setBlueLeftButVisible(true);
		train_check_time = (JrLinearLayout) findViewById(R.id.train_check_time);
		train_riding_time = (TextView) findViewById(R.id.train_riding_time);
		train_riding_week = (TextView) findViewById(R.id.train_riding_week);
		intent = getIntent();
		bundle = intent.getExtras();
		// Splits traveltime on '/' and joins the pieces with '-'. The pieces arrive zero-padded
		// from the search screen, giving yyyy-MM-dd.
		date = bundle.getString("traveltime").split("/")[0] + "-";
		date += bundle.getString("traveltime").split("/")[1] + "-";
		date += bundle.getString("traveltime").split("/")[2].toString();
		train_riding_time.setText(date);
		train_riding_week.setText("周"
				+ SpecialCalendar.getWeek(date));
		// 设置默认为购票
		isBuying = intent.getBooleanExtra("IsBuying", true);
		Log.i("text", "IsBuying - "+isBuying);
		train_schedule_lv = (JrListView) findViewById(R.id.train_schedule_lv);
		train_schedule_lv.setRefreshEnable(true);
		
		//初始化网络请求操作
		waitting = new Dialog_Watting(Train_Schedule_Activity.this, null);
		// This locking dialog is hidden in both the success and failure callbacks of the 12306
		// query.
		waitting.LockWattingShow();
		t12306Http = new T12306Http();
		get12306NetData();
		adapter = new TrainScheduleAdapter(Train_Schedule_Activity.this, trainScheduleList);
		train_schedule_lv.setAdapter(adapter);
		// Fetches the booking time limit into intervalTime.
		trainHttp.getResultInfo("@TrainTask.bookingTime", "", Watting.NULL, new OnTimeBack(ResultInfo.class));
	}

	private void initClicks() {
		train_check_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("Action", "1");
				intent.putExtra("theme", "train");
				intent.putExtra("day", Integer.parseInt(app.map.get("key_train_date_scope").toString()));
				intent.setClass(Train_Schedule_Activity.this,
						CalendarActivity.class);
				startActivityForResult(intent, 2);
			}
		});
		
		train_schedule_lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// When not buying, taps on a row do nothing.
				if(isBuying)
				{
					//选择购票的操作
					model = trainScheduleList.get(position);
					model.setDate(train_riding_time.getText().toString());
				
					// Appends ":00" to the train's start time to fit the seconds pattern, e.g.
					// start time "08:30" becomes "... 08:30:00".
					String startDate = String.format("%s %s:00", train_riding_time.getText().toString(), model.getStart_time());
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					try {
						long startTime = format.parse(startDate).getTime();
						long currentTime = System.currentTimeMillis();
						// Integer division truncates to whole minutes. With intervalTime 120, a
						// train leaving in 119 minutes is refused, and the message shows 120/60 =
						// 2 hours.
						long intervalMinutes = (startTime - currentTime)/ 60000L;
						if (intervalMinutes < intervalTime) {
							String msg = String.format("不能购买%s个小时之内的车票", intervalTime / 60L);
							showToast(msg);
							return;
						}
						// Remaining tickets per row come from the adapter. If parsing throws, both
						// checks are skipped and the train is still returned.
						if (adapter.ticketsSumList.get(position) <= 0) {
							showToast("该次列车已经没有票了，请选择其他次列车");
							return;
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					Intent intent = new Intent(Train_Schedule_Activity.this, Buy_Tickets_Activity.class);
					intent.putExtra("model", (Parcelable) model);
					// Goes back to the search screen's request 100, which relays it to its own
					// caller.
					Train_Schedule_Activity.this.setResult(RESULT_OK, intent);
					finish();
				}
				
			}
		});
	
		train_schedule_lv.setOnRefreshListener(new JrListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				Log.i("text", "onRefresh");
				// Re-runs the query with the current date and codes; the refresh indicator is
				// cleared in onSuccess.
				get12306NetData();
				
			}
		});
	}
	
	//获取12306全国网络数据
	private void get12306NetData(){
		// The suffix is built from the current date and the departure and destination codes in the
		// launch bundle.
		String subUrl = t12306Http.joinSuffixUrl(date, bundle.getString("departure"), bundle.getString("destination"));
		t12306Http.getResultInfo(subUrl, Watting.UNLOCK, new On12306Back(ResultInfo.class));
	}
 
	// 日历返回的日期转为 yyyy-MM-dd 后重新查询
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			if (requestCode == 2) {
				waitting = new Dialog_Watting(Train_Schedule_Activity.this, null);
				waitting.LockWattingShow();
				date = "";
				// Padding is applied one step late in the string: the month check appends "-0"
				// after the year, and the day check appends "-0" after the month, so month 3 and
				// day 5 give year-03-05.
				if (data.getStringExtra("date").split("/")[1].length() < 2) {
					date += data.getStringExtra("date").split("/")[0]+ "-0";
				}else
				{
					date += data.getStringExtra("date").split("/")[0]+ "-";
				}
				if (data.getStringExtra("date").split("/")[2].length() < 2) {
					date += data.getStringExtra("date").split("/")[1]+ "-0";
				}else{
					date += data.getStringExtra("date").split("/")[1]+ "-";
				}
				date += data.getStringExtra("date").split("/")[2].toString();
				train_riding_time.setText(date);
				train_riding_week.setText("周"
						+ SpecialCalendar.getWeek(date));
				get12306NetData();
			}
		}
	}
	
	
	class On12306Back extends DataCallBack<ResultInfo>{

		public On12306Back(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(ResultInfo result) {
			trainScheduleList.clear();
			trainScheduleList.addAll(t12306Http.getList(result.getResult(), TrainNumberModel.class));
			train_schedule_lv.onRefreshComplete();
			adapter.notifyDataSetChanged();
			waitting.WattingHide();
			
		}
		
		@Override
		public void onFail(DataException de)
		{
			super.onFail(de);
			waitting.WattingHide();
			// Shows the text after the first ':' in the exception's string form, or all of it when
			// there is no ':'.
			String[] parts = de.toString().split(":");
			showToast(parts.length > 1 ? parts[1] : de.toString());
			Log.i("text", "e - "+de.toString());
		}
		
	}
	
	class OnTimeBack extends DataCallBack<ResultInfo>{

		public OnTimeBack(Type type) {
			super(type);
		}

		@Override
		public void onSuccess(ResultInfo result) {
			// The server result is parsed as a whole number of minutes; a non-numeric result makes
			// Long.valueOf throw.
			intervalTime = Long.valueOf(result.getResult());
			
		}
		
	}

	
	
}
