/*
 * Shows one train's live status card and keeps it fresh. The card holds the train number, the
 * start and end stations, the current station, the date, a prediction line and the delay. GetData
 * sends the city and train number to the server through TrainHttp. The TravelInof callback fills
 * the views, stores the train number in nub and starts a one-minute loop on mHandler. The handler
 * calls GetData again with getActualCity() and nub, then reposts itself, but only while the view
 * is attached. getActualCity resolves the city from saved preferences, then from the device
 * location, then from a fixed default. Clicks open the search, timetable or pass screens, or hide
 * the card.
 */
package com.aldara.aldara_travel.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldara.common.Watting;
import com.aldara.customview.JrRelativeLayout;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.activity.TimeTableActivity;
import com.aldara.aldara_travel.activity.Train_Pass_Activity;
import com.aldara.aldara_travel.config.TrainHttp;
import com.aldara.aldara_travel.model.TimeTableModel;
import com.aldara.aldara_travel.model.TravelTopModel2;
import com.aldara.traintickets.activity.TrainSearch_Activity;

import java.lang.reflect.Type;

public class TraveTrainTopLayoutView extends LinearLayout implements
		View.OnClickListener {
	/**
	 * Built in the constructor, but getRightMenuDialog returns the title bar's dialog rather than
	 * this field.
	 */
	public TnRightMenuDialog rightmenu;
	private TravelPageTitleBar TravelPageTitleBar;
	private RelativeLayout top_gone_layout;//隐藏
	private Button top_gone;
	private View view;
	private LinearLayout adv_homepage_layout;
	private LinearLayout travel_top_layout;
	TravelTopModel2 tratopmod;
	private TextView train_num;// 车次
	private TextView tv_start_station;// 起始站
	private TextView tv_end_station;// 终点站
	private TextView tv_late_time;// 晚点
	private TextView train_date;// 日期
	private TextView train_predict_time;// 预计时间
	private TextView train_temporary_station;// 当前位置
	private Button detailButton;
	private LinearLayout travel_tain_top_layout;// 点击跳转行程列表
	private Button trav_detail_text;
	private Context mContext;
	private TrainHttp trainHttp;
	/**
	 * Uptime in ms of the first "已终到" response; later responses compare against it to hide the
	 * card after ARRIVETIME.
	 */
	private long arrive;   //首次收到已终到时的时间
	public boolean arriveflag=true; //判断是否是第一更新
	private Fragment mFragment;
	private TimeTableModel tableModel;
	private boolean advflag = true;
	private TextView ad_tv_notice;
	/**
	 * Train number from the last successful response; the timer refresh queries it again, and it
	 * stays empty until the first success.
	 */
	private String nub="";//车次
	private static final int UPDATE = 0;
	private static final String ARRIVE="已终到";
	private static final int ARRIVETIME=3600000;//1小时
	private int stationCode = 4;
	private long OldTime=0;
	private String mycityString=null;//当前城市
	/**
	 * Stays true until the first success or failure starts the refresh loop; once false,
	 * onAttachedToWindow may restart that loop.
	 */
	private boolean getDataFlag=true;
	/**
	 * Read by the handler so that no refresh runs while the view is off-window.
	 */
	private boolean mAttached=false;
    private JrRelativeLayout travtranuber;
    private JrRelativeLayout travwaitbut;

	public TraveTrainTopLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		  preferences = context.getSharedPreferences("mytraininfo", Context.MODE_PRIVATE);
		  editor = preferences.edit();
		rightmenu = new TnRightMenuDialog(mContext);
		// inflate attaches the layout to this view, so initView can look up the children and
		// initOnClick can then bind listeners to them, in that order.
		view = inflate(context, R.layout.travel_train_top_layout_v1, this);
		initView();
		initOnClick();

	}
	
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	
	public void setFragment(Fragment fragment){
		this.mFragment = fragment;
	}
	/**
	 * Refreshes with the resolved city and the last known train number, which is "" before any
	 * success.
	 */
	public void getData(){
		GetData(getActualCity(), nub);
	}

	private void initOnClick() {
		travel_tain_top_layout.setOnClickListener(this);
		detailButton.setOnClickListener(this);
		travwaitbut.setOnClickListener(this);
		travtranuber.setOnClickListener(this);
		
		top_gone_layout.setOnClickListener(this);
		top_gone.setOnClickListener(this);



}


private void initView() {
	    top_gone_layout = (RelativeLayout)view.findViewById(R.id.top_gone_layout);
	    tv_late_time = (TextView) view.findViewById(R.id.tv_late_time);
		train_predict_time = (TextView) view
				.findViewById(R.id.train_predict_time);
         travel_tain_top_layout = (LinearLayout) view
				.findViewById(R.id.travel_tain_top_layout);
		train_num = (TextView) view.findViewById(R.id.train_num);
		tv_end_station = (TextView) view.findViewById(R.id.tv_end_station);
		tv_start_station = (TextView) view.findViewById(R.id.tv_start_station);
	    train_date = (TextView) view.findViewById(R.id.train_date);
		// detailButton and trav_detail_text below come from the same id, so they refer to the same
		// Button.
		detailButton = (Button) view.findViewById(R.id.trav_detail_text);
		// Looked up on this rather than view; both reach the same tree, because inflate returned
		// this view as the root.
		train_temporary_station = (TextView) findViewById(R.id.train_temporary_station);
        travel_top_layout=(LinearLayout) view.findViewById(R.id.travel_top_layout);
        trav_detail_text = (Button)view.findViewById(R.id.trav_detail_text);
		top_gone = (Button)findViewById(R.id.top_gone);
		TravelPageTitleBar = (TravelPageTitleBar) view.findViewById(R.id.TravelPageTitleBar);
		// The transfer and timetable buttons live inside the title bar, so they are found through
		// it.
		travtranuber = (JrRelativeLayout) TravelPageTitleBar
				.findViewById(R.id.trav_tranuber_id1);
		travwaitbut = (JrRelativeLayout) TravelPageTitleBar
				.findViewById(R.id.trav_waitbut_id1);
	}

	/**
	 * Runs only when a station is given; the station is kept in mycityString so that the success
	 * callback shows and saves it, and timemod must then be non-null.
	 */
	public void settTimemod(TimeTableModel timemod,String temporary_station) {
			if (temporary_station!=null){
				this.mycityString=temporary_station;
			GetData(temporary_station, timemod.getNumberName());
		}
		
	}
	/**
	 * Queries by city alone, with an empty train number.
	 */
	public void setCityBack(String cityname){
		this.mycityString=cityname;
		GetData(cityname, "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.trav_setting:
			rightmenu.show();
			break;
		case R.id.trav_detail_text:// 查看更多
			toTrain_Pass_Activity();
			break;
		case R.id.trav_tranuber_id1:	//列车换乘
			Intent intent = new Intent();
        	intent.setClass(mContext, TrainSearch_Activity.class);
    		mContext.startActivity(intent);
			break;
		case R.id.trav_waitbut_id1:
			Intent intent1 = new Intent();
			if (!train_temporary_station.getText().toString().equals("")) {
				String city = getActualCity();
				
				intent1.putExtra("city",city);
			} else {
				intent1.putExtra("city", getActualCity());
			}
			intent1.setClass(mContext, TimeTableActivity.class);
			((Activity) mContext).startActivityForResult(intent1, 1);
			break;
		case R.id.travel_tain_top_layout://行程列表
			toTrain_Pass_Activity();
			break;
		case R.id.top_gone_layout:
			travel_top_layout.setVisibility(View.GONE);
			break;
		case R.id.top_gone:
			travel_top_layout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	public TnRightMenuDialog getRightMenuDialog() {
		return TravelPageTitleBar.geRightMenuDialog();
	}
	
	/**
	 * Does nothing until a response has loaded tratopmod; it also needs setFragment, because the
	 * result (request 10) goes to that fragment.
	 */
	private void toTrain_Pass_Activity(){
		if(tratopmod != null){
			Intent intent= new Intent();
			intent.putExtra("city", getActualCity());
			intent.putExtra("Train_Name", tratopmod.getTimeAllCc());
			intent.putExtra("Train_Code", tratopmod.getTimeNumberCoding());
			intent.putExtra("Is_Schedule", tratopmod.getStationName());
			intent.setClass(mFragment.getActivity(), Train_Pass_Activity.class);
			mFragment.startActivityForResult(intent, 10);
		}
	}

	// address：当前站名；numberName：车次
	public void GetData(String address, String numberName) {
		
		// A new TrainHttp is created for each request; the response arrives in TravelInof.
		trainHttp=new TrainHttp(mContext);
		Bundle bundle = new Bundle();
		bundle.putString("address", address);
		bundle.putString("numberName", numberName);

		String action = "@TrainTask.tt_trainNumberSQL2";
		trainHttp.getData(action, bundle, Watting.NULL,
				new TravelInof(TravelTopModel2.class));
		
	}
	
	private class TravelInof extends DataCallBack<TravelTopModel2> {

		public TravelInof(Type type) {
			super(type);
		}

		@Override
		@SuppressLint("ResourceAsColor")
		public void onSuccess(final TravelTopModel2 model) {
			if (model != null) {
					tratopmod= new TravelTopModel2();
					tratopmod = model;
					tv_start_station.setText(tratopmod.getStartingStation());
					tv_end_station.setText(tratopmod.getEndStation());
					// A city set through settTimemod or setCityBack wins and is saved, so later
					// getActualCity calls return it too.
					if(mycityString!=null){
						train_temporary_station.setText(mycityString+"站");
						saveSharedPreferencesForCity(mycityString);
					}else{
					  train_temporary_station.setText(getActualCity()+"站");
					}
					train_date.setText(tratopmod.getDate());
					train_num.setText(tratopmod.getTimeNumberCoding());
					train_predict_time.setText(tratopmod.getInformation());
					// A first "已终到" response records the time, and a later one hides the card
					// after an hour; e.g. first seen at uptime 1,000,000 ms and next at 4,600,000
					// ms gives a gap of 3,600,000 ≥ ARRIVETIME, so the card is hidden.
					if(tratopmod.getDelays().equals(ARRIVE)){
						if(arriveflag){
							arrive=SystemClock.uptimeMillis();
							arriveflag=false;
						}else{
	                     if (SystemClock.uptimeMillis() - 
	                    		 arrive >=ARRIVETIME){
	                    	 travel_top_layout.setVisibility(View.GONE);
	                    }
					}
					}
					
					// A station name of "1" paints the delay text red; any other value paints it
					// white.
					if(tratopmod.getStationName().equals("1")){
						tv_late_time.setTextColor(0xffff0000);//红色  
					}else{
						tv_late_time.setTextColor(0xffffffff); //白色
					}
					
					tv_late_time.setText(tratopmod.getDelays());
					nub=tratopmod.getTimeNumberCoding();
					// Any pending refresh is removed first, so only one stays queued.
					if(getDataFlag){
						// Only the first success queues a refresh; after that the handler reposts
						// itself.
						getDataFlag=false;
						mHandler.removeMessages(START_TIME);
		        		Message msg = new Message();
		        		msg.what=START_TIME;
		        		mHandler.sendMessageDelayed(msg, TIME);
					}

			}
		}
		@Override
		public void onFail(DataException e) {
			// A failure also schedules a retry one TIME later; the pending message is removed
			// first, so only one stays queued.
			getDataFlag=false;
			mHandler.removeMessages(START_TIME);//删除待发的刷新消息
    		Message msg = new Message();
    		msg.what=START_TIME;
    		mHandler.sendMessageDelayed(msg, TIME);
		}

	}
	
	/**
	 * Refresh interval: 60 × 1000 = 60,000 ms.
	 */
	public static final int TIME=60*1000;
	public static final int START_TIME=1;
	/**
	 * Handler without a Looper argument binds to the thread that builds this view, so the
	 * callbacks run there.
	 */
	Handler mHandler= new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case START_TIME:	
				// While detached, the message is dropped and not reposted; onAttachedToWindow
				// restarts the loop.
				if (!mAttached) {
					break;
				}
				GetData(getActualCity(),nub);
				// Removing first keeps a single pending refresh, even if a callback has queued one
				// as well.
				this.removeMessages(START_TIME);
    			Message msg1 = new Message();
    			msg1.what=START_TIME;
    			sendMessageDelayed(msg1, TIME);
    			break;
    			
			}
			
			
			
		}

	
	};

	/**
	 * Order: saved city, then the located city with its last character dropped (a 3-character name
	 * keeps its first 2), then "南宁"; a located city is saved so later calls skip location.
	 */
	private String getActualCity() {
		String sharedCity = getSharedPreferencesForCity();
		if (sharedCity.equals("")) {
			if (LocationManage.location != null) {
				if (LocationManage.location.getCity() != null
						&& !LocationManage.location.getCity().isEmpty()) {
					sharedCity = LocationManage.location.getCity().substring(0,
							LocationManage.location.getCity().length() - 1);
					saveSharedPreferencesForCity(sharedCity);

				} else {
					sharedCity = "南宁";
				}
			} else {
				sharedCity = "南宁";
			}
		}

		return sharedCity;
	}

	// 获取存储的城市
	private String getSharedPreferencesForCity() {
		// Returns "" when there is no context or nothing is stored, and getActualCity treats "" as
		// unset.
		String cityString = "";
		if (mContext != null) {
			SharedPreferences preferences = mContext
					.getSharedPreferences("location_information",
							Context.MODE_PRIVATE);
			cityString = preferences.getString("currentCity", "");
		}
		return cityString;

	}

	// 存储城市
	private void saveSharedPreferencesForCity(String cityStr) {

		SharedPreferences preferences = mContext.getSharedPreferences(
				"location_information", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("currentCity", cityStr);
		// commit writes synchronously on the calling thread.
		editor.commit();

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mAttached = true;
		// Restarts the loop only if it was started before, with the first refresh one TIME later
		// rather than at once.
		if (!getDataFlag) {
			mHandler.removeMessages(START_TIME);
			mHandler.sendEmptyMessageDelayed(START_TIME, TIME);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Clearing the flag and the queue stops any request from being made after detachment.
		mAttached = false;
		mHandler.removeMessages(START_TIME);
		super.onDetachedFromWindow();
	}

	/**
	 * Brings back the card hidden by the close buttons or by the arrival timeout.
	 */
	public void showView() {

		if (advflag) {
			travel_top_layout.setVisibility(View.VISIBLE);

		} 
	}
}
