/*
 * Collects a departure station, an arrival station and a travel date for a train query, then opens
 * the schedule screen with them. Station names and codes come from the station picker (requests 0
 * and 1), from the saved "ChooseCity" preferences, or, when no departure is saved, from the device
 * location resolved to a station by a server lookup. Each choice is written back to preferences as
 * "name-code" so the next launch shows it again. The date defaults to tomorrow and is replaced by
 * the calendar result (request 2). A successful schedule result (request 100) is handed straight
 * back to this screen's caller.
 */
package com.aldara.aldara_travel.activity;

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

import com.aldara.activity.CalendarActivity;
import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_map_libs.model.JRLocation;
import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.aldara_travel.R;
import com.aldara.traintickets.model.AddressChooseAllBackInfo;
import com.aldara.aldara_travel.model.TrainAddressBackInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;

//列车查询
public class TrainSearch_Activity extends BaseActivity implements View.OnClickListener
{
	private RelativeLayout startlayout; //出发城市
	private RelativeLayout endlayout;	//目的城市
	private RelativeLayout timlayout;   //出发日期
	
	private TextView StartingCity; 	//出发城市
	private TextView EndCity;		//目的城市
	private TextView Time;			//出行时间
	/**
	 * Read from the launching intent with default false and forwarded unchanged to the schedule
	 * screen.
	 */
	private boolean IsBuying;
	/**
	 * Station codes: an empty string means no station is chosen, and the search button refuses to
	 * search while either one is empty.
	 */
	private String DefultCode_start = ""; 
	private String DefultCode_end = "";
	/**
	 * Only carried through, unchanged, into the bundle sent to the schedule screen.
	 */
	private AddressChooseAllBackInfo addressinfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trainsearch);
		GetRecieverAddress();
		initMenu();
		ShowView();
		
		
	}
	
	private void GetRecieverAddress()
	{
		addressinfo = new AddressChooseAllBackInfo();
		addressinfo = getIntent().getParcelableExtra("RecieverAddress");
		IsBuying = getIntent().getBooleanExtra("IsBuying", false);
	}
	
	public void initMenu() 
	{
		setBlueTitleText("列车查询");
		setBlueLeftButVisible(true);
		setBlueRihtMenuVisible(true);
	}

	@SuppressLint("SimpleDateFormat") 
	private void ShowView()
	{
		startlayout = (RelativeLayout)findViewById(R.id.trainsearch_startcity_layout);
		endlayout = (RelativeLayout)findViewById(R.id.trainsearch_endcity_layout);
		timlayout = (RelativeLayout)findViewById(R.id.trainsearch_selectTime_layout);
		
		StartingCity = (TextView)findViewById(R.id.trainsearch_startcity);
		startlayout.setOnClickListener(this);
		EndCity = (TextView)findViewById(R.id.trainsearch_endcity);
		endlayout.setOnClickListener(this);
		Time = (TextView)findViewById(R.id.trainsearch_selectTime);
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy/MM/dd");
		java.util.Date date1 = new java.util.Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime( date1 );
		// Adds one day, so the default shown date is tomorrow in zero-padded yyyy/MM/dd form, the
		// same form the request 2 handler produces.
		cal.add( Calendar.DATE, 1 );
		Time.setText(format1.format(cal.getTime()));
		timlayout.setOnClickListener(this);
		ImageView translationImg = (ImageView) findViewById(R.id.trainsearch_transtion);
		translationImg.setOnClickListener(this);
		Button SearchBtn = (Button) findViewById(R.id.trainsearch_ok);
		SearchBtn.setOnClickListener(this);
		
		//start-天津-TJP  end-北京-BJP
		String startAndCode = getChooseCityToShared("start");
		String endAndCode = getChooseCityToShared("end");
		// A stored value "name-code" is split on '-': index 0 is shown and index 1 becomes the
		// code. Only the departure falls back to location lookup; a missing destination just stays
		// blank.
		if(!startAndCode.equals(""))
		{
			String []startString = startAndCode.split("-");
			StartingCity.setText(startString[0]);
			DefultCode_start = startString[1];
		}else
		{
			getLocation();
		}
		
		if(!endAndCode.equals(""))
		{
			String []endString = endAndCode.split("-");
			EndCity.setText(endString[0]);
			DefultCode_end = endString[1];
		}
	}
	
	private void getLocation(){
		LocationManage location = new LocationManage(this, false, false);
		location.setOnLocationListenner(new LocationManage.LocationListener() {
			@Override
			public void onLocation(JRLocation jrLocation) {
				String city = jrLocation.getCity();
				// Drops the last character of the reported city name before the station lookup, so
				// a three-character name is queried by its first two characters.
				String cityString = city.substring(0, city.length() - 1);
				CityCode(cityString);
			}
		});
		location.start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) 
	{
		if(data != null)
		{
			// Request codes match onClick: 0 is the departure picker, 1 the destination picker and
			// 2 the calendar.
			if(requestCode == 0)
			{
				Log.e("ddd", "ddddd 0 " + data.getStringExtra("city"));
				String city = data.getStringExtra("city");
				StartingCity.setText(city);
				DefultCode_start = data.getStringExtra("coding");
				// Passing empty end arguments makes saveChooseCityToShared leave the stored
				// destination untouched.
				saveChooseCityToShared(StartingCity.getText().toString(), DefultCode_start,"","");
				
			}else if(requestCode == 1)
			{
				Log.e("ddd", "ddddd 1  " + data.getStringExtra("city"));
				String city = data.getStringExtra("city");
				EndCity.setText(city);
				DefultCode_end = data.getStringExtra("coding");
				saveChooseCityToShared("","",EndCity.getText().toString(), DefultCode_end);
			}else if(requestCode == 2)
			{	
				// The calendar returns "year/month/day" with possibly unpadded fields. Month and
				// day are padded to two digits so the text matches the yyyy/MM/dd default, e.g.
				// month 3 and day 5 become "/03/" and "05". The schedule screen later splits this
				// text on '/'.
				String [] dataStrings = data.getStringExtra("date").split("/");
				if(dataStrings[1].length() == 1)
				{
					dataStrings[1] = "/0"+dataStrings[1]+"/";
				}else
				{
					dataStrings[1] = "/"+dataStrings[1]+"/";
				}
				
				if(dataStrings[2].length() == 1)
				{
					dataStrings[2] = "0" + dataStrings[2];
				}else
				{
					dataStrings[2] = dataStrings[2];
				}
				
				Time.setText(dataStrings[0]+dataStrings[1]+dataStrings[2]);
			}
		}
		// Checked outside the null test: a RESULT_OK from the schedule screen is relayed with its
		// intent (the chosen train) to this screen's caller, and this screen closes.
		if(requestCode==100&&resultCode==RESULT_OK){
			setResult(RESULT_OK,data);
			finish();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.trainsearch_startcity_layout:  //出发城市
			Intent intentstarting = new Intent();
			intentstarting.putExtra("nowCity", StartingCity.getText().toString().trim());
			intentstarting.setClass(this, Train_SelectAddress_Activity.class);
			startActivityForResult(intentstarting, 0);
			break;
		case R.id.trainsearch_endcity_layout:	 //目的城市
			Intent intentdending = new Intent();
			intentdending.putExtra("nowCity", EndCity.getText().toString().trim());
			intentdending.setClass(this, Train_SelectAddress_Activity.class);
			startActivityForResult(intentdending, 1);
			break;
		case R.id.trainsearch_transtion:
			// Names and codes are swapped together so each code keeps matching its shown name,
			// then both sides are saved.
			String temp =  StartingCity.getText().toString();
			StartingCity.setText(EndCity.getText().toString());
			 String temp1=DefultCode_end;
			DefultCode_end=	DefultCode_start;
			DefultCode_start=temp1;
			EndCity.setText(temp);
			saveChooseCityToShared(StartingCity.getText().toString(), DefultCode_start,EndCity.getText().toString(), DefultCode_end);
			break;
		case R.id.trainsearch_selectTime_layout:	 //出行日期
			Intent intent = new Intent();
			intent.putExtra("Action", "1");
			intent.putExtra("theme", "train");
			// The selectable day range comes from app.map and must hold an integer string, or
			// parseInt throws.
			intent.putExtra("day", Integer.parseInt(app.map.get("key_train_date_scope").toString()));
			intent.setClass(this, CalendarActivity.class);
			startActivityForResult(intent, 2);
			break;
		case R.id.trainsearch_ok:
			// Codes are checked rather than the visible text, so a name with no code still blocks
			// the search.
			if(DefultCode_start.equals("") || DefultCode_end.equals(""))
			{
				Toast.makeText(this, "出发地或目的地不能为空，请重新选择!", Toast.LENGTH_LONG).show();
			}else
			{
				Intent intent11 = new Intent(this,Train_Schedule_Activity.class);
				Bundle bundle = new Bundle();
				saveSharedPreferences();
				bundle.putString("departure", DefultCode_start);
				bundle.putString("destination", DefultCode_end);
				// Sent in yyyy/MM/dd form; the schedule screen splits it on '/' to build its own
				// date.
				bundle.putString("traveltime", Time.getText().toString().trim());
				bundle.putParcelable("RecieverAddress", addressinfo);
				bundle.putBoolean("IsBuying", IsBuying);
				intent11.putExtras(bundle);
				// Request 100 lets onActivityResult relay the chosen train back to the caller.
				startActivityForResult(intent11,100);
			}
			break;
		}
		
	}
	
	//==================城市编码======================
	private void CityCode(String city)
	{
		Bundle bundle = new Bundle();
		bundle.putString("name", city);
		// Queries stations by name; only the first element of the returned array is used, as the
		// departure.
		trainHttp.getData("@TrainTask.tt_trainStationSQL2", bundle,
				Watting.UNLOCK, new DataCallBack<TrainAddressBackInfo[]>(
						TrainAddressBackInfo[].class) {

					@Override
					public void onSuccess(TrainAddressBackInfo[] result) {
						TrainAddressBackInfo addressBackInfo = result[0];
						StartingCity.setText(addressBackInfo.getTrstationName());
						DefultCode_start = addressBackInfo.getTrstationCoding();
						saveChooseCityToShared(StartingCity.getText().toString(), DefultCode_start, "", "");
					}

					@Override
					public void onFail(DataException de) {
						super.onFail(de);
					}
				});
	}
	
	/**
	 * 保存选中的城市，作为下次默认
	 */
	private void saveSharedPreferences(){
		SharedPreferences sp = getSharedPreferences("commonStation", MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		// The key is the current entry count, so each search appends two entries. With 4 entries,
		// the start goes under "4", the commit makes the count 5, and the end goes under "5".
		// Values are stored as "code-name", the reverse order of ChooseCity.
		edit.putString(sp.getAll().size()+"", DefultCode_start+"-"+StartingCity.getText().toString());
		edit.commit();
		edit.putString(sp.getAll().size()+"", DefultCode_end+"-"+EndCity.getText().toString());
		edit.commit();
		
	}
	
	private void saveChooseCityToShared(String startCity, String start_Code, String endCity, String end_Code)
	{
		SharedPreferences sp=getSharedPreferences("ChooseCity", MODE_PRIVATE);
		//获取Editor
		SharedPreferences.Editor et = sp.edit();
		//得到Editor后，写入需要保存的数据
		if(!startCity.equals("") && !start_Code.equals(""))
		{
			et.putString("start",startCity+"-"+start_Code);
		}

		if(!endCity.equals("") && !end_Code.equals(""))
		{
			et.putString("end",endCity+"-"+end_Code);
		}
		//提交
		et.commit();
	}
	
	private String getChooseCityToShared(String key)
	{
		SharedPreferences sp = getSharedPreferences("ChooseCity", MODE_PRIVATE);
		// Returns "" when the key is absent, which ShowView treats as nothing saved.
		return sp.getString(key, "");
	}
}
