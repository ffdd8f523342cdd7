/*
 * Shows the details of one order and lets the user dial the hotel's phone number. onCreate reads
 * the order id from the launching intent, then GetData requests the order details. Only when that
 * request returns a non-empty array is the first record stored in infos and initView called to
 * fill the layout. initView reads infos throughout, so it must not run before the callback has set
 * it.
 */
package com.aldara.aldara_travel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldara.http.DataCallBack;
import com.aldara.aldara_travel.R;
import com.aldara.aldara_travel.model.OrderdetailsBackInfo;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Pay_Activity extends BaseActivity{
	
	/**
	 * Read from the "orderid" extra, but sent to the server under the key "orderId".
	 */
	private String orderid;
	private OrderdetailsBackInfo infos;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		initMenu();
		initIntentData();
		GetData();
	}

	private void initMenu() {
		setBaseTitleText("订单详情");
		setRihtMenuButVisible(true);
		setLeftBackButVisible(true);
	}

	private void initIntentData() {
		Intent intent = getIntent();
		// The launching intent must carry extras, since getExtras() is dereferenced directly.
		orderid = intent.getExtras().getString("orderid");
	}

	private void initView() {
		
		//imageload
		ImageView img = (ImageView) findViewById(R.id.pay_hotelImg);
		// Loads the order's small image in the background into the image view, using a cache
		// directory built from the SD card path, the package name and "/imgChache/".
		imgTask imgtask = new imgTask(app.getSdCardPath() + "/", getPackageName(), "/imgChache/",
				"http://travel.example", infos.getImg_path_s(), img);
		AsyncTaskTools.execute(imgtask);
				
		TextView name = (TextView) findViewById(R.id.pay_hotelName);
		TextView goodsname = (TextView) findViewById(R.id.pay_hotelgoodsName);
		TextView attrsname = (TextView) findViewById(R.id.pay_attrname);
		TextView price = (TextView) findViewById(R.id.pay_Price);
		TextView realprice = (TextView) findViewById(R.id.pay_realPrice);
		TextView day = (TextView) findViewById(R.id.pay_day);
		TextView goodNum = (TextView) findViewById(R.id.pay_goodsNum);
		TextView inTime = (TextView) findViewById(R.id.pay_checkin);
		TextView outTime = (TextView) findViewById(R.id.pay_checkiout);
		TextView orderNum = (TextView) findViewById(R.id.pay_orderNum);
		TextView checkNum = (TextView) findViewById(R.id.pay_checkNum);
		TextView tel = (TextView) findViewById(R.id.pay_tell);
		TextView address = (TextView) findViewById(R.id.pay_address);
		name.setText(infos.getName());
		goodsname.setText(infos.getGoodname());
		attrsname.setText(infos.getAttrname());
		price.setText(infos.getDiscount_price());
		realprice.setText(infos.getTotalPrice());
		goodNum.setText("x"+infos.getNum());
		orderNum.setText(infos.getOrderNum());
		checkNum.setText(infos.getVerifiCode());
		tel.setText(infos.getTel());
		tel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses the number currently shown in the view, trimmed; ACTION_DIAL opens the
				// dialer with it prefilled rather than placing the call.
				Uri uri = Uri.parse("tel:"+tel.getText().toString().trim());
				Intent intent = new Intent(Intent.ACTION_DIAL,uri);
				startActivity(intent);
			}
		});
		address.setText(infos.getAdress());
		
		  SimpleDateFormat sdfResult = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Splitting at spaces keeps only the date part before any time; a string with no space
			// is kept whole as element 0.
			String[] data1 = infos.getInTime().split(" ");
			String[] data2 = infos.getOutTime().split(" ");
			Log.e("ddd ","data1 "+data1[0].toString());
			Log.e("ddd ","data2 "+data2[0].toString());
		    // Both dates must parse as yyyy-MM-dd; otherwise the catch block shows the raw date
		    // strings and leaves the night count empty.
		    Date beginDate = sdfResult.parse(data1[0].toString());//转换成Date便于计算天数
		    Calendar cld = Calendar.getInstance();
            cld.setTime(beginDate);
		    inTime.setText(data1[0].toString()+"入住");
		    
		    Date endDate = sdfResult.parse(data2[0].toString());
		    cld.setTime(endDate);
		    outTime.setText(data2[0].toString()+"离店");
	    	
	    	// End date comes first, so a stay that ends after it begins gives a positive count.
	    	day.setText("共"+getTwoDay(endDate,beginDate)+"晚");
			
		} catch (Exception e) {
			Log.e("ddd ","ddd "+e.toString());
			e.printStackTrace();
			inTime.setText(infos.getInTime().split(" ")[0]+"入住");
			outTime.setText(infos.getOutTime().split(" ")[0]+"离店");
			day.setText("");
		}
		
		
		
		
		Button okButton =(Button) findViewById(R.id.pay_ok);
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
	}
	 // 计算两个日期之间相差的天数 
	  
	 public static String  getTwoDay(Date date1, Date date2) {  
		 long day = 0;
	  try {  
	  day = (date1.getTime() - date2.getTime())/ (1000 * 60 * 60 * 24);  
	  Log.e("ddd ","day "+day);
	   
	  }
	   catch(Exception e) 
	   {  
		   Log.e("ddd ","ddd1 "+e.toString()+"beginDate "+day);
		   return "";
	   }
	  
	  return day+"";  
	 } 
	private void GetData() {
		
		Bundle mBundle = new Bundle();
		mBundle.putString("orderId", orderid);
		// Results are parsed as an array of OrderdetailsBackInfo; the second and later records are
		// ignored.
		travelHttp.getData("@phone_user.OrderDetails", mBundle, 1,
				new DataCallBack<OrderdetailsBackInfo[]>(OrderdetailsBackInfo[].class) {

					@Override
					public void onSuccess(OrderdetailsBackInfo[] result) {

						// A null or empty result leaves infos unset and the layout unfilled.
						if (result != null && result.length > 0) {
							infos = result[0];
							initView();
						}
					}
				});
	}
}
