/*
 * Bottom bar of an order submit screen. It shows the total from an OrderSubmitModel, an underlined
 * detail link that opens a popup with the model's sub-model, and a submit button whose listener
 * and enabled look the caller sets. setModel drives the total text and setSubmitEnable drives the
 * button state. The detail link needs a model with a sub-model set first.
 */
package com.aldara.order.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.aldara_order.activity.OrderSubmitBottomPopupWindow;
import com.aldara.order.model.OrderSubmitModel;
import com.lidroid.xutils.util.LogUtils;

/**
 * 订单提交底下的View
 *
 */
public class OrderSubmitBottomView extends LinearLayout implements OnClickListener{

	/** 提交按钮是否有效 */
	private boolean isSubmitEnable;

	/** 总价 */
	private TextView tvTotal;
	/** 显示详细列表 */
	private TextView tvDetail;
	/** 提交按钮 */
	private Button btnSubmit;

	/** 提交按钮监听者 */
	private OnClickListener listener;
	/** 订单提交需要的Model */
	private OrderSubmitModel model;
	/**提交按钮可用的资源id*/
	private int drawableEnableRes = -1;
	
	public OrderSubmitBottomView(Context context) {
		this(context, null);
	}

	public OrderSubmitBottomView(Context context, AttributeSet attr) {
		super(context, attr);
		init();
	}

	private void init() {
		// Inflating with this as root attaches the bar's children directly to this LinearLayout.
		initView(LayoutInflater.from(getContext()).inflate(R.layout.view_order_submit_bottom, this));
	}

	private void initView(View view) {
		tvTotal = (TextView) view.findViewById(R.id.tv_view_order_submit_bottom_realpay_num);
		tvDetail = (TextView) view.findViewById(R.id.tv_view_order_submit_bottom_detail);
		btnSubmit = (Button) view.findViewById(R.id.btn_view_order_submit_bottom_submit);
		initTvDetail();
	}
	
	/** 初始化TvDetail */
	private void initTvDetail(){
		// 给详细文字加下划线
		tvDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// 给详细文字加上抗锯齿
		tvDetail.getPaint().setAntiAlias(true);
		tvDetail.setOnClickListener(this);
	}
	/** 设置视图 */
	private void setView() {
		// A null total is shown as empty text.
		tvTotal.setText(null == model.getTotal() ? "" : model.getTotal());
	}

	/** 设置提交按钮的状态 */
	private void setSubmitBtnState(boolean isEnable) {
		// Disabling also blocks clicks, so the submit listener does not fire while disabled.
		btnSubmit.setClickable(isEnable);
		btnSubmit.setEnabled(isEnable);
		// -1 means no custom enabled background, so orange is used; the disabled background is
		// always gray_nine. setDrawableEnableRes does not repaint, so call it before
		// setSubmitEnable.
		if (-1 != drawableEnableRes) {
			btnSubmit.setBackgroundResource(isEnable?drawableEnableRes:R.color.gray_nine);
		}else{
			btnSubmit.setBackgroundResource(isEnable?R.color.orange:R.color.gray_nine);
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.tv_view_order_submit_bottom_detail){
			clickTvDetail();
		}
	}
	
	/** 点击详细按钮 */
	private void clickTvDetail(){
		if(null != model && null != model.getOrderSubModel()){
			OrderSubmitBottomPopupWindow popup = new OrderSubmitBottomPopupWindow(getContext(), model.getOrderSubModel(), getHeight());
			// Anchored at the bottom of the window and raised by this bar's height, which is also
			// passed to the popup.
			popup.showAtLocation(this, Gravity.BOTTOM, 0, getHeight());
		}else{
			LogUtils.e("设置详细列表信息model是空的");
		}
		
	}
	
	/** getListener */
	public OnClickListener getListener() {
		return listener;
	}

	/** setListener */
	public void setSubmitListener(OnClickListener listener) {
		// The listener goes straight onto the submit button; the field only serves getListener.
		this.listener = listener;
		btnSubmit.setOnClickListener(listener);
	}

	/** 设置提交按钮的文字 */
	public void setSubmitText(String text) {
		btnSubmit.setText(text);
	}
	
	/** isSubmitEnable */
	public boolean isSubmitEnable() {
		// Starts false, but the button is restyled only once setSubmitEnable is called.
		return isSubmitEnable;
	}

	/** setSubmitEnable */
	public void setSubmitEnable(boolean isSubmitEnable) {
		this.isSubmitEnable = isSubmitEnable;
		setSubmitBtnState(this.isSubmitEnable);
	}

	/** 购买按钮EnableDrawable */
	public int getDrawableEnableRes() {
		return drawableEnableRes;
	}

	/** 设置购买按钮EnableDrawable */
	public void setDrawableEnableRes(int drawableEnableRes) {
		this.drawableEnableRes = drawableEnableRes;
	}

	/** 返回对象 */
	public OrderSubmitModel getModel() {
		return model;
	}

	/** 设置model的值 */
	public void setModel(OrderSubmitModel model) {
		this.model = model;
		// A null model is stored, but the current total text stays unchanged and only an error is
		// logged.
		if (null != model) {
			setView();
		}else{
			LogUtils.e("设置的Model是空的");
		}
	}

}
