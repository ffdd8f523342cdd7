/*
 * Lists coupons for a given guid and returns the one the user checks. initData reads the
 * preselected coupon guid and the query guid from the intent and registers a coupon callback.
 * onResume asks OrderPayConfirmControl for the list, and each result rebuilds the models with the
 * preselection applied. Taps keep at most one item checked, and the OK button returns the first
 * checked model, or an empty model if none is checked.
 */
package com.aldara.aldara_order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.aldara.aldara_order.R;
import com.aldara.aldara_order.adapter.OrderCouponListAdapter;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.order.model.OrderCouponListModel;

import java.util.ArrayList;
import java.util.List;

public class OrderCouponListActivity extends Order_Base_Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView listView;
	private Button btnOk;
	private OrderCouponListAdapter adapter;
	/**
	 * The result extra key is "price", but it carries the whole selected coupon model.
	 */
	public final static String KEY_RESULT = "price";
	public final static String KEY_GUID = "KEY_GUID";
	public final static String KEY_SELECT = "KEY_GUID_SELECT";
	private OrderPayConfirmControl control;
	/**
	 * Starts empty so the adapter set up in initView has a list before the server responds.
	 */
	private ArrayList<OrderCouponListModel> models = new ArrayList<OrderCouponListModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.od_activity_coupon_list);
		initTitle();
		initData();
		initView();
	}

	/**
	 * Query guid passed to getCouponList.
	 */
	private String guid;
	/**
	 * Guid of the coupon to show as checked when the list loads.
	 */
	private String etGuid;
	private void initData() {
		if (getIntent()!=null&&getIntent().hasExtra(KEY_SELECT)) {
			etGuid = getIntent().getStringExtra(KEY_SELECT);
		}
		// The controller and callback are set up only when the intent carries KEY_GUID.
		if (getIntent() != null && getIntent().hasExtra(KEY_GUID)) {
			guid = getIntent().getStringExtra(KEY_GUID);

			control = OrderPayConfirmControl.getControl(this);
			control.setCouponCallback(new OrderPayConfirmControl.OrderCouponCallback() {

				@Override
				public void onCouponListBack(List<OrderCouponListModel> result) {
					if (result != null) {
						models = new ArrayList<OrderCouponListModel>();
						models.addAll(result);
						// The callback reapplies the preselection on every result, so a list
						// reloaded on resume shows etGuid's coupon checked again, not earlier
						// taps.
						models=setSelected(etGuid,models);
						adapter = new OrderCouponListAdapter(
								getApplicationContext(), models);
						listView.setAdapter(adapter);
					}
				}
			});
		}
	}
	/**
	 * Copies the list, but the entries are the same objects, so the check flags change on the
	 * originals. When etGuid is null, existing flags stay as they are.
	 */
	private ArrayList<OrderCouponListModel> setSelected(String etGuid, ArrayList<OrderCouponListModel> models) {
		ArrayList<OrderCouponListModel> modelList = new ArrayList<OrderCouponListModel>();
		modelList.addAll(models);
		if (etGuid!=null) {
			for (OrderCouponListModel model : modelList) {
				if (model.getEtpeGuid().equals(etGuid)) {
					model.setChecked(true);
				}else{
					model.setChecked(false);
				}
			}
			return modelList;
		}
		return modelList;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the list is fetched again each time the screen comes back.
		control.getCouponList(guid);
	}

	private void initTitle() {
		jrTitleBar.setTitle("电子券");
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.lv_od_coupon_list);
		btnOk = (Button) findViewById(R.id.btn_coupon_list_ok);
		btnOk.setOnClickListener(this);
		adapter = new OrderCouponListAdapter(this, models);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		adapter = new OrderCouponListAdapter(this, models);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_coupon_list_ok) {
			clickOk();
		}
	}

	private void clickOk() {
		setResultBack();
	}

	private void setResultBack() {
		// 返回
		OrderCouponListModel modelResult = new OrderCouponListModel();
		// Takes the first checked model; when nothing is checked, the new empty model is returned
		// instead.
		for (OrderCouponListModel model : models) {
			if (model.isChecked()) {
				modelResult = model;
				break;
			}
		}
		Intent intent = new Intent();
		intent.putExtra(KEY_RESULT, modelResult);
		setResult(RESULT_OK, intent);
		Log.i(">>>>>>>>>>>>>",intent.toString());
		finish();
	}

	private boolean isSomethingSelect() {
		if (models != null) {
			for (OrderCouponListModel model : models) {
				if (model.isChecked()) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		setSelectItem(position);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Toggles the tapped item and clears all others. Example: if item 2 is checked, tapping 2
	 * unchecks it, and tapping 0 leaves only 0 checked.
	 */
	private void setSelectItem(int position) {
		for (int i = 0; i < models.size(); i++) {
			if (position == i) {
				if (models.get(i).isChecked()) {
					models.get(i).setChecked(false);
				} else {
					models.get(i).setChecked(true);
				}
			} else {
				models.get(i).setChecked(false);
			}
		}
	}

}
