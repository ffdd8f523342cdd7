/*
 * Shows the order title in a TextView at text size 15. When OrderDetailControl reports gc class
 * code "7", it hides the whole view instead and never reads orderDetail.
 */
package com.aldara.order.detail.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.order.controller.OrderDetailControl;
import com.aldara.order.detail.custom.view.model.OrderDetail;

public class OrderTitle extends FrameLayout {

	TextView titleView;
	OrderDetail orderDetail;
	public OrderTitle(Context context, AttributeSet attrs) {
		super(context, attrs);

		inflate(context, R.layout.ui_order_detail_view_title, this);

		titleView = (TextView) findViewById(R.id.top_goods_title);

	}

	public void setTitle(OrderDetail orderDetail) {
		OrderDetailControl control = OrderDetailControl.getControl(getContext());
		String gcClassCode = control.getGcClassNo();
		// Only the else branch sets text; nothing here sets the view visible again after a later
		// call.
		if ( gcClassCode != null && gcClassCode.equals("7")) {
            setVisibility(View.GONE);
		} else {
			titleView.setText(orderDetail.getTitle());
			titleView.setTextSize(15.0f);
		}

	}

}
