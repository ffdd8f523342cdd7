/*
 * Shows the stations a given train passes through. onCreate reads the train name, code, city and
 * schedule flag from the launching intent, sets up the title and views, then requests the station
 * array from trainHttp. When the array arrives, its first and last entries fill the origin and
 * terminal summary, and the whole list is bound to a ListView through TrainPass_Adapter. The call
 * order matters: initIntentData must run before initBaseView, which reads Train_Name and
 * Is_Schedule, and both must run before GetData, whose callback writes into the views.
 */
package com.aldara.aldara_travel.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.adpater.TrainPass_Adapter;
import com.aldara.aldara_travel.model.TrainPassBackInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Train_Pass_Activity extends BaseActivity {

	private String Train_Name = "";
	private String Train_Code = "";
	private TextView trainCodeTextView;
	private TextView scheduleText;
	private TextView startDate;
	private LinearLayout showLayout;
	private TextView destinationTextView;
	private TextView terminalTextView;
	private TextView startTime;
	private TextView endTime;
	private TextView usingTime;
	private String city = "";
	/**
	 * Defaults to "1", so the schedule text is shown unless the intent supplies another value;
	 * initIntentData restores "1" when the extra is absent.
	 */
	private String Is_Schedule = "1";
	private TextView tv_Room;
	private TextView tv_Door;
	private TextView tv_Tab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_train_pass);
		initIntentData();
		initTitleMenu();
		initBaseView();
		GetData();
	}

	private void initIntentData() {
		Train_Name = getIntent().getExtras().getString("Train_Name");
		Train_Code = getIntent().getExtras().getString("Train_Code");
		if(getIntent() != null){
			city = getIntent().getStringExtra("city");
			Is_Schedule = getIntent().getStringExtra("Is_Schedule");
			// getStringExtra returns null for a missing extra, so without this line the visibility
			// check below would treat a missing flag as "not 1" and hide the schedule text.
			if(Is_Schedule == null) Is_Schedule = "1";
		}
	}

	private void initBaseView() {
		trainCodeTextView= (TextView) findViewById(R.id.train_pass_code);
		trainCodeTextView.setText(Train_Name);
		destinationTextView= (TextView)findViewById(R.id.train_pass_destination);
		terminalTextView = (TextView)findViewById(R.id.train_pass_terminal);
		startTime = (TextView)findViewById(R.id.train_pass_start_time);
		endTime = (TextView)findViewById(R.id.train_pass_arrive_time);
		usingTime = (TextView)findViewById(R.id.train_pass_usingtime);
		startDate = (TextView)findViewById(R.id.train_pass_startdate);
		showLayout = (LinearLayout)findViewById(R.id.train_pass_show_layout);
		scheduleText = (TextView)findViewById(R.id.train_pass_schedule_text);
		
		tv_Room =  (TextView)findViewById(R.id.buy_ticket_train_day_room);
		tv_Door =  (TextView)findViewById(R.id.buy_ticket_train_day_door);
		tv_Tab =  (TextView)findViewById(R.id.buy_ticket_train_day_tab);
		// Only the exact string "1" shows the schedule text; any other value, e.g. "0", uses GONE
		// so the view also gives up its space.
		if("1".equals(Is_Schedule)){
			scheduleText.setVisibility(View.VISIBLE);
		}else {
			scheduleText.setVisibility(View.GONE);
		}
	}

	private void initTitleMenu() {
		setBlueTitleText("车次途经站");
		setBlueLeftButVisible(true);
		setBlueRihtMenuVisible(true);
	}

	/**
	 * Differs from initBaseView only in case; it is called from the success callback to bind the
	 * fetched stations.
	 */
	private void InitBaseView(List<TrainPassBackInfo> TrainPassList_info) {
		ListView listView = (ListView)findViewById(R.id.trainPass_listview);
		TrainPass_Adapter adapter = new TrainPass_Adapter(this, TrainPassList_info);
		listView.setAdapter(adapter);
	}

	// 获得数据
	private void GetData() {

		Bundle bundle = new Bundle();
		Log.i("train code ", "Train_Code  " +
		Train_Code);
		// Both parameters go to the action below; city is sent exactly as read from the intent.
		bundle.putString("numberCoding", Train_Code);
		bundle.putString("address", city);
		
		String action="@TrainTask.TrainStationVia";
		trainHttp.getData(action, bundle, Watting.NULL, new DataCallBack<TrainPassBackInfo[]>(TrainPassBackInfo[].class) {

			@Override
			public void onSuccess(TrainPassBackInfo[] result) {
				List<TrainPassBackInfo> TrainPassList_info = new ArrayList<TrainPassBackInfo>();
				// Arrays.asList wraps the result array as a fixed-size list, so the adapter sees
				// the stations in server order.
				TrainPassList_info = Arrays.asList(result);
				
				// For e.g. 12 stops, index 0 supplies the origin name, start time, start date and
				// duration, and index 11 supplies the terminal name and arrival time; an empty
				// result skips the summary and showLayout is not made visible, but the empty list
				// is still bound.
				if(TrainPassList_info.size() > 0){
					destinationTextView.setText(TrainPassList_info.get(0).getTrstationName());
					terminalTextView.setText(TrainPassList_info.get(TrainPassList_info.size()-1).getTrstationName());
					
					startTime.setText(TrainPassList_info.get(0).getTimeArrivalTime());
					endTime.setText(TrainPassList_info.get(TrainPassList_info.size()-1).getTimeArrivalTime());
					
					startDate.setText(TrainPassList_info.get(0).getTime_Initial_time());
					usingTime.setText(TrainPassList_info.get(0).getWhichLasted());
					showLayout.setVisibility(View.VISIBLE);
				}
				// 绑定数据
				InitBaseView(TrainPassList_info);
			}

			@Override
			public void onFail(DataException e) {
				// Failure is left to DataCallBack's default handling; the summary and list stay
				// unfilled.
				super.onFail(e);
			}

		});
	}
}
