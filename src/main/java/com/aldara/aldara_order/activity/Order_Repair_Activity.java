/*
 * Shows the extra amount owed on an order and lets the user pay it. initData fetches an
 * OrderRepairInfo for the "orderGuid" intent extra, and bindData fills the total and adds one
 * KeyValueLayouts block per "key_value" display area. Tapping submit opens the payment-platform
 * picker through PayController only when the amount is above zero and the app's project-status
 * flag is true; otherwise the screen just closes. onActivityResult handles the picker's choice by
 * starting payment, and it also handles a "pay_result" extra. A successful payment in either path
 * calls paySuccess.
 */
package com.aldara.aldara_order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.msp.demo.Result;
import com.aldara.comfig.Jc_Constants;
import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.aldara_order.R;
import com.aldara.order.http.OrderHttp;
import com.aldara.order.model.KeyValueInfo;
import com.aldara.order.model.OrderDisplayAreaInfo;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.order.model.OrderRepairInfo;
import com.aldara.order.pay.OrderPay;
import com.aldara.order.view.KeyValueLayouts;
import com.aldara.pay.IPay;
import com.aldara.pay.PayController;
import com.aldara.pay.model.PayOrderInfo;
import com.aldara.webtools.ResultInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 补差价 */
public class Order_Repair_Activity extends Order_Base_Activity {
	private TextView tv_total, tv_truely_p, tv_truely_w, tv_befor_p,
			tv_befor_w, tv_exceeding_p, tv_exceeding_w, tv_repair_p;
	private LinearLayout content;
	private Button btn_submit;
	/**
	 * Stays null until the detail request succeeds; the submit handler returns early until then.
	 */
	private OrderRepairInfo repairInfo;// 补差价信息
	private String orderGuid;
	private OrderHttp http;
	private Context mContext;
	/**
	 * Built on submit and reused in onActivityResult, so the payment runs for the same order list
	 * shown in the picker.
	 */
	private List<PayOrderInfo> payOrderInfoList;
	private ArrayList<OrderInfoModel> orderInfoList = new ArrayList<OrderInfoModel>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_repair);
		initView();
		initData();
	}

	private void initData() {
   		mContext = this;
		orderGuid = getIntent().getStringExtra("orderGuid");
		http = new OrderHttp(this);
		Bundle bundle = new Bundle();
		bundle.putString("orderGuid", orderGuid);
		bundle.putString("platNo", "1");
		http.getData("@RailwayExpressController.SpreadOrderDetails1", bundle,
				Watting.LOCK,
				new DataCallBack<OrderRepairInfo>(OrderRepairInfo.class) {

					@Override
					public void onSuccess(OrderRepairInfo result) {
						// A null result leaves the screen empty and repairInfo null.
						if (result != null) {
							repairInfo = result;
							bindData();
						}
					}
				});

	}

	private void bindData() {
		tv_total.setText(repairInfo.getSpreadPrice());
		initContent();
	}

	private void initView() {
		jrTitleBar.setTitle("补差价");
		content = (LinearLayout) findViewById(R.id.order_repair_content);
		tv_total = (TextView) findViewById(R.id.order_repair_tv_total);
		btn_submit = (Button) findViewById(R.id.order_repair_btn_submit);

		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (repairInfo == null) {
					return;
				}
				// The real-pay string is parsed as a double. For example, "0.00" gives 0, so the
				// screen closes without paying.
				if (Double.valueOf(repairInfo.getSpreadOrderModel().getOrderRealPay()) > 0) {
					// The PROJECTSTATUS entry is turned to text and parsed; any text other than
					// "true" (case ignored) closes the screen instead of paying.
					if (Boolean.valueOf(app.map.get(Jc_Constants.PROJECTSTATUS)
							.toString())) {
						orderInfoList.add(repairInfo.getSpreadOrderModel());
						// 订单支付
						List<OrderInfoModel> orderInfoModelList = Arrays
								.asList(repairInfo.getSpreadOrderModel());// 存入要支付的订单集合
						PayController payController = new PayController();
						payOrderInfoList = new OrderPay()
								.generatePayOrderInfoList(orderInfoModelList);// 获取订单支付列表
						payController.payShowPlatform(payOrderInfoList,
								Order_Repair_Activity.this);
					} else {
						finish();
					}
				} else {
					finish();
				}
			}
		});
	}
	/**
	 * 支付成功之后调用修改订单状态
	 * @param guid
	 */
	public void paySuccess(String guid){
		Bundle b = new Bundle();
		b.putString("orderGuid", guid);
		http.getResultInfo("@CommonOrderController.paySuccess", b, Watting.UNLOCK,
				new DataCallBack<ResultInfo>(ResultInfo.class) {

					@Override
					public void onSuccess(ResultInfo result) {
					}
		});
	}
	/*
	 * 订单支付返回的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data != null){
			// This branch handles a result that names the platform the user picked; any other
			// result with data falls to the "pay_result" branch.
			if(requestCode == PayController.RequestCode_selectedPlatform && data !=null && data.hasExtra("selected")){
				// A missing or empty selection returns without starting a payment.
				if(data.getStringExtra("selected")==null || "".equals(data.getStringExtra("selected"))){
					return ;
				}
					//支付控制类
					PayController payController = new PayController();
					payController.setiPay(new IPay() {
						
						@Override
						public void onComplete(Result result) {
							if(result !=null){
								String status = result.getResultCode();
								if(status != null){
									// Only a result code of "9000" counts as success; any other
									// non-null code shows a failure toast. Both close the screen,
									// while a null code or a null result leaves it open.
									if(status.equals("9000")){
										paySuccess(repairInfo.getSpreadOrderModel().getOrderGuid());
										Toast.makeText(Order_Repair_Activity.this, "支付成功", Toast.LENGTH_LONG).show();
									}else{
										Toast.makeText(Order_Repair_Activity.this, "支付失败", Toast.LENGTH_LONG).show();
									}
									finish();
								}else{
									Toast.makeText(Order_Repair_Activity.this, "支付失败", Toast.LENGTH_LONG).show();
								}
							}else{
								Toast.makeText(Order_Repair_Activity.this, "支付失败", Toast.LENGTH_LONG).show();
							}
						}
					});
					// The activity is passed as the host, and the picked platform string selects
					// how PayController pays.
					payController.pay(payOrderInfoList, this, data.getStringExtra("selected"));
			}else if(data != null){
				/**
				 * 处理支付控件返回的支付结果
				 */
				String msg = "";
				/*
				 * 支付控件返回字符串:success、fail、cancel
				 * 分别代表支付成功，支付失败，支付取消
				 */
				String str = data.getExtras().getString("pay_result");
				// Only "success" (case ignored) calls paySuccess and finishes. An unrecognised
				// string shows a toast with empty text.
				if (str != null) {
					if (str.equalsIgnoreCase("success")) {
						msg = "支付成功!";
						// 支付成功
						paySuccess(repairInfo.getSpreadOrderModel().getOrderGuid());
						finish();
					} else if (str.equalsIgnoreCase("fail")) {
						msg = "支付失败！";
					} else if (str.equalsIgnoreCase("cancel")) {
						msg = "用户取消了支付";
					}
					Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Display areas whose type matches this string are rendered; all others are skipped.
	 */
	final String TYPE_KEY_VALUE = "key_value";

	/**
	 * Walks the display areas in order, so the blocks appear in the same order the server sent
	 * them.
	 */
	private void initContent() {
		if (repairInfo == null || repairInfo.getDisplayArea() == null)
			return;
		for (int i = 0; i < repairInfo.getDisplayArea().size(); i++) {
			if (repairInfo.getDisplayArea().get(i).getType()
					.equals(TYPE_KEY_VALUE)) {
				initKeyValueLayout(repairInfo.getDisplayArea().get(i)
						.getKey_value());
			}
		}
	}

	/** 初始化KeyValueLayout */
	private void initKeyValueLayout(List<KeyValueInfo> datasource) {
		KeyValueLayouts layouts = new KeyValueLayouts(mContext, datasource);
		content.addView(layouts.initView());

	}

}
