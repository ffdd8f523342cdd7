/*
 * Screen for requesting a refund on a travel-route order. It reads the order detail held by
 * RefundController, shows the paid amount plus any e-ticket and coupon counts, and loads refund
 * reasons into a list the user picks from. It also takes a remark and images. Submitting sends the
 * refund request first; only after it succeeds are chosen images uploaded one at a time, in order.
 * The screen closes after the last upload, or straight away when there are no images, and opens
 * the details screen unless the order is a group order. isSubmit blocks repeat taps and is reset
 * only on failure.
 */
package com.aldara.aldara_order.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_order.R;
import com.aldara.aldara_order.adapter.ListView_remark_adapter;
import com.aldara.order.controller.RefundController;
import com.aldara.order.detail.custom.view.model.OrderDetail;
import com.aldara.order.http.OrderHttp;
import com.aldara.order.model.OrderRefundRemark;
import com.aldara.uploadview.CustomUploadView;
import com.aldara.webtools.Dialog_Watting;
import com.aldara.webtools.FileUpload;
import com.aldara.webtools.ResultInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Travel_route_Refund_Activity extends Order_Base_Activity {
	/** 提交按钮 **/
	private TextView bt_submit;
	/** 上传图片自定义 **/
	private CustomUploadView iv_add;
	/** 对于 退款理由 ListView 产生的 **/
	private ListView myListView;

	/** 拿到 ListView 的 Adapter **/
	private ListView_remark_adapter adapter;
	private int requestCode_userchange = 11;
	private int requestCode_name_change = 12;
	private List<OrderRefundRemark> list = new ArrayList<OrderRefundRemark>();
	private EditText remarkText;
	/**
	 * Set true on the first submit tap and reset only when the request or an upload fails; on
	 * success the activity finishes instead.
	 */
	private boolean isSubmit = false;
	private TextView amountView;
	private RefundController controller;
	OrderDetail detail;
	// 电子券
	private LinearLayout lvElecLayout;
	private TextView tvAmountElec;
	// 实体券
	private LinearLayout lvEntitycLayout;
	private TextView tvAmountEntity;

	private LinearLayout dedailsLayout;

	/**
	 * Order id from the controller's order detail; it is sent with the request and also used as
	 * the guid for image uploads and for the details screen.
	 */
	private String orderGuid;
	// 退款理由Guid
	private String orrdGuid;
	// 退款金额
	private String refundAmount;
	// 退款理由
	private String remark;

	private List<OrderRefundRemark> remarkList;
	/**
	 * When true, success only sets RESULT_OK and finishes, without starting the details screen.
	 */
	private boolean isGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.travel_route_refund);
		
		// The detail is dereferenced right away, so the controller must already hold an order
		// detail when this screen starts.
		controller = RefundController.getControl(this);

		detail = controller.getOrderDetail();
		orderGuid = detail.getOrderGuid();
		refundAmount = detail.getPay().getValue();
		//判断是否是团队类型
		isGroup = this.getIntent().getBooleanExtra("isGroup", false);
		// Order matters: initView reads detail and finds the views that initData configures and
		// that iniClick attaches listeners to.
		initView();
		initData();
		iniClick();
		setTitle();
	}
	
	private void setTitle() {
		jrTitleBar.setTitle("退款");
	}

	@SuppressLint("NewApi")
	private void initView() {
		bt_submit = (TextView) findViewById(R.id.refund_submit);
		iv_add = (CustomUploadView) findViewById(R.id.iv_add);
		myListView = (ListView) findViewById(R.id.refund_reason_listview);

		myListView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		remarkText = (EditText) findViewById(R.id.refund_remark_tv);
		amountView = (TextView) findViewById(R.id.amount_money_view);
		amountView.setText("   " + detail.getPay().getValue());

		InputMethodManager im = (InputMethodManager) remarkText.getContext()
				.getSystemService(INPUT_METHOD_SERVICE);
		im.hideSoftInputFromWindow(remarkText.getWindowToken(), 0);

		lvElecLayout = (LinearLayout) findViewById(R.id.lv_electronic);
		tvAmountElec = (TextView) findViewById(R.id.amount_ele_view);

		lvEntitycLayout = (LinearLayout) findViewById(R.id.lv_cou_entity);
		tvAmountEntity = (TextView) findViewById(R.id.amount_entity_view);

		// The e-ticket row is shown only when the details exist, the key is non-null and
		// non-empty, and the value is non-null; a key of "" hides it.
		if (detail.getOrderEticketDetails() != null) {
			if ((detail.getOrderEticketDetails().getKey() != null)
					&& (!detail.getOrderEticketDetails().getKey().equals(""))) {
				if ((detail.getOrderEticketDetails().getValue() != null)) {
					lvElecLayout.setVisibility(View.VISIBLE);
					tvAmountElec.setText("   "
							+ detail.getOrderEticketDetails().getValue() + "张");
				} else {
					lvElecLayout.setVisibility(View.GONE);
				}
			} else {
				lvElecLayout.setVisibility(View.GONE);
			}
		} else {
			lvElecLayout.setVisibility(View.GONE);
		}
		// Only the first coupon entry is displayed, as its count followed by its coupon numbers.
		if ((detail.getCouponDetailsList() != null)&&(detail.getCouponDetailsList().size()>0)) {
			lvEntitycLayout.setVisibility(View.VISIBLE);
			String entityStr = "  "
					+ detail.getCouponDetailsList().get(0).getValue() + "张 (券号:"
					+ detail.getCouponDetailsList().get(0).getOedNums() + ")";
			tvAmountEntity.setText(entityStr);

		} else {
			lvEntitycLayout.setVisibility(View.GONE);
		}

		dedailsLayout = (LinearLayout) findViewById(R.id.dedails_layout);
	}

	private void initData() {
		iv_add.SetConfig(app.getSdCardPath(), "/" + getPackageName(),
				"/imgChache/", "", false);
		iv_add.setDelAction(new CustomUploadView.DelAction() {
			@Override
			public void OnDelListener(String delID) {
				Toast.makeText(getApplicationContext(),
						delID + "", Toast.LENGTH_LONG).show();
			}
		});

		iv_add.Setimagelist(new ArrayList<HashMap<String, String>>());
		/** 退款理由的ListView 的Adapter **/
		adapter = new ListView_remark_adapter(getApplicationContext(), list);
		myListView.setAdapter(adapter);
		
		// Reasons arrive asynchronously. The first reason's guid becomes the default so a submit
		// without a tap still sends one; an empty result leaves orrdGuid null.
		controller.getRemarkList(detail.getOrderGuid(), new RefundController.RemarkCallBack() {
			
			@Override
			public void onSuccess(List<OrderRefundRemark> list) {
				adapter.setListItems(list);
				adapter.notifyDataSetChanged();
				if (list != null && list.size() > 0) {
					orrdGuid = list.get(0).getOrrdGuid();
				}
			}
		});
	
	}

	private void iniClick() {
		// A tapped row's guid replaces the default, and its position is passed to the adapter
		// before redrawing.
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				OrderRefundRemark remark = (OrderRefundRemark) arg0
						.getItemAtPosition(position);
				orrdGuid = remark.getOrrdGuid();
				adapter.setPosition(position);
				adapter.notifyDataSetChanged();
			}
		});
		//查看详情
		dedailsLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The details screen gets the order guid through the controller, not through the
				// intent.
				controller.setOrrOrderGuid(orderGuid);
				Intent intent = new Intent();
				intent.setClass(Travel_route_Refund_Activity.this,OrderDetailTemplateActivity.class);
				startActivity(intent);
			}
		});
		bt_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The flag is raised before any network call, so a tap while the request is
				// running only shows the warning toast.
				if (!isSubmit) {
					isSubmit = true;
					remark = remarkText.getText().toString();
					if (iv_add.mapList.size() > 0) {
						// One path per image entry, so the array length equals mapList size.
						// Entries lacking "paths", or whose "isloc" is not "0", get the bundled
						// asset path; three entries with the second missing "paths" give [p0,
						// asset, p2].
						String[] paths = new String[iv_add.mapList.size()];
						for (int i = 0; i < iv_add.mapList.size(); i++) {
							if (iv_add.mapList.get(i).get("paths") != null) {
								if (iv_add.mapList.get(i).get("isloc")
										.equals("0")) {
									paths[i] = iv_add.mapList.get(i).get(
											"paths");
								} else {
									paths[i] = "file:///android_asset/defaul.png";
								}
							} else {
								paths[i] = "file:///android_asset/defaul.png";
							}
						}
						submitRefund(paths);
					} else {
						submitRefund(null);
					}

				} else {
					Toast.makeText(
							Travel_route_Refund_Activity.this,
							"正在申请，请勿重复提交",
							Toast.LENGTH_LONG).show();
				}

			}
		});

	}

	/**
	 * Hands camera and gallery results back to the upload view, which owns the picked images.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 拍照返回
		if (requestCode == CustomUploadView.REQUEST_CAMERA) {
			iv_add.CameraBack();
		}
		// 相册返回
		if (requestCode == CustomUploadView.REQUEST_GALLERY) {
			iv_add.GalleryBack();
		}
	}

	/**
	 * Index of the image being uploaded; it advances only after the previous upload succeeds.
	 */
	private int imaIndex = 0;

	/**
	 * Sends the single file path[imaIndex] with guid under "orrGuidList". With 3 paths, successes
	 * at indices 0 and 1 recurse, and the one at index 2 (length - 1) finishes the screen. A
	 * failure stops the chain, so later images are never sent.
	 */
	private void uploadImage(final String[] path, final String guid) {
		String[] pathstr = { path[imaIndex] };
		FileUpload upload = new FileUpload("@OrderController.UploadRefundImgs",
				Watting.UNLOCK);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("orrGuidList", guid);
		upload.setValues(map);
		upload.setFile(pathstr, "whatFile");
		upload.getResult(orderHttp, new DataCallBack<ResultInfo>(
				ResultInfo.class) {

			@Override
			public void onSuccess(ResultInfo result) {
				// 成功
				if (imaIndex == (path.length - 1)) {
					Toast.makeText(Travel_route_Refund_Activity.this,"提交成功", Toast.LENGTH_LONG).show();
					Intent intent = new Intent();
					intent.putExtra("orrOrderGuid", orderGuid);
					intent.putExtra("refundAmount", refundAmount);
					intent.setClass(Travel_route_Refund_Activity.this,Travel_route_Refund_Dedails_Activity.class);
					if (isGroup) {
						setResult(RESULT_OK);
						 finish();		
					} else {
						startActivity(intent);
						setResult(RESULT_OK);
						finish();
					}
					 // Hides the dialog created in submitRefund; uploads use Watting.UNLOCK.
					 dialog_Watting.WattingHide();
				} else {
					imaIndex++;
					uploadImage(path, guid);
				}
			}

			@Override
			public void onFail(DataException e) {
				super.onFail(e);
				// 不成功
				Toast.makeText(Travel_route_Refund_Activity.this,"提交成功，由于网络原因，部分图片上传失败", Toast.LENGTH_LONG).show();
				isSubmit = false;
				 dialog_Watting.WattingHide();
			}
		});

	}
	
	OrderHttp orderHttp;
	Dialog_Watting dialog_Watting;
	/**
	 * Creates orderHttp and dialog_Watting on every call; uploadImage uses both fields, so it must
	 * only run after this method. The bundle carries the order guid, the full paid amount, the
	 * selected reason guid and the remark text.
	 */
	private void submitRefund(final String[] path) {
		String tag;
		orderHttp = new OrderHttp(this);
		dialog_Watting = new Dialog_Watting(this, null);
		tag="@OrderController.RefundRequest2";
		
		Bundle bundle = new Bundle();
		bundle.putString("orrOrderGuid", orderGuid);
		bundle.putString("orrRefundAmount", refundAmount);
		bundle.putString("orrOrrdGuid", orrdGuid);
		bundle.putString("orrRemark",remark);

		// Sent with Watting.LOCK. When paths exist, success hands off to uploadImage, which
		// finishes the screen; otherwise the screen finishes here.
		orderHttp.getResultInfo(tag, bundle, Watting.LOCK ,new DataCallBack<ResultInfo>(ResultInfo.class) {

			@Override
			public void onSuccess(ResultInfo result) {
				if (path != null) {
					uploadImage(path, orderGuid);
					return;
				}
				Toast.makeText(Travel_route_Refund_Activity.this,"提交成功", Toast.LENGTH_LONG).show();
				Intent intent = new Intent();
				intent.putExtra("orrOrderGuid", orderGuid);
				intent.putExtra("refundAmount", refundAmount);
				intent.setClass(Travel_route_Refund_Activity.this,Travel_route_Refund_Dedails_Activity.class);
				if (isGroup) {
					setResult(RESULT_OK);
					 finish();		
				} else {
					startActivity(intent);
					setResult(RESULT_OK);
					finish();
				}
				
			}

			@Override
			public void onFail(DataException e) {
				super.onFail(e);
				Toast.makeText(Travel_route_Refund_Activity.this,
						"提交失败，请稍后再试", Toast.LENGTH_LONG).show();
				// Clearing the flag lets the user tap submit again.
				isSubmit = false;
			}
		});
	}

}
