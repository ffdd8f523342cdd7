/*
 * Lists business waiting-room orders, filtered by a header radio group. onCreate gets the shared
 * controller, registers this activity as its listener, activates it with the stored user's id,
 * passes on the intent extras when "orderfromNo" is present, and then builds the views. Checking a
 * header asks the controller for orders with that header's orderstateNo, and the controller
 * answers through dataBack, which refills the list the adapter shows. Tapping an order stores its
 * GUID on the controller and opens the ticket detail for a result; an OK result reloads the
 * current filter.
 */
package com.aldara.aldara_order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aldara.customviewhelper.BaseUtil;
import com.aldara.customviewhelper.MListAdapter;
import com.aldara.aldara_order.R;
import com.aldara.order.model.BusinessWaitingModel;
import com.aldara.order.tools.HeaderRadioGroup;
import com.aldara.passport.model.UserModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BusinessWaitingActivity extends Order_Base_Activity implements BS_WaitingOrder_Control.IBusinessWaiting {

	//RadioGroup
	HeaderRadioGroup headerGroup;
	//listViewData
	ListView listView;
	MListAdapter adapter;
	/**
	 * The adapter is given this same list instance, and dataBack changes it in place. Replacing
	 * the reference would leave the adapter showing the old list.
	 */
	List<BusinessWaitingModel> list = new ArrayList<BusinessWaitingModel>();
	BS_WaitingOrder_Control controller;
	TextView top_view_title;
	int lastCheckedId = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.od_activity_business_waiting);

		controller = BS_WaitingOrder_Control.getControl(this);
		controller.setIBusinessWaiting(this);

		Activate();

		Intent intent = getIntent();
		String orderfromNo = intent.getStringExtra("orderfromNo");
		// The extras are passed to the controller before initViews, where the first header check,
		// with its listener already attached, can trigger the initial load.
		if (!BaseUtil.isEmpty(orderfromNo)) {
			controller.setShowBusinessWaittingParams(intent.getExtras());
		}

		initViews();

	}


	private void Activate() {
		// Activation is skipped when no user model is stored under "key_user_token_share".
		UserModel userModel = (UserModel)app.map.get("key_user_token_share");
		if (userModel != null) {
			controller.setActivate(userModel.getuId());
		}
		
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any RESULT_OK result reloads the orders for the
		// current header. An empty state number is sent when the header has no info.
		if (resultCode == RESULT_OK) {
			Bundle bundle = headerGroup.getCurrentInfo();
			String orderstateNo = "";
			if (bundle != null) {
				orderstateNo = bundle.getString("orderstateNo");
			}
			
			controller.getBusinessWaitingShowData(orderstateNo);
		}
	}

	void initViews() {

		jrTitleBar.setTitle("商务候车订单");
		// RadioGroup
		headerGroup = (HeaderRadioGroup) findViewById(R.id.rg_business_waiting_header);
		headerGroup.setOnCheckedChangeListener(new HeaderCheckedChangeListener());
		headerGroup.load(controller.getBusinessWaitingShowHeaderData());
		headerGroup.check(1);
		// listViewData
		listView = (ListView) findViewById(R.id.lv_business_waiting);
		adapter = new MListAdapter(this, list, R.layout.od_item_business_waiting);
		listView.setAdapter(adapter);
		itemClickListener = new ItemClickListener();
		listView.setOnItemClickListener(itemClickListener);
		
	}
	ItemClickListener itemClickListener;
	
	public void od_orange_back(View view) {
		finish();
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			BusinessWaitingModel model = list.get(position);
			
			// The selected order reaches the detail screen through the shared controller. The
			// intent carries no extras, and the request code is 10.
			controller.setSelectOrderGuid(model.getOrderGUID());
			
			startActivityForResult(new Intent(BusinessWaitingActivity.this,BS_WaittingTickteDetail_Activity.class), 10);
		}
		
	}
	
	class HeaderCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			HeaderRadioGroup headerGroup = (HeaderRadioGroup) group;
			Bundle bundle = headerGroup.getCurrentInfo();
			String orderstateNo = "";
			if (bundle != null) {
				orderstateNo = bundle.getString("orderstateNo");
			}
			controller.getBusinessWaitingShowData(orderstateNo);

		}
	}


	@Override
	public void dataBack(BusinessWaitingModel[] orderModels) {
		list.clear();
		// A null array from the controller leaves the list empty rather than failing.
		if (orderModels != null) {
			list.addAll(Arrays.asList(orderModels));
		}
		adapter.notifyDataSetChanged();
	}


}
