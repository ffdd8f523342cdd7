/*
 * Builds one OrderInfoModel holding a one-element list of OrderDetailModel, all with fixed field
 * values, after turning on the Alipay setting in ConfigManager. A button press then opens
 * Order_Confirmation_Activity with that single-order list as a Parcelable array extra.
 */
package com.aldara.aldara_order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.aldara.aldara_order.R;
import com.aldara.order.model.OrderDetailModel;
import com.aldara.order.model.OrderInfoModel;
import com.aldara.pay.config.ConfigManager;

import java.util.ArrayList;

public class Test extends Activity{
	private OrderInfoModel orderInfoModel = new OrderInfoModel();
	private ArrayList<OrderInfoModel> orderInfoList = new ArrayList<OrderInfoModel>();
	private OrderDetailModel orderchildmodel = new OrderDetailModel();
	private ArrayList<OrderDetailModel> orderchildList = new ArrayList<OrderDetailModel>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
        // Set before the confirmation screen can be opened, so that screen sees Alipay enabled.
        ConfigManager.setAlipayEnable(true);
		orderchildmodel.setOrderchildNum("5");
		orderchildmodel.setOrderchildGoodsAttr("黑色，黑丝袜");
		orderchildmodel.setOrderchildGoodsMsg("加油电脑，随便你用");
		orderchildmodel.setOrderchildgoodsGuid("2222");
		orderchildmodel.setOrderchildorderGuid("3333");
		orderchildmodel.setOrderchildPrice("120");
		orderchildmodel.setOrderchildRemark("4444");
		orderchildmodel.setOrderchildSum("5.3");
		orderchildmodel.setOrderchildUserMsg("很好用哦");
		orderchildList.add(orderchildmodel);
		orderInfoModel.setOrderfromNo("1");
		orderInfoModel.setOrderCreateTime("2014-12-12");
		orderInfoModel.setOrderName("诚意数码专卖店");
		orderInfoModel.setOrderclassCode("1");
		orderInfoModel.setOrderRemark("4564");
		orderInfoModel.setOrdershopGuid("103");
		orderInfoModel.setOrderstateNo("1");
		orderInfoModel.setOrderTotal("222");
		orderInfoModel.setOrderuserId("2");
		orderInfoModel.setOrderUserMsg("4564646");
		// The detail list is attached before the order is added to orderInfoList, so the detail
		// travels inside the order.
		orderInfoModel.setOrderchildmodel(orderchildList);
		orderInfoList.add(orderInfoModel);
		Button button = (Button)this.findViewById(R.id.button);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Test.this,Order_Confirmation_Activity.class);
				// putParcelableArrayListExtra needs OrderInfoModel to be Parcelable, and the
				// receiving activity must read the key "orderInfoModel".
				intent.putParcelableArrayListExtra("orderInfoModel",orderInfoList);
				startActivity(intent);
			}
		});
		
	}
	
}
