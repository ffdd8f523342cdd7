/*
 * Collects search criteria for a hotel, guide or car-rental search, chosen by the "action" int
 * extra, and passes them to HotelReserve_Activity. Tapping the destination, date or grade rows
 * opens a sub-screen for a result, and onActivityResult writes each result back into the shared
 * label fields and strDate. Check-in and check-out default to today and tomorrow until a date
 * range comes back. The OK button reads those fields, splits the grade/price label into grade,
 * pricemin and pricemax, and starts the reserve screen.
 */
package com.aldara.aldara_travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldara.aldara_travel.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 酒店预订  搜索
 */

@SuppressLint("SimpleDateFormat")
public class HotalSearch_Activity extends BaseActivity{

	/**
	 * Request codes passed to startActivityForResult so onActivityResult can tell which sub-screen
	 * returned.
	 */
	private static int GET_NOWPOSITION = 0;
	private static int GET_DATA = 1;
	private static int GET_GRADE = 2;
	private TextView destination,inTime,level;
	private TextView outTime;
	//默认入住 离店时间
	private String defeultIntime = "";
	private String defeultOuttime = "";
	/**
	 * Holds "start~end" from Calendar_Activity; stays empty until the user picks a range, which is
	 * how the OK button chooses between it and the defaults.
	 */
	private String strDate = "";
	private int Type;
	private TextView time;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotelsearch);
		
		// Mode: 0 is hotel, 1 is guide, and any other value is car rental; a missing extra gives
		// 0, the hotel mode.
		Type = getIntent().getIntExtra("action", 0);
		Log.i("text", "type - "+Type);
		
		if (Type == 0) {
			//处理 动作栏
			setBaseTitleText("酒店搜索");
		}else if (Type == 1) {
			setBaseTitleText("导游搜索");
		}else {
			setBaseTitleText("租车搜索");
		}
		setLeftBackButVisible(true);
		setRihtMenuButVisible(true);
		
		initView();
	}


	/**
	 * 初始化视图
	 */
	@SuppressLint("SimpleDateFormat")
	private void initView() {
		
		// 计算今天的 日期
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		Date nowDate = new Date();
		defeultIntime = sdf.format(nowDate);
		Log.i("HotalSearch_Activity ", "nowtime   "+sdf.format(nowDate));
		
		Calendar calendar = Calendar.getInstance();
		// Adding to DAY_OF_YEAR rolls over month and year ends, so Dec 31 gives Jan 1 of the next
		// year.
		calendar.add(Calendar.DAY_OF_YEAR, 1);
		Date date = calendar.getTime();
		defeultOuttime = sdf.format(date);
		
		destination = (TextView) findViewById(R.id.hotelsearch_destination);
		inTime  = (TextView) findViewById(R.id.hotelsearch_intime);
		inTime.setText(GetYearM(nowDate));
		
		outTime = (TextView) findViewById(R.id.hotelsearch_outtime);
		outTime.setText(GetYearM(date));
		
		time = (TextView) findViewById(R.id.hotelsearch_time);
		
		final TextView keyword = (TextView) findViewById(R.id.hotelsearch_keyword);
		level = (TextView) findViewById(R.id.hotelsearch_level);
		
		//选择城市
		RelativeLayout destination_layout = (RelativeLayout) findViewById(R.id.hotelsearch_destination_layout);
		destination_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(HotalSearch_Activity.this, SelectAddress_Activity.class);
				// Sends the currently shown city so the picker can start from it.
				intent.putExtra("nowCity", destination.getText().toString().trim());
				startActivityForResult(intent, GET_NOWPOSITION);
			}
		});
		
		
		//日期选择
		LinearLayout date_layout = (LinearLayout) findViewById(R.id.hotelsearch_seldate_layout);
		date_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(HotalSearch_Activity.this, Calendar_Activity.class);
				//设置成不能单点 日期
				intent.putExtra("Action", "0");
				intent.putExtra("actionType", Type);
				startActivityForResult(intent, GET_DATA);
			}
		});
		
		TextView levelTextView = (TextView) findViewById(R.id.hotelsearch_level_txt);
		
		//选择酒店星级   或则导游   等级
		RelativeLayout level_layout = (RelativeLayout) findViewById(R.id.hotelsearch_level_layout);
		level_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(HotalSearch_Activity.this, Grade_Activity.class);
				intent.putExtra("action", Type);
				startActivityForResult(intent, GET_GRADE);
			}
		});
		
		
		LinearLayout positioning  = (LinearLayout) findViewById(R.id.hotelsearch_positioning_layout);
		positioning.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
		
		
		Button ok = (Button) findViewById(R.id.hotelsearch_ok);
		ok.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("SimpleDateFormat") @Override
			public void onClick(View arg0) {
				
				Intent intent = new Intent();
				intent.setClass(HotalSearch_Activity.this, HotelReserve_Activity.class);
				
				//每个参数 都需要 获取
				intent.putExtra("destination", destination.getText().toString().trim());
				
				// A picked range must contain "~", since both halves are read.
				if (strDate!=null && !strDate.equals("")) {
					String[] time = strDate.split("~");
					intent.putExtra("inTime", time[0]);
					intent.putExtra("outTime", time[1]);
					Log.i("HotalSearch_Activity ", "inTime   "+time[0]);
					Log.i("HotalSearch_Activity ", "outTime   "+time[1]);
				}else {
					Log.i("HotalSearch_Activity ", "defeultIntime   "+defeultIntime);
					Log.i("HotalSearch_Activity ", "defeultOuttime   "+defeultOuttime);
					
					intent.putExtra("inTime", defeultIntime);
					intent.putExtra("outTime", defeultOuttime);
				}
				
				intent.putExtra("keyword", keyword.getText().toString().trim());
				
				String result = level.getText().toString().trim();
				String pricemin = "";
				String pricemax = "";
				String grade = "";
				// The level label is expected as "grade/price" with a slash, because data[1] is
				// read; "不限" on either side leaves that value blank.
				if (!result.equals("")) {
					String[] data = result.split("/");
					if (!data[0].equals("不限")) {
						grade = data[0];
					}
					String price = data[1];
					if (!price.equals("不限")) {
						String [] priceDate = price.split("-");
						if (priceDate.length == 1) {
							String tempPrice = priceDate[0].trim();
							// A single price token loses its first character and its last two, so
							// a token like "a150bc" becomes "150"; exactly "150" is turned into an
							// upper bound of 149 and any other value into a lower bound.
							tempPrice = tempPrice.substring(1, tempPrice.length()-2);
							Log.e("price ", "price --- "+tempPrice);
							if (tempPrice.equals("150")) {
								pricemax = "149";
							}else {
								pricemin = tempPrice ;
							}
						}else {
							// For a range, each trimmed side drops only its first character, so
							// "a150 - a300" gives pricemin "150" and pricemax "300".
							pricemax = priceDate[1].trim().substring(1, priceDate[1].trim().length());
							Log.e("price ", "price --- "+pricemax);
							pricemin = priceDate[0].trim().substring(1, priceDate[0].trim().length() );
							Log.e("price ", "price --- "+pricemin);
						}
					}
				}
				// Blank strings are sent when no grade or price bound applies, so the receiver
				// always gets all three keys.
				intent.putExtra("pricemax", pricemax);
				intent.putExtra("pricemin", pricemin);
				intent.putExtra("grade", grade);
				intent.putExtra("action", Type);
				startActivity(intent);
				
			}
		});
		
		TextView inTextView = (TextView) findViewById(R.id.hotelsearch_intxt);
		TextView outTextView = (TextView) findViewById(R.id.hotelsearch_outtxt);
		// Labels follow the same mode mapping as the title set in onCreate.
		if (Type == 0) {
			levelTextView.setText("星级价格");
			inTextView.setText("入店");
			outTextView.setText("离店");
		}else if (Type == 1) {
			levelTextView.setText("语种价格");
			inTextView.setText("接团");
			outTextView.setText("散团");
		}else {
			levelTextView.setText("车型价格");
			inTextView.setText("取车");
			outTextView.setText("还车");
		}
		
		
	}
	
	
	@SuppressLint("ShowToast") @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A null Intent, as when a sub-screen closes without setting a result, leaves the current
		// values unchanged.
		if (requestCode==GET_NOWPOSITION) {
			if (data!=null) {
				destination.setText(data.getStringExtra("city"));
			}
		}else if (requestCode==GET_DATA) {
			if (data!=null) {
			  // The range is stored before parsing, so the OK button uses it even if the parse
			  // below fails.
			  strDate = data.getStringExtra("date");
			  
			  String [] betweenDate = strDate.split("~");
			  
			  SimpleDateFormat sdfResult = new SimpleDateFormat("yyyy/MM/dd");
			  
			  Date beginDate;
			  try {
				  // 获取开始时间 
				  beginDate = sdfResult.parse(betweenDate[0]);
					inTime.setText(GetYearM(beginDate));
				  
				  // 获取结束时间
				  Date endDate = sdfResult.parse(betweenDate[1]);
				  outTime.setText(GetYearM(endDate));
				  
				  //计算两个时间相差的天数
				  time.setText("共"+getTwoDay(endDate, beginDate)+"晚");
			} catch (Exception e) {
				Log.e("ddd ", "ddd "+e.toString());
				e.printStackTrace();
			}
			}
		}else if (requestCode == GET_GRADE) {
			
			if (data==null) {
				return;
			}
			Bundle bundle = data.getExtras();
			// This text becomes the level label, which the OK button later splits on "/" and "-".
			String result = bundle.getString("result").toString();		
			level.setText(result);
		}
	}
	
	
	/**
	 * 计算 两个时间相差的天数
	 */
	public static String getTwoDay(Date date1 , Date date2){
		
		long day=0;
		try {
			// Integer division keeps only whole days, so a gap of 2 days 23 hours gives "2".
			day=(date1.getTime()-date2.getTime())/(24*60*60*1000);
			Log.e("ddd ", "day "+day);     
		} catch (Exception e) {
			Log.e("ddd ", "ddd1 "+e.toString()+"beginDate "+day);
			return "";
		}
		
		return day+"";
	}
	
	
	
	/**
	 * 返回月+日
	 */
	public String GetYearM(Date date) {
		// 使用Calendar 获取 月 日
		Calendar cld = Calendar.getInstance();
		//给Calendar设置时间
		cld.setTime(date);
		// Calendar.MONTH counts from zero, hence the +1; the two ints are added before the string
		// join, so March 5 yields "3月5日".
		return cld.get(Calendar.MONTH) + 1 + "月" + cld.get(Calendar.DAY_OF_MONTH)+ "日";
	}
}
