/*
 * Starts from the codes already held by BS_WaitingOrder_Control and shows them in a simple list
 * backed directly by the codes list. A code is added only after the control's check calls back
 * with success. OK writes the list back and finishes with RESULT_OK.
 */
package com.aldara.aldara_travel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.aldara.aldara_order.activity.BS_WaitingOrder_Control;
import com.aldara.aldara_travel.R;
import com.aldara.http.DataException;
import com.aldara.webtools.ResultInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 商务候车优惠券: the entity coupon codes used on a waiting-room order. Each code typed is checked
 * with the server before it is listed; OK hands the list and its count to BS_WaitingOrder_Control
 * for the order confirmation screen.
 */
public class BS_Waiting_CouponListActivity extends BaseActivity {

	private BS_WaitingOrder_Control control;
	private List<String> codes = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private EditText numEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bs_waiting_couponlist);
		control = BS_WaitingOrder_Control.getControl(this);
		// The control's list is copied into codes, so edits made here reach the control only when
		// OK is pressed.
		if (control.getCuponList() != null)
			codes.addAll(control.getCuponList());
		numEdit = (EditText) findViewById(R.id.bs_couponlist_num);
		ListView listView = (ListView) findViewById(R.id.bs_couponlist_listview);
		// The adapter is backed by codes itself, so adding to codes and then calling
		// notifyDataSetChanged updates the rows.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, codes);
		listView.setAdapter(adapter);
		((Button) findViewById(R.id.bs_couponlist_add)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addCode(numEdit.getText().toString().trim());
			}
		});
		((Button) findViewById(R.id.bs_couponlist_ok)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				control.setCuponList(codes);
				// The count is sent as a string, so three codes give "3".
				control.setCouponNum(codes.size() + "");
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	private void addCode(final String code) {
		if (code.length() == 0) {
			Toast.makeText(this, "请输入票券码", Toast.LENGTH_SHORT).show();
			return;
		}
		// Duplicates are refused before any server call. The trimmed text is compared, so " A1 "
		// and "A1" count as one code.
		if (codes.contains(code)) {
			Toast.makeText(this, "该票券已添加", Toast.LENGTH_SHORT).show();
			return;
		}
		// The listener is replaced on each add. A code joins the list only in the success
		// callback; on failure nothing changes here.
		control.setCouponDataBack(new BS_WaitingOrder_Control.CouponDataBack() {
			@Override
			public void onCouponDataBack(ResultInfo couponJson) {
				codes.add(code);
				adapter.notifyDataSetChanged();
				numEdit.setText("");
			}

			@Override
			public void onCouponDataFail(DataException ex) {
			}
		});
		control.checkCouponData(code);
	}
}
