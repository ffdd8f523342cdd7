/*
 * Lets the user pick a departure station, a destination station and a travel date, then opens the
 * timetable screen with those choices. The start and end picks are kept in the ChooseCity
 * preferences as "name-code" strings, so they are restored on the next visit. When no start pick
 * is stored, the device location is looked up and turned into a station through a server query.
 * City and date pickers are opened for a result and answered in onActivityResult. When the
 * timetable screen returns RESULT_OK, this screen passes the same result back to its caller and
 * closes.
 */
package com.aldara.traintickets.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.aldara_traintickets_libs.R;
import com.aldara.activity.CalendarCustomActivity;
import com.aldara.common.Watting;
import com.aldara.goods.activity.ProductsSearchControl;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_map_libs.model.JRLocation;
import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.traintickets.model.AddressChooseAllBackInfo;
import com.aldara.traintickets.model.TrainAddressBackInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 搜索火车票Activity
 *	
 */
public class TrainSearch_Activity extends TraintBaseActivity implements View.OnClickListener {
	
	/**
	 * The three displayed values; the Time text is what gets sent as the travel date.
	 */
	private TextView	StartingCity, EndCity, Time;
	private RelativeLayout	startlayout, endlayout, timlayout;
	
	//记住出发地城市编码，目的地城市编码
	private String DefultCode_start = "", DefultCode_end = "";
	
	
	//地址信息
	private AddressChooseAllBackInfo addressinfo;
	/**
	 * Read from the launching intent and passed on unchanged to the timetable screen, together
	 * with addressinfo.
	 */
	private boolean IsBuying;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trainsearch_new);
		GetRecieverAddress();
		initMenu();
		ShowView();
	}
	
	//获取收货地址信息
	private void GetRecieverAddress(){
		addressinfo = new AddressChooseAllBackInfo();
		// This replaces the instance created above, so addressinfo is whatever the caller put
		// under RecieverAddress.
		addressinfo = getIntent().getParcelableExtra("RecieverAddress"); //收货地址信息
		IsBuying = getIntent().getBooleanExtra("IsBuying", false); //是否是在下单时选择日期
	}
	
	public void initMenu() {
	}

	@SuppressLint("SimpleDateFormat")
	private void ShowView() {
		//出发地layout
		startlayout = (RelativeLayout) findViewById(R.id.trainsearch_startcity_layout);
		
		//目的地layout
		endlayout = (RelativeLayout)findViewById(R.id.trainsearch_endcity_layout);
		
		//日期选择
		timlayout = (RelativeLayout)findViewById(R.id.trainsearch_selectTime_layout);
		
		//显示出发地
		StartingCity = (TextView) findViewById(R.id.trainsearch_startcity);
		startlayout.setOnClickListener(this);
		//显示目的地
		EndCity = (TextView) findViewById(R.id.trainsearch_endcity);
		endlayout.setOnClickListener(this);
		
		//显示日期
		Time = (TextView)findViewById(R.id.trainsearch_selectTime);
		// The default date is tomorrow in yyyy-MM-dd form; for example, opening the screen on
		// 2024-03-31 shows 2024-04-01, because Calendar rolls the month over.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date();// 获取当前时间
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(curDate);
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		Time.setText(formatter.format(calendar.getTime()));
		timlayout.setOnClickListener(this);
		
		//中间那部转换
		ImageView translationImg = (ImageView)findViewById(R.id.trainsearch_transtion);
		translationImg.setOnClickListener(this);
		
		//确认按钮
		Button SearchBtn = (Button)findViewById(R.id.trainsearch_ok);
		SearchBtn.setOnClickListener(this);
		
		//获得分享数据中存储的车站信息
		String startAndCode = getChooseCityToShared("start");
		String endAndCode = getChooseCityToShared("end");
		
		// The stored value is "name-code", so index 0 is the shown name and index 1 is the station
		// code.
		if(!startAndCode.equals("")){
			String[] startString = startAndCode.split("-");
			StartingCity.setText(startString[0]);
			DefultCode_start = startString[1];
		}else{
			// Location lookup runs only when no start pick is stored; an empty destination just
			// stays blank.
			getLocation();
		}
		
		if(!endAndCode.equals("")){
			String[] endString = endAndCode.split("-");
			EndCity.setText(endString[0]);
			DefultCode_end = endString[1];
		}
		
	}
	
	private void getLocation(){
		final LocationManage locationManage = new LocationManage(this,false,false);
		locationManage.setOnLocationListenner(new LocationManage.LocationListener() {
			
			@Override
			public void onLocation(JRLocation location) {
				String city = location.getCity();
				// Drops the last character of the reported city name before the station query, so
				// a four-character name is searched by its first three.
				String cityString = city.substring(0, city.length()-1);
				CityCode(cityString);
			}
		});
		locationManage.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 0, 1 and 2 match the pickers started in onClick.
		if(data!=null){
			if (requestCode == 0) { // 出发地
				Log.e("ddd", "ddddd 0 "+data.getStringExtra("city"));
				String city = data.getStringExtra("city");
				StartingCity.setText(city);
				DefultCode_start = data.getStringExtra("coding");
				// Only the start pair is saved; the empty end arguments leave the stored
				// destination as it was.
				saveChooseCityToShared(StartingCity.getText().toString(), DefultCode_start, "", "");
				
			} else if(requestCode == 1){ // 目的地
				Log.e("ddd", "ddddd 1  "+data.getStringExtra("city"));
				String city = data.getStringExtra("city");
				EndCity.setText(city);
				DefultCode_end = data.getStringExtra("coding");
				saveChooseCityToShared("", "", EndCity.getText().toString(), DefultCode_end);
			}else if(requestCode == 2){ //日期
				String datestring = data.getStringExtra("date");	
				Time.setText(datestring);
				 
			}
		}
		// Checked outside the null test, so a successful return from the timetable screen is
		// forwarded even when it carries no data.
		if(requestCode == 100 && resultCode == RESULT_OK) //接收返回成功
		{
			setResult(RESULT_OK,data);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.trainsearch_startcity_layout){
			//钩向出发地界面
			Intent intentstarting = new Intent();
			intentstarting.putExtra("nowCity", StartingCity.getText().toString().trim());
			intentstarting.setClass(this, Train_SelectAddress_Activity.class);
			startActivityForResult(intentstarting, 0);
		}else if(v.getId() == R.id.trainsearch_endcity_layout){
			//购向目的地界面
			Intent intentdending = new Intent();
			intentdending.putExtra("nowCity", EndCity.getText().toString().trim());
			intentdending.setClass(this, Train_SelectAddress_Activity.class);
			startActivityForResult(intentdending, 1);
			
		}else if(v.getId() == R.id.trainsearch_selectTime_layout){//选择日期
			Intent intent = new Intent(this,
					CalendarCustomActivity.class);
			intent.putExtra("Action", "1");
			// The number of selectable days comes from the shared app map under
			// key_train_date_scope and must parse as an int.
			intent.putExtra("day", Integer.parseInt(app.map.get("key_train_date_scope").toString()));
			intent.putExtra("dateType", ProductsSearchControl.OPTION_ONE);
			intent.putExtra("theme", 1);
			startActivityForResult(intent, 2);
		}else if(v.getId() == R.id.trainsearch_transtion){//出发地与目的地交换
			
			// Names and codes are swapped together so each label keeps its own code, and both new
			// pairs are saved at once.
			String temp = StartingCity.getText().toString();
			StartingCity.setText(EndCity.getText().toString());
			String temp1 = DefultCode_end;
			DefultCode_end = DefultCode_start;
			DefultCode_start = temp1;
			
			EndCity.setText(temp);
			saveChooseCityToShared(StartingCity.getText().toString(), DefultCode_start, EndCity.getText().toString(), DefultCode_end);
		}else if(v.getId() == R.id.trainsearch_ok){
			
		// Both codes must be set; setting the names alone is not enough.
		if(!DefultCode_start.equals("") && !DefultCode_end.equals("")){	
				
				//进入到车票显示界面
				Intent intent = new Intent(this, TrainTimeTableActivity.class);
				Bundle bundle = new Bundle();
				
				saveSharedPreferences();
				bundle.putString("departure", DefultCode_start);
				bundle.putString("destination", DefultCode_end);
				bundle.putString("traveltime", Time.getText().toString().trim());
				bundle.putString("travelbegin", StartingCity.getText().toString().trim());
				
				//把收货地址信息传递到下级界面
				bundle.putParcelable("RecieverAddress", addressinfo);
				bundle.putBoolean("IsBuying", IsBuying);
				intent.putExtras(bundle);
				// Request code 100 is the one onActivityResult forwards back to the caller.
				startActivityForResult(intent, 100);
			
			}else{
				Toast.makeText(this, "出发地或目的地不能为空，请重新选择!", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * 火车站.取火车站编码
	 * @param city 城市名
	 */
	private void CityCode(String city){
		Bundle bundle = new Bundle();
		bundle.putString("name", city);
		
		// Looks up stations by the located city name. The first match becomes the departure
		// station; an empty or null result leaves the start unchanged.
		trainticketHttp.getData("@TrainTask.tt_trainStationSQL2", bundle, Watting.UNLOCK, new DataCallBack<TrainAddressBackInfo[]>(
				TrainAddressBackInfo[].class) {

			@Override
			public void onSuccess(TrainAddressBackInfo[] result) {
				if (result == null || result.length == 0) {
					return;
				}
				TrainAddressBackInfo addressBackInfo = result[0];				
				StartingCity.setText(addressBackInfo.getTrstationName());
				DefultCode_start = addressBackInfo.getTrstationCoding();
				// Saves the start pair only, like a manual start pick.
				saveChooseCityToShared(StartingCity.getText().toString(), DefultCode_start, "", "");
			}

			@Override
			public void onFail(DataException e) {
				super.onFail(e);
			}
		});
	}
	
	/**
	 * 保存常用车站，以当前条目数为键，防止覆盖
	 */
	private void saveSharedPreferences(){
		// Each save adds two entries, keyed by the entry count at the time of writing. For
		// example, with 3 entries the start is stored under "3" and, after the first commit, the
		// end under "4".
		SharedPreferences mShare = getSharedPreferences("commonStation", 0);
		SharedPreferences.Editor editor = mShare.edit();
		// The value is "code-name", the reverse of the order used in ChooseCity.
		editor.putString(String.valueOf(mShare.getAll().size()), DefultCode_start + "-" + StartingCity.getText().toString());
		editor.commit();
		editor.putString(String.valueOf(mShare.getAll().size()), DefultCode_end + "-" + EndCity.getText().toString());
		editor.commit();
	}
	
	/**
	 * 把选中的始发地和目的地城市存储在 轻量级数据库中SharedPreferences
	 * @param startCity 始发地城市名
	 * @param start_Code 始发地城市编码
	 * @param endCity 目的地城市名
	 * @param end_Code 目的地编码
	 */
	private void saveChooseCityToShared(String startCity, String start_Code, String endCity, String end_Code){
		SharedPreferences mShare = getSharedPreferences("ChooseCity", 0);
		SharedPreferences.Editor editor = mShare.edit();
		// A pair is written only when both its name and code are non-empty, so callers pass empty
		// strings for the side they want to keep.
		if(!startCity.equals("") && !start_Code.equals("")){
			editor.putString("start", startCity+"-"+start_Code);
		}
		if(!endCity.equals("") && !end_Code.equals("")){
			editor.putString("end", endCity+"-"+end_Code);
		}
		editor.commit();
	}
	
	/**
	 * 取出轻量级存储中的城市信息
	 * @param type
	 * @return
	 */
	private String getChooseCityToShared(String type){
		SharedPreferences mShare = getSharedPreferences("ChooseCity", 0);
		// Returns an empty string when nothing has been stored yet, which ShowView treats as no
		// pick.
		return mShare.getString(type, "");
	}
}
