/*
 * Shows a confirmation screen for the orders passed in under the intent extra "orderInfoModel",
 * with their count and summed total, and lets the user confirm them. onCreate reads that list
 * before initViews, which uses it for the count, the total and the adapter, and before initClicks.
 * Pressing the confirm button posts the whole list to the order-add call. confirmCallBack then
 * turns the orders the server returns into payment records and hands them to payShowPlatform,
 * which is inherited from OrderPayActivity.
 */
package com.aldara.aldara_order.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_order.R;
import com.aldara.aldara_order.adapter.order_confirmation_list_adapter;
import com.aldara.order.http.OrderHttp;
import com.aldara.order.model.OrderAddParamModel;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.order.pay.OrderPay;
import com.aldara.order.pay.OrderPayActivity;
import com.aldara.pay.model.PayOrderInfo;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 订单确认界面
 *
 */
public class Order_Confirmation_Activity extends OrderPayActivity {
	
	private OrderHttp orderHttp ;
	private TextView c_titbar_tittext_id;// 标题
	private TextView total_order_num,total_money_num;
	private Button order_confirm_btn;
	private ListView order_confirmation_lv;// 分组列表
	private order_confirmation_list_adapter adapter;
	/**
	 * onCreate replaces this with the list from the intent, so the empty list here is only the
	 * value before onCreate runs.
	 */
	private ArrayList<OrderInfoModel> orderInfoList=new ArrayList<OrderInfoModel>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.od_activity_order_confirmation);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		orderHttp = new OrderHttp(this);
		// Must run before initViews, which reads this list for the order count, the money total
		// and the adapter.
		orderInfoList = getIntent().getParcelableArrayListExtra("orderInfoModel");
		
		initViews();
		
		initClicks();
	}
	
	private void initViews() {
		c_titbar_tittext_id = (TextView)findViewById(R.id.od_gray_top_view_title);
		c_titbar_tittext_id.setText("确认订单");
		
		total_order_num = (TextView)findViewById(R.id.total_order_num);
		total_order_num.setText("共"+orderInfoList.size()+"笔订单");
		// Order totals arrive as strings, are parsed as doubles and summed as decimals; totals "12.5" and "7.5" show
		// as "￥20.0". Each total must parse as a number, or parseDouble throws.
		BigDecimal totalMoney=BigDecimal.ZERO;
		for(int i=0;i<orderInfoList.size();i++){
			totalMoney=totalMoney.add(BigDecimal.valueOf(Double.parseDouble(orderInfoList.get(i).getOrderTotal())));
		}
		total_money_num = (TextView)findViewById(R.id.total_money_num);
		total_money_num.setText("￥"+totalMoney);
		
		order_confirm_btn =(Button)findViewById(R.id.order_confirm_btn);
		
		
		if(orderInfoList!=null){
			order_confirmation_lv = (ListView) findViewById(R.id.order_confirmation_lv);
			adapter = new order_confirmation_list_adapter(this, 1, orderInfoList);
			order_confirmation_lv.setAdapter(adapter);	
		}
		
		
	}
	
	private void initClicks() {
		//确认订单
        order_confirm_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//调用生成订单接口
				OrderAddParamModel orderAddParamModel=new OrderAddParamModel();
				orderAddParamModel.setOrdermodel(orderInfoList);
				// The list is wrapped in OrderAddParamModel, and OrderInfoModel[].class tells
				// confirmCallBack what shape to expect back.
				orderHttp.getData("@OrderController.OrderAdd", orderAddParamModel, Watting.UNLOCK,new confirmCallBack(OrderInfoModel[].class));
			    
			}
		});
		
		
		
	}
	
	/**
	 * Closes the screen; it takes a View so it can serve as a click handler.
	 */
	public void od_gray_back(View v) {
		finish();
	}
	
	
	/**
	 * 确认订单回调
	 * 
	 */
	class confirmCallBack extends DataCallBack<OrderInfoModel[]> {
		
		public confirmCallBack(Type type) {
			super(type);
		}
		
		@Override
		public void onSuccess(OrderInfoModel[] result) {
			Log.i("text", "onSuccess");
			// A null or empty reply shows nothing and starts no payment. Otherwise the orders the
			// server returned, not the local list, become the payment records.
			if(result!=null&&result.length>0){
				List<OrderInfoModel> orderInfoModelList = Arrays.asList(result);
				List<PayOrderInfo> payOrderInfoList = new OrderPay().generatePayOrderInfoList(orderInfoModelList);
				payShowPlatform(payOrderInfoList);
			}
			
		}
		
		@Override
		public void onFail(DataException e) {
			// Keeps DataCallBack's own failure handling, then logs the error.
			super.onFail(e);
			Log.i("text", "onFail - " + e);
		}
	}

}
