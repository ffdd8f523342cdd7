/*
 * Collects a station, date, train number, start time and service duration for a business waiting
 * order, then sends them on to the order confirmation screen. Each row layout is tagged with its
 * index, and one click handler uses that tag to open a picker activity or a time dialog. Picker
 * results come back through onActivityResult, while the control object from initView returns the
 * earliest booking offset and the service duration through callbacks. Choosing a new station or
 * date clears the fields that depend on it. The search button checks the fields, hands a bundle to
 * the control and starts the confirmation activity.
 */
package com.aldara.aldara_travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.activity.CalendarCustomActivity;
import com.aldara.activity.TimeChooseDialog;
import com.aldara.aldara_order.activity.BS_WaitingOrder_Control;
import com.aldara.aldara_travel.R;
import com.aldara.order.model.OrderInfoModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 商务服务主页面
 */
public class BusinessSearchActivity extends BaseActivity{
	/**
	 * Rows follow the order of layoutId in initView, so each index equals its tag and its ACTION_
	 * constant; the fifth row, duration at index 4, has no case and its clicks do nothing.
	 */
	private RelativeLayout[] itemLayout;
	private Button searchBtn;
	private String shopID;
	private String goodsName;
	private BS_WaitingService_Control control;
	/**包厢订单时候服务时长*/
	private String startService,endService;
	private TextView tv_Station,tv_Date,tv_Time,tv_Duration,tv_TrainNum;
	/**最早预约时间*/
	private String leastTime;
	/**最早预约的分钟*/
	private int afterTime = 0;
	/**
	 * Filled from the station picker result and passed unchanged into the order bundle.
	 */
	private String ordergcId;
	private String ordergcGuid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_businesssearch);
		setTitle();
		initView();
		initClick();
	}

	private void initClick() {
		for (int i=0;i<itemLayout.length;i++) {
			itemLayout[i].setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The tag was set as an Integer in initView, so toString and valueOf give the
					// row index back.
					int Count = Integer.valueOf(v.getTag().toString());
					Intent intent = new Intent();
					switch (Count) {
					case ACTION_STATION:
						intent.setClass(BusinessSearchActivity.this, BS_StationChooseActivity.class);
						startActivityForResult(intent, ACTION_STATION);
						break;
					case ACTION_DATE:
						 // Only whole hours of the offset are added because of integer division:
						 // afterTime 90 at hour 23 gives 23 + 1 = 24, so today is blocked; this
						 // branch only ever writes false.
						 Date nowTime = new Date(); 
				         int nowHour = nowTime.getHours(); 
				         /**加上最早预约时间的小时数*/
				         if((nowHour + (afterTime/60)) >= 24){
				        	 //如果大于24则不能预约当天。
				        	 CalendarCustomActivity.todayCan = false;
				         }
						intent.setClass(BusinessSearchActivity.this, CalendarCustomActivity.class);
						intent.putExtra("Action", "1");
						intent.putExtra("theme", 1);
						startActivityForResult(intent, ACTION_DATE);
						break;
					case ACTION_NUM:
						// If both station and date are empty, the date message overwrites the
						// station one, so the user sees "请先选择日期" first; isSelect is true only when
						// both are filled.
						boolean isSelect = false;
						String msg = "";
						if(tv_Station.getText().toString().length()>0){
						}else{
							msg = "请先选择车站";
						}
						if(tv_Date.getText().toString().length()>0){
							isSelect = msg.length()==0;
						}else{
							msg = "请先选择日期";
							isSelect = false;
						}
						if(isSelect){
							intent.putExtra("date", tv_Date.getText().toString());
							intent.setClass(BusinessSearchActivity.this, BS_SelectTrainNumActivity.class);
							startActivityForResult(intent, ACTION_NUM);
						}else{
							Toast.makeText(BusinessSearchActivity.this, msg, Toast.LENGTH_LONG).show();
						}
						break;
					case ACTION_TIME:
						if(tv_Date.getText().toString().length()>0){
							/**如果选择的是当天，则限制最早可选时间。*/
							SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
							// Today is formatted as yyyy-MM-dd and compared as text, so the
							// minimum limit applies only if the calendar returns dates in that
							// same format.
							String date = sDateFormat.format(new java.util.Date());
							boolean isTodat = false;
							if(date.equals(tv_Date.getText().toString())){
								isTodat = true;
							}
							TimeChooseDialog dialog = new TimeChooseDialog(BusinessSearchActivity.this);
							if(isTodat){//如果选择的是今天。
							// leastTime is filled by leastTimeBack and stays null until that
							// callback has run.
							dialog.setMinLimit(leastTime);
							}
							dialog.setOnDialogCanleListener(new TimeChooseDialog.DialogCancelListener() {

								@Override
								public void onDialogCancel(String startDate) {
									tv_Time.setText(startDate);
									// Asks the control for the service window, which arrives later
									// through durationBack and fills tv_Duration.
									control.getDuration(startDate);
								}
							});
							dialog.show();
						}else{
							Toast.makeText(BusinessSearchActivity.this, "请先选择日期", Toast.LENGTH_LONG).show();
						}
						break;
					default:
						break;
					}
				}
			});
		}
		searchBtn.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				if(tv_Station.getText().toString().isEmpty()){
					Toast.makeText(BusinessSearchActivity.this, "请选择车站", Toast.LENGTH_LONG).show();
				}else if(tv_Date.getText().toString().isEmpty()){
					Toast.makeText(BusinessSearchActivity.this, "请选择日期", Toast.LENGTH_LONG).show();
				}else if(tv_Duration.getText().toString().isEmpty()){
					Toast.makeText(BusinessSearchActivity.this, "请选择车次或发车时间", Toast.LENGTH_LONG).show();
				}else{
				Intent intent = new Intent();
				intent.setClass(BusinessSearchActivity.this, BS_OrderConfrimActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("goodsName", goodsName);
				bundle.putString("stationname", tv_Station.getText().toString());
				bundle.putString("time", tv_Time.getText().toString());
				bundle.putString("date", tv_Date.getText().toString());
				bundle.putString("duration", tv_Duration.getText().toString());
				// Both ends use the chosen date, giving "<date> <start>——<date> <end>" from the
				// values stored by durationBack.
				bundle.putString("serviceTime", tv_Date.getText().toString()+" "+startService+"——"+tv_Date.getText().toString()+" "+endService);
				// The tag holds the station GUID stored in onActivityResult.
				bundle.putString("stationGUID", tv_Station.getTag().toString());
				bundle.putString("shopID", shopID);
				//这里设置了商务候车的订单类型，默认为2.
				getIntent();
				// Business waiting orders always send order source "2" and class code "8".
				String orderfromNo = "2";
				String orderclassCode = "8";
				bundle.putString("orderfromNo",orderfromNo);
				bundle.putString("orderclassCode", orderclassCode);
				 bundle.putString("ordergcId",ordergcId); 
				 bundle.putString("ordergcGuid", ordergcGuid);
				if(control.getPhoneNum()!=null&& !control.getPhoneNum().isEmpty()){
					bundle.putString("phoneNum", control.getPhoneNum());
				}
				if(control.getSelectTrain()!=null){
					bundle.putString("trainNum", control.getSelectTrain().getTime_trainNumberCoding());
				}else{
					bundle.putString("trainNum", "");
				}
				// The bundle goes to the control before the confirmation activity starts, so that
				// screen can read it from there.
				control.setWaitingData(bundle);
				control.sendDataToWS_C();
				startActivity(intent);
				}
			}
		});
	}
	private void setTitle() {
		  setBlueTitleText("商务候车");
	}
	private void initView() {
		// The control must exist before the callbacks are registered and getLeastTime is called
		// below.
		control = BS_WaitingService_Control.getControl(this);
		int[] layoutId = {
				R.id.businesssearch_station_layout,
				R.id.businesssearch_date_layout,
				R.id.businesssearch_num_layout,
				R.id.businesssearch_time_layout,
				R.id.businesssearch_duration_layout
		};
		itemLayout = new RelativeLayout[layoutId.length];
		for(int i=0;i<itemLayout.length;i++){
			itemLayout[i] = (RelativeLayout) findViewById(layoutId[i]);
			itemLayout[i].setTag(i);
		}
		tv_Station = (TextView) findViewById(R.id.businesssearch_station_name);
		tv_Date = (TextView) findViewById(R.id.businesssearch_date_text);
		tv_Time = (TextView) findViewById(R.id.businesssearch_time_text);
		tv_Duration = (TextView) findViewById(R.id.businesssearch_duration_text);
		tv_TrainNum = (TextView) findViewById(R.id.businesssearch_num_text);
		searchBtn = (Button) findViewById(R.id.businesssearch_btn);
		/**包厢时长场景回调*/
		control.setDurationCallBack(new BS_WaitingService_Control.durationCallBack() {
			
			@Override
			public void leastTimeBack(String time) {
				//得到现在的时间，然后加上时间差
				Date todat = new Date();
				Calendar now = Calendar.getInstance();
				now.setTime(todat);
				// time is parsed as minutes, and a non-numeric value throws NumberFormatException.
				// For example, at 10:00 with "90", leastTime becomes today's date at 11:30:00 and
				// afterTime becomes 90.
				now.add(Calendar.MINUTE, Integer.valueOf(time));
				Date afterTime = now.getTime();
				SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				/**最早预约时间*/
				BusinessSearchActivity.this.leastTime = sDateFormat.format(afterTime);
				BusinessSearchActivity.this.afterTime = Integer.valueOf(time);
			}
			
			@Override
			public void durationBack(String startService, String endService) {
				BusinessSearchActivity.this.startService = startService;
				BusinessSearchActivity.this.endService = endService;
				tv_Duration.setText(BusinessSearchActivity.this.startService+" - "+BusinessSearchActivity.this.endService);
			}
		});
		/**获取最早预约时间*/
		control.getLeastTime();
	}
	/**
	 * These values must match the row indexes used as tags in initView.
	 */
	private final int ACTION_STATION = 0;
	private final int ACTION_DATE = 1;
	private final int ACTION_NUM = 2;
	private final int ACTION_TIME = 3;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns null data, so all fields are left as they were.
		if(data == null){
			return;
		}else{
		switch (requestCode) {
		case ACTION_STATION:
			goodsName = data.getStringExtra("goodsName");
			tv_Station.setText(data.getStringExtra("stationname"));
			tv_Station.setTag(data.getStringExtra("stationGUID"));
			shopID = data.getStringExtra("shopGUID");
			ordergcGuid = data.getStringExtra("ordergcGuid");
			ordergcId = data.getStringExtra("ordergcId");
			// A new station makes the earlier train, time and duration invalid, so they are
			// cleared and the control's train is reset.
			tv_TrainNum.setText("");
			control.setSelectTrain(null);
			tv_Duration.setText("");
			tv_Time.setText("");
			break;
		case ACTION_DATE:
			// Changing the date clears the train, time and duration in the same way, but keeps the
			// station.
			tv_Date.setText(data.getStringExtra("date"));
			tv_TrainNum.setText("");
			control.setSelectTrain(null);
			tv_Time.setText("");
			tv_Duration.setText("");
			break;
		case ACTION_NUM:
			  // Relies on the train picker having stored its choice in the control; a null
			  // selection here would throw.
			  tv_TrainNum.setText(control.getSelectTrain().getTime_trainNumberCoding());
			break;
		default:
			break;
		}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		// After returning from the train picker, this refills the train number and start time from
		// the control's selection, but only once a station is chosen, and then requests the
		// duration for that start time.
		if(control.getSelectTrain()!=null && control.getSelectTrain().getTime_trainNumberCoding()!=null && tv_Station.getText().length()>0){
			tv_TrainNum.setText( control.getSelectTrain().getTime_trainNumberCoding());
			tv_Time.setText( control.getSelectTrain().getTime_start_time_s());
			/**没有重新选择信息，那么根据时间，求时长*/
			control.getDuration( control.getSelectTrain().getTime_start_time_s());
		}
		// The order info model is cleared every time the screen resumes.
		BS_WaitingOrder_Control.getControl().setOrderInfoModel(null);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs before onResume, so the fresh model set here is followed by the null set
		// in onResume.
		BS_WaitingOrder_Control.getControl().setOrderInfoModel(new OrderInfoModel());
	}
}
