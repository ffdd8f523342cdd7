/*
 * Submit bar at the bottom of the order page. It shows the total from an OrderSubmitModel, a
 * submit button whose enabled look can be switched, and an underlined detail link that opens
 * OrderSubmitBottomPopupWindow with the model's breakdown. setModel supplies the data for both the
 * total and the popup, and setSubmitListener wires the button. setDrawableEnableRes must come
 * before setSubmitEnable, because the background is only applied when the state is set.
 */
package com.aldara.cre.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.cre.R;
import com.aldara.cre.model.OrderSubmitModel;
import com.lidroid.xutils.util.LogUtils;

/**
 * 订单提交页面底部自定义组件
 * @Documented OrderSubmitBottomView.java
 */
public class OrderSubmitBottomView extends LinearLayout implements View.OnClickListener{

	/**
	 * -1 means no custom enabled background, so orange is used.
	 */
	private int drawableEnableRes = -1;
	/**
	 * Mirrors the last setSubmitEnable call and starts false. Until that call the button keeps its
	 * state from the layout.
	 */
	private boolean isSubmitEnable;
	private Button btnSubmit;
	private TextView tvDetail;
	private TextView tvTotal;
	private OrderSubmitModel model;
	private OnClickListener listener;

	public OrderSubmitBottomView(Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}

	public OrderSubmitBottomView(Context context) {
		this(context, null);
	}

	private void init() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.view_order_submit_bottom, this);
		initView(view);
	}

	private void initView(View view) {
		tvTotal = (TextView) view
				.findViewById(R.id.tv_view_order_submit_bottom_realpay_num);
		tvDetail = (TextView) view
				.findViewById(R.id.tv_view_order_submit_bottom_detail);
		btnSubmit = (Button) view
				.findViewById(R.id.btn_view_order_submit_bottom_submit);
		initTvDetail();
	}

	private void initTvDetail() {
		// setFlags replaces every paint flag with underline alone, so anti-aliasing has to be
		// turned back on in the next line.
		tvDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvDetail.getPaint().setAntiAlias(true);
		tvDetail.setOnClickListener(this);
	}
	
	

	private void setView() {
		// A null total is shown as empty text.
		tvTotal.setText(model.getTotal() == null ? "" : model.getTotal());
	}

	private void setSubmitBtnState(boolean isEnable) {
		// Sets both clickable and enabled so the disabled button ignores taps and shows its
		// disabled state.
		btnSubmit.setClickable(isEnable);
		btnSubmit.setEnabled(isEnable);
		// With a custom resource set, an enabled button shows that resource. Otherwise it is
		// orange, and a disabled one is gray either way.
		if (-1 != drawableEnableRes) {
			btnSubmit.setBackgroundResource(isEnable ? drawableEnableRes
					: R.color.gray_nine);
		} else {
			btnSubmit.setBackgroundResource(isEnable ? R.color.orange
					: R.color.gray_nine);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_view_order_submit_bottom_detail) {
			clickTvDetail();
		}
	}

	private void clickTvDetail() {
		if (model != null && null != model.getOrderSubModel()) {
			// Passing this bar's height as the margin, and again as the y offset from the bottom,
			// places the popup just above the bar.
			OrderSubmitBottomPopupWindow popup = new OrderSubmitBottomPopupWindow(
					getContext(), model.getOrderSubModel(), getHeight());
			popup.showAtLocation(this, Gravity.BOTTOM, 0, getHeight());
		} else {
			// No popup is shown if there is no model or it has no breakdown list. Only the error
			// is logged.
			LogUtils.e("设置详细列表信息model是空的");
		}
	}
	public OnClickListener getListener() {
		return listener;
	}
	public void setSubmitListener(OnClickListener listener) {
		this.listener = listener;
		// The listener goes straight to the button, so submit taps never pass through this view's
		// onClick.
		btnSubmit.setOnClickListener(listener);
	}

	public void setSubmitText(String text) {
		btnSubmit.setText(text);
	}

	public boolean isSubmitEnable() {
		return isSubmitEnable;
	}

	public void setSubmitEnable(boolean isSubmitEnable) {
		this.isSubmitEnable = isSubmitEnable;
		setSubmitBtnState(isSubmitEnable);
	}

	public int getDrawableEnableRes() {
		return drawableEnableRes;
	}

	public void setDrawableEnableRes(int drawableEnableRes) {
		// Only stored here. It takes effect at the next setSubmitEnable.
		this.drawableEnableRes = drawableEnableRes;
	}

	public OrderSubmitModel getModel() {
		return model;
	}

	public void setModel(OrderSubmitModel model) {
		// A null model is still stored, which clears it for the popup, but the total text shown
		// earlier stays.
		this.model = model;
		if (model != null) {
			setView();
		} else {
			LogUtils.e("设置的Model是空的");
		}
	}

}
