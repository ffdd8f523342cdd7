/*
 * Shows one order's details after fetching them by order id from @phone_user.OrderDetails.
 * onCreate reads orderid and flag from the intent and starts the fetch. The view is filled only in
 * the success callback, once the first record is stored in info, because initView reads every
 * field from it. initView draws a QR code from the verification code, loads the hotel image and
 * computes the nights with getTwoDay. It also wires the evaluate and dial buttons.
 */
package com.aldara.aldara_travel.activity;

import android.annotation.SuppressLint;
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
import com.zxing.view.CreateQRImageTest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @Description 订单详情页面
 * */
public class Orderdetails_Activity extends BaseActivity{
	private CreateQRImageTest createQRImageTest;
	private OrderdetailsBackInfo info;
	private String orderid;
	/**
	 * Tab index passed from the order list; only 3 makes the evaluate button visible.
	 */
	private int flag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetails);
		
		createQRImageTest =new CreateQRImageTest();
		

		// Must run before GetData, which sends orderid.
		initIntentData();
		InitTopMenu();
		GetData();
	}
	
	//初始化栏目
	private void InitTopMenu(){
		setBaseTitleText("订单详情");
		setRihtMenuButVisible(true);
		setLeftBackButVisible(true);
	}

	//获取外界的数据
	private void initIntentData(){
		Intent intent =getIntent();
		orderid=intent.getStringExtra("orderid");		
		flag = intent.getIntExtra("flag", 0);
		Log.e("flag ", "flog "+orderid);
	}
	
	//初始化界面
	@SuppressLint("SimpleDateFormat")
	private void initView(){
		final ImageView twoDimensionCode = (ImageView) findViewById(R.id.orderdetails_two_dimensionCode);
		// Encodes the verification code with the "Reservation#" prefix into the QR bitmap.
		twoDimensionCode.setImageBitmap(createQRImageTest.createQRImage("Reservation#"+info.getVerifiCode().toString()));
		
		Button evaluate = (Button) findViewById(R.id.orderdetailes_evaluate);
		evaluate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Orderdetails_Activity.this,Evaluating_Activity.class);
				
				intent.putExtra("attrname", info.getAttrname());
				intent.putExtra("goodsname", info.getGoodname());
				intent.putExtra("orderid", orderid);
				intent.putExtra("goodsimg", info.getImg_path_s());
				startActivity(intent);
			}
		});
		if(flag==3)
		{
			evaluate.setVisibility(View.VISIBLE);
		}else
		{
			evaluate.setVisibility(View.GONE);
		}
			
		final ImageView imageView = (ImageView) findViewById(R.id.orderdetailes_hotelImg);
		// Hands the image path and the target ImageView to imgTask, which is started through
		// AsyncTaskTools.
		imgTask task =new imgTask(
				app.getSdCardPath()+"/", getPackageName(), "/imgChache/","http://images.example", 
				info.getImg_path_s()
				,imageView);
		AsyncTaskTools.execute(task);
	
		TextView name =(TextView) findViewById(R.id.orderdetailes_hotelName); 
		TextView attrname =(TextView) findViewById(R.id.orderdetailes_attrname); 
		TextView goodsname =(TextView) findViewById(R.id.orderdetailes_hotelgoodsName); 
		final TextView day = (TextView) findViewById(R.id.orderdetailes_day); 
		TextView price = (TextView) findViewById(R.id.orderdetailes_Price);
		TextView num = (TextView) findViewById(R.id.orderdetailes_goodsNum);
		TextView inTime = (TextView) findViewById(R.id.orderdetailes_checkin);
		TextView outTime = (TextView) findViewById(R.id.orderdetailes_checkiout);
		TextView totalprice = (TextView) findViewById(R.id.orderdetailes_realPrice);
		TextView VerifiCode = (TextView) findViewById(R.id.orderdetailes_checkNum);
		TextView OrderNum = (TextView) findViewById(R.id.orderdetailes_orderNum);
		TextView Ordertime = (TextView) findViewById(R.id.orderdetailes_orderTime);
		final TextView call = (TextView) findViewById(R.id.orderdetailes_tell);
		
		call.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Reads the number at click time, so it uses the tel value set at the end of
				// initView. ACTION_DIAL opens the dialer without placing the call.
				Uri uri = Uri.parse("tel:"+call.getText().toString().trim());
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);
			}
		});
		TextView address = (TextView) findViewById(R.id.orderdetailes_address);
		
		
		Log.e("ddd","info.getName()"+info.getName());
		name.setText(info.getName());
		attrname.setText(info.getAttrname());
		goodsname.setText(info.getGoodname());
		
		SimpleDateFormat sdfResult = new SimpleDateFormat("yyyy-MM-dd");
		try {
			
			// Keeps only the part before the first space, which must match yyyy-MM-dd to parse.
			String[] data1 = info.getInTime().split(" ");
			String[] data2 = info.getOutTime().split(" ");
			Log.e("ddd ","data1 "+data1[0].toString());
			Log.e("ddd ","data2 "+data2[0].toString());
			
			//入住时间
			Date beginDate = sdfResult.parse(data1[0].toString());
			Calendar cld = Calendar.getInstance();
			cld.setTime(beginDate);
			inTime.setText(data1[0].toString()+"入住");
			
			//离店时间
			Date endDate = sdfResult.parse(data2[0].toString());
			cld.setTime(endDate);
			outTime.setText(data2[0].toString()+"离店");

			// Both dates parse to midnight, so two days apart give 172800000 / 86400000 = 2, shown
			// as 共2晚.
			day.setText("共"+getTwoDay(endDate, beginDate)+"晚");
		} catch (Exception e) {
			// A missing or unparsable date skips the remaining date and night fields, but the
			// fields below are still filled.
			Log.e("ddd ","ddd "+e.toString());
			e.printStackTrace();
		}
		price.setText(info.getDiscount_price());
		OrderNum.setText(info.getOrderNum());
		totalprice.setText(info.getTotalPrice());
		VerifiCode.setText(info.getVerifiCode());
		num.setText("x"+info.getNum()+"");
		Ordertime.setText(info.getCreateTime());
		address.setText(info.getAdress());
		call.setText(info.getTel());
	}
	

	//服务端获取数据
	private void GetData(){
		Bundle bundle =new Bundle();
		bundle.putString("orderId", orderid);
		
		travelHttp.getData("@phone_user.OrderDetails", bundle,2,new DataCallBack<OrderdetailsBackInfo[]>(OrderdetailsBackInfo[].class){
			@Override
			public void onSuccess(OrderdetailsBackInfo[] result) {
				Log.e("ddd","info null ?"+info);
				// A null or empty result leaves the screen unfilled, because initView is never
				// called.
				if(result!=null && result.length>0)
				{
					info = result[0];
					initView();
				}
			}	
		});
	}
	
	
	/** 
     * 计算两个日期之间相差的天数 
     */ 
    public static String getTwoDay(Date date1, Date date2){   
        // Counts whole days from date2 to date1 using integer division: 36 hours gives "1", and
        // the result is negative if date1 is earlier. A null date throws inside the try and yields
        // "".
        long day=0; 
        Date beginDate = date2;
        Date endDate = date1;
        try {  
            day=(endDate .getTime()-beginDate.getTime())/(24*60*60*1000);  
            Log.e("ddd ","day "+day); 
        } catch (Exception e) { 
        	Log.e("ddd ","ddd1 "+e.toString()+"beginDate "+day);
        	return "";
        } 
        return  day+""; 
    } 
	
}
