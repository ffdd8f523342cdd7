/*
 * Runs the cancel-order screen. It reads the order GUID from the launching intent and asks
 * RefundController for that order's cancel reasons. When they arrive, it appends an extra "其他"
 * entry and builds one tappable row per reason. The submit button sends either the chosen reason
 * or, for that last entry, the typed remark, after a confirm dialog. selectIndex is shared between
 * the row click handlers and the submit handler, and onCreate must call initView before initData
 * because the controller callbacks write into the views it finds.
 */
package com.aldara.aldara_order.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.customview.AlertDialogs;
import com.aldara.aldara_order.R;
import com.aldara.order.controller.RefundController;
import com.aldara.order.model.OrderCancelReason;
import com.aldara.passport.model.UserModel;
import com.aldara.webtools.ResultInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 取消订单
 */
public class order_Cancel_Activity extends Order_Base_Activity {

	private LinearLayout layout_2;// 操作项
	private Button submit;// 提交按钮
	private List<OrderCancelReason> data = new ArrayList<OrderCancelReason>();
	/**
	 * Index into data of the highlighted row; the last index means the appended "其他" entry, whose
	 * text comes from the remark field.
	 */
	private int selectIndex = 0;
	private RefundController controller;
	private String orderGuidString;
	private LinearLayout remark_layout;
	private EditText order_cancel_remark_et;

	/**
	 * Rebuilt on every submit tap: either an element of data or a new reason object carrying only
	 * the typed remark text.
	 */
	OrderCancelReason submitReason;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_cancels);
		initView();
		// initData runs after initView because onCancelBack calls initItem, which fills layout_2
		// and toggles remark_layout.
		initData();
		iniClick();

	}

	private void initView() {
		layout_2 = (LinearLayout) findViewById(R.id.order_cancel_reason_listview2);
		submit = (Button) findViewById(R.id.order_cancel_submit);
		remark_layout = (LinearLayout) findViewById(R.id.order_cancel_remark_layout);
		// The remark box stays hidden until the last ("其他") row is selected.
		remark_layout.setVisibility(View.GONE);
		order_cancel_remark_et = (EditText) remark_layout
				.findViewById(R.id.order_cancel_remark_et);
	}

	/**
	 * 初始化操作项数据
	 */
	private void initItem() {

	
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		float Density = metric.density;
		// Each row's tag stores its index as a string, which the click handler parses back into
		// selectIndex.
		for (int i = 0; i < data.size(); i++) {

			View item = this.getLayoutInflater().inflate(
					R.layout.item_order_cancel_reason, null);
			TextView textView = (TextView) item
					.findViewById(R.id.cancel_reason_content);
			textView.setText(data.get(i).getOcrdReasonDescribe());
			final ImageView imageView = (ImageView) item
					.findViewById(R.id.cancel_reason_img);
			imageView.setImageResource(R.drawable.item_reason_normal);

			item.setVisibility(View.VISIBLE);

			item.setTag(i + "");
			item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					ImageView mimageView = (ImageView) v
							.findViewById(R.id.cancel_reason_img);

					// Every row's icon is reset before the tapped one is marked, so only one row
					// looks selected at a time.
					for (int i = 0; i < layout_2.getChildCount(); i++) {

						ImageView image = (ImageView) layout_2.getChildAt(i)
								.findViewById(R.id.cancel_reason_img);
						image.setImageResource(R.drawable.item_reason_normal);
					}
					mimageView.setImageResource(R.drawable.item_reason_sel);
					selectIndex = Integer.valueOf(v.getTag().toString());

					// Example: with three server reasons plus "其他", data.size() is 4, and tapping
					// index 3 shows the remark box.
					if (selectIndex == data.size() - 1) {
						remark_layout.setVisibility(View.VISIBLE);
					} else {
						remark_layout.setVisibility(View.GONE);
					}
				}

			});

			// The first row starts selected; if "其他" is the only entry (size 1), it is also the
			// last row, so the remark box is shown right away.
			if (i == 0) {
				selectIndex = 0;
				imageView.setImageResource(R.drawable.item_reason_sel);
				if (data.size() > 1) {
					remark_layout.setVisibility(View.GONE);
				} else {
					remark_layout.setVisibility(View.VISIBLE);
				}
			}
			layout_2.addView(item);
		}
	}

	private void iniClick() {
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submitReason = null;
				// Data stays empty until onCancelBack runs, so a tap before the reasons arrive
				// does nothing.
				if (data.isEmpty()) {
					return;
				}
				if (selectIndex != data.size() - 1) {
				submitReason = data.get(selectIndex);
				} else {
					submitReason = new OrderCancelReason();
					String reason = order_cancel_remark_et.getText().toString();
					// An empty remark for "其他" stops submission with a toast, and no dialog is
					// shown.
					if (reason.length()==0) {
						showToast("请输入取消订单原因");
						return;
					}
					submitReason.setOcrdReasonDescribe(reason);
				}

				final AlertDialogs alertDialogs = new AlertDialogs(
						order_Cancel_Activity.this);
				alertDialogs.setText("提示", "确定", "取消");

				alertDialogs.ShowAlert("确定取消订单吗？", new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						String uidString=null;
						// The user id comes from the stored UserModel when one is in app.map;
						// otherwise null is passed to submit.
						if (app.map.get("key_user_token_share")!=null) {
							uidString = ((UserModel)(app.map.get("key_user_token_share"))).getuId();
						}
						
						// The outcome is delivered asynchronously to onSubmitBack registered in
						// initData.
						controller.submit(submitReason, orderGuidString,
								uidString);

						alertDialogs.dismiss();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						alertDialogs.dismiss();
					}
				});
				alertDialogs.show();
			}
		});
	}

	private void initData() {
		orderGuidString=getIntent().getStringExtra("orderGuid");
		data = new ArrayList<OrderCancelReason>();
		controller = RefundController.getControl(this);
		controller.setOrderCancelCallBack(new RefundController.OrderCancelCallBack() {

			@Override
			public void onSubmitBack(ResultInfo mresult) {
				if (mresult != null
						&& mresult.getResult().equals("1")) {
					finish();
				} else {
					showToast("取消订单失败");
				}
			}

			@Override
			public void onCancelBack(List<OrderCancelReason> result) {
				data=result;
				// A null reason list becomes empty, so the "其他" entry is still added and the user
				// can type a reason.
				if (data==null) {
					data=new ArrayList<OrderCancelReason>();
				}
				OrderCancelReason ortherReason=new OrderCancelReason();
				ortherReason.setOcrdReasonDescribe("其他");
				ortherReason.setChoose(false);	
				ortherReason.setOcrdGuid(null);
				data.add(ortherReason);
				initItem();
			}
		});

		controller.getCancelReason(orderGuidString);
	}

}
