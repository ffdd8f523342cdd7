/*
 * Lets the user rate the first item of an order held by RefundController, with stars, text and an
 * anonymity choice, and attach photos. onCreate runs initView, initOnClick and initData in that
 * order, because the listeners and the data binding use the views that initView looks up. Tapping
 * submit builds an OrderEvaluateModel and passes it to upLoadimg, which posts the comment. On
 * success, uploadImage sends any chosen photos one request at a time, using imaIndex as the
 * cursor. Every path that succeeds ends with RESULT_OK, an "index" extra of 1, and finish.
 */
package com.aldara.aldara_order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_order.R;
import com.aldara.order.controller.RefundController;
import com.aldara.order.detail.custom.view.model.Goods;
import com.aldara.order.detail.custom.view.model.KeyValue;
import com.aldara.order.detail.custom.view.model.OrderDetail;
import com.aldara.order.http.OrderHttp;
import com.aldara.order.model.OrderEvaluateModel;
import com.aldara.order.view.EvaluateStarDisplay;
import com.aldara.uploadview.CustomUploadView;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.Dialog_Watting;
import com.aldara.webtools.FileUpload;
import com.aldara.webtools.ResultInfo;
import com.aldara.webtools.imgTask;

import java.util.HashMap;
import java.util.List;

/**
 * 用户评价
 */
public class Order_Evaluate_Activity extends Order_Base_Activity {

	/**
	 * Star view; its flag and cogStarLevel fields are read at submit time to fill the star level.
	 */
	private EvaluateStarDisplay EvaluateStarDisplay;

	private EditText evaluatecontext;

	private Button submit;

	private CustomUploadView addimg;

	private ImageView imageUrl;

	/**
	 * GUID of the first goods entry of the order; it is sent as the goods being rated.
	 */
	private String goodsGuid;

	private List<Goods> goods;

	/**
	 * Order GUID; it goes into the comment model and is also the cogiCogGuid sent with each photo.
	 */
	private String guid;

	private OrderDetail orderDetail;

	private TextView standard, subtitle;

	/**
	 * Star level as a string; it is set only when submit is tapped.
	 */
	public String cogStarLevel;

	/** 是否匿名 */
	public String cogNameLess = "1";

	private LinearLayout anonymity_img_layout;
	
	private ImageView anonymity_img;

	private RelativeLayout rl_goods_dedails;

	Dialog_Watting dialog_Watting;

	private OrderHttp orderHttp;

	/** 上传成功一张加1 当等于图片数-1就全部上传成功了 */
	private int imaIndex = 0;

	/**
	 * Cache subfolder handed to the upload view, under the SD card path and the package folder.
	 */
	private static final String ChacheUrl = "/imgChache/";

	private OrderEvaluateModel evaluateModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_evaluate);
		initView();
		initOnClick();
		initData();
	}

	private void initData() {
		getIntent().getBundleExtra("bottomMenu");
		RefundController refundController = RefundController.getControl(this);
		// The order detail comes from the shared RefundController, not from the intent, so it must
		// be set there before this screen opens.
		orderDetail = refundController.getOrderDetail();

		if (orderDetail != null) {
			guid = orderDetail.getOrderGuid();
			goods = orderDetail.getGoods();
			// Only the first goods entry is shown and rated; an empty list leaves goodsGuid null.
			if (goods.size() > 0) {
				goodsGuid = goods.get(0).getGoodsGuid();
				String Imaurl = goods.get(0).getImageUrl();
				subtitle.setText(goods.get(0).getSubTitle());
				AsyncTaskTools.execute(new imgTask(imageUrl, Imaurl, "/"));
				List<KeyValue> Liststandard = orderDetail.getStandard();
				if (Liststandard != null && Liststandard.size() > 0) {
					standard.setText(Liststandard.get(0).getKey());
				}
			}
			// Only class numbers 17 and 24 to 30 replace the goods area with the detailed view;
			// any other number keeps the default subtitle and image.
			if (!TextUtils.isEmpty(orderDetail.getGcClassNo())) {
				int gcClassNo = Integer.parseInt(orderDetail.getGcClassNo());
				switch (gcClassNo) {
				case 17:
					initGoodsView();
					break;
				case 24:
					initGoodsView();
					break;
				case 25:
					initGoodsView();
					break;
				case 26:
					initGoodsView();
					break;
				case 27:
					initGoodsView();
					break;
				case 28:
					initGoodsView();
					break;
				case 29:
					initGoodsView();
					break;
				case 30:
					initGoodsView();
					break;

				default:
					break;
				}
			}
		}
	}

	/**
	 * Inflates the detailed goods view into rl_goods_dedails. The first standard pair goes to the
	 * name line and the second to the weight line; further pairs are ignored. Each label is the
	 * pair's key followed directly by its value.
	 */
	private void initGoodsView() {
		View view = this.getLayoutInflater().inflate(
				R.layout.ui_cre_order_detail_view, null);
		TextView tv_goods_title = (TextView) view
				.findViewById(R.id.tv_goods_title);
		TextView tv_goods_weight = (TextView) view
				.findViewById(R.id.tv_goods_weight);
		TextView tv_goods_name = (TextView) view
				.findViewById(R.id.tv_goods_name);
		// 商品标题
		if (goods.size() > 0) {
			tv_goods_title.setText(goods.get(0).getSubTitle());
		}
		// 商品名称和重量
		List<KeyValue> liststandard = orderDetail.getStandard();
		// When the standard list is null, nothing is added and the default goods area stays as it
		// is.
		if (liststandard != null) {
			for (int i = 0; i < liststandard.size(); i++) {
				KeyValue keyValue = liststandard.get(i);
				if (i == 0) {
					tv_goods_name.setText(keyValue.getKey() + keyValue.getValue());
				} else if (i == 1) {
					tv_goods_weight.setText(keyValue.getKey() + keyValue.getValue());
				}
			}

			// 动态设置垂直居中
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_goods);
			linearLayout.setGravity(Gravity.CENTER_VERTICAL);

			// Clears the container first so that the detailed view replaces the earlier content
			// instead of stacking on it.
			rl_goods_dedails.removeAllViews();
			rl_goods_dedails.addView(view);
		}
	}

	private void initOnClick() {
		// 是否匿名
		anonymity_img_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The row's tag holds the current anonymity state as "1" or "0". Each tap flips
				// the tag, the checkbox image and cogNameLess together, so the three stay in step.
				if (v.getTag().equals("1")) {
					anonymity_img.setBackgroundResource(R.drawable.checkbox_d);
					v.setTag("0");
					cogNameLess = "0";
				} else {
					anonymity_img.setBackgroundResource(R.drawable.checkbox_p);
					v.setTag("1");
					cogNameLess = "1";
				}
			}
		});

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = evaluatecontext.getText().toString();
				// 用户评价验证
				if (content.equals("")) {
					Toast.makeText(Order_Evaluate_Activity.this, "请输入评价内容", Toast.LENGTH_LONG)
							.show();
				} else {
					evaluateModel = new OrderEvaluateModel();
					evaluateModel.setCogUserComment(content);
					evaluateModel.setCogNameLess(cogNameLess);
					Log.i("cogNameLess", "cogNameLess:" + cogNameLess);
					// A star flag of -1 sends a level of "0"; otherwise the view's cogStarLevel is
					// sent.
					if (EvaluateStarDisplay.flag == -1) {
						cogStarLevel = "0";
					} else {
						cogStarLevel = String.valueOf(EvaluateStarDisplay.cogStarLevel);
					}
					evaluateModel.setCogStarLevel(cogStarLevel);
					evaluateModel.setCogGoodsGuid(goodsGuid);
					evaluateModel.setCogOrderGuid(guid);
					// The photos are not part of this request; they go up only after the comment
					// is saved.
					upLoadimg();
				}
			}
		});

	}

	private void initView() {
		orderHttp = new OrderHttp(this);
		addimg = (CustomUploadView) findViewById(R.id.iv_head);
		// The upload view stores picked or captured images under the SD card path plus
		// "/<package>/imgChache/".
		addimg.SetConfig(app.getSdCardPath(), "/" + getPackageName(),
				ChacheUrl, "", false);
		anonymity_img_layout = (LinearLayout) findViewById(R.id.anonymity_img_layout);
		anonymity_img = (ImageView) findViewById(R.id.anonymity_img);
		jrTitleBar.setTitle("用户评价");
		EvaluateStarDisplay = (EvaluateStarDisplay) findViewById(R.id.evaluatestardisplay);
		EvaluateStarDisplay.toEvaluate();
		EvaluateStarDisplay.setEvaluateNum();

		evaluatecontext = (EditText) findViewById(R.id.evaluatecontext);

		submit = (Button) findViewById(R.id.submit);

		subtitle = (TextView) findViewById(R.id.subtitle);

		standard = (TextView) findViewById(R.id.standard);
		// Hidden from the start, although initData may still set its text.
		standard.setVisibility(View.GONE);

		imageUrl = (ImageView) findViewById(R.id.imageUrl);

		rl_goods_dedails = (RelativeLayout) findViewById(R.id.rl_goods_dedails);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera and gallery results are forwarded to the upload view so that it can add the new
		// image to its list.
		if (requestCode == CustomUploadView.REQUEST_CAMERA) {
			addimg.CameraBack();// 拍照返回
		}
		if (requestCode == CustomUploadView.REQUEST_GALLERY) {
			addimg.GalleryBack();// 相册返回
		}
	}

	/** 提交评价 */
	private void upLoadimg() {
		// The waiting dialog is created before the request so that the photo-upload callbacks can
		// hide it.
		dialog_Watting = new Dialog_Watting(this, null);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("model", evaluateModel);
		// Blocks repeated taps while the request is pending; only the failure callback makes the
		// button clickable again.
		submit.setClickable(false);

		orderHttp.getResultInfo("@CommentController.addComment3", map,
				Watting.UNLOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {

					@Override
					public void onSuccess(ResultInfo result) {
						// If photos were chosen, finishing is left to the upload chain. Otherwise
						// the screen finishes here.
						if (addimg.mapList.size() > 0) {
							uploadImage(guid);
							return;
						}
						Toast.makeText(Order_Evaluate_Activity.this, "评价成功", Toast.LENGTH_LONG)
								.show();
						Intent i = new Intent();
						i.putExtra("index", 1);
						setResult(RESULT_OK, i);
						finish();

					}

					@Override
					public void onFail(DataException e) {
						super.onFail(e);
						Toast.makeText(Order_Evaluate_Activity.this,
								"评价失败，请稍后再试", Toast.LENGTH_LONG).show();
						submit.setClickable(true);

					}
				});

	}

	/** 上传评价的照片 */
	private void uploadImage(final String guid) {
		// Each request carries one file, the "paths" entry of the mapList item at imaIndex.
		String[] pathstr = { addimg.mapList.get(imaIndex).get("paths") };
		FileUpload upload = new FileUpload("@CommentController.UploadCommentImgs",
				Watting.LOCK);
		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("cogiCogGuid", guid);
		upload.setValues(map2);
		upload.setFile(pathstr, "whatFile");
		upload.getResult(orderHttp, new DataCallBack<ResultInfo>(
				ResultInfo.class) {

			@Override
			public void onSuccess(ResultInfo result) {
				// Finishes after the last photo. For example, with three photos the uploads at
				// indices 0 and 1 each step imaIndex and recurse, and the success at index 2 ends
				// the screen.
				if (imaIndex == (addimg.mapList.size() - 1)) {
					Toast.makeText(Order_Evaluate_Activity.this, "评价成功", Toast.LENGTH_LONG)
							.show();
					Intent i = new Intent();
					i.putExtra("index", 1);
					setResult(RESULT_OK, i);
					dialog_Watting.WattingHide();
					finish();
				} else {
					imaIndex++;
					uploadImage(guid);
				}
			}

			@Override
			public void onFail(DataException e) {
				// A failed photo still ends with RESULT_OK, because the comment is already saved.
				// The remaining photos are skipped.
				super.onFail(e);
				Toast.makeText(Order_Evaluate_Activity.this,
						"评价成功，由于网络原因，部分图片上传失败", Toast.LENGTH_LONG).show();
				Intent i = new Intent();
				i.putExtra("index", 1);
				setResult(RESULT_OK, i);
				dialog_Watting.WattingHide();
				finish();

			}
		});
	}
}
