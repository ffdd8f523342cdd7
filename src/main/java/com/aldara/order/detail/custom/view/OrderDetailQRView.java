/*
 * Shows the order number as text and as a QR image, but only for certain order states.
 * setOrderDetail stores the order and immediately runs inspectState, which reads a class number
 * from the shared OrderDetailControl. It then decides whether the outer layout and this view are
 * visible, and calls setQRImage for qualifying states.
 */
package com.aldara.order.detail.custom.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.detail.custom.view.model.KeyValue;
import com.aldara.order.detail.custom.view.model.OrderDetail;
import com.aldara.order.detail.custom.view.model.OrderExtraInfo;
import com.aldara.order.detail.custom.view.model.State;
import com.zxing.view.CreateQRImageTest;

/**
 * 订单号二维码
 * 
 */
public class OrderDetailQRView extends FrameLayout {

	TextView label;
	ImageView qrImageView;
	OrderDetail orderDetail;
	LinearLayout outLayout;

	/**
	 * Must be called with a non-null order whenever the class number is not "7", because
	 * inspectState then reads its state.
	 */
	public void setOrderDetail(OrderDetail orderDetail) {
		this.orderDetail = orderDetail;
		inspectState();
	}

	public OrderDetailQRView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.ui_order_detail_qr, this);
		label = (TextView) findViewById(R.id.tv_qr_label);
		label.setTextSize(14);
		outLayout = (LinearLayout) findViewById(R.id.out);
		qrImageView = (ImageView) findViewById(R.id.img_qr);

	}

	private void inspectState() {
		OrderDetailControl control = OrderDetailControl.getControl(getContext());
		String gcClassCode = control.getGcClassNo();
		// For class number "7", only the inner layout is hidden, and this view's own visibility is
		// left as it was.
		if ("7".equals(gcClassCode)) {
			outLayout.setVisibility(View.GONE);
		} else {
			outLayout.setVisibility(View.VISIBLE);
			State stateObj = orderDetail.getState();
			// A missing state or an empty state code returns early, leaving this view's visibility
			// and any earlier QR content unchanged.
			if (stateObj == null) {
				return;
			}
			String stateCode = stateObj.getStateCode();
			if (TextUtils.isEmpty(stateCode)) {
				return;
			}
			// A non-numeric state code throws NumberFormatException.
			int tempNo = Integer.parseInt(stateCode);
			switch (tempNo) {
			// Only states 2 and 12 show the view with a QR image. Other states hide the whole view.
			case 2:
			case 12:
				setVisibility(View.VISIBLE);
				setQRImage();
				break;
			default:
				setVisibility(View.GONE);
				break;
			}
		}
		
	}

	private void setQRImage() {
		// Assumes getOrderExtraInfo is non-null. With no order number, or an empty one, the label
		// and image keep their previous content.
		OrderExtraInfo orderExtraInfo = orderDetail.getOrderExtraInfo();
		KeyValue orderNumKV = orderExtraInfo.getOrderNumber();
		if (orderNumKV != null) {
			String orderNum = orderNumKV.getValue();
			if (!TextUtils.isEmpty(orderNum)) {
				label.setText(orderNum);
				CreateQRImageTest qrImageCreator = new CreateQRImageTest();
				qrImageView.setImageBitmap(qrImageCreator.createQRImage(orderNum));
			}
		}

	}

}
