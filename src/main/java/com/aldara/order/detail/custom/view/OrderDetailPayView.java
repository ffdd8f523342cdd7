/*
 * Shows one key/value line of the order's payment state, with the value in red.
 */
package com.aldara.order.detail.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.order.detail.custom.view.model.KeyValue;

/**
 * 订单详细信息中的付款状态
 */
public class OrderDetailPayView extends FrameLayout {

	TextView keyView, valueView;

	public OrderDetailPayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.ui_order_detail_sum, this);
		keyView = (TextView) findViewById(R.id.key);
		valueView = (TextView) findViewById(R.id.value);
		// The size 15 set here is overwritten to 14 by setValue. The red colour remains.
		valueView.setTextSize(15);
		valueView.setTextColor(getResources().getColor(R.color.red));
	}

	/**
	 * keyValue must be non-null. Both texts are set to size 14 on every call.
	 */
	public void setValue(KeyValue keyValue) {
		keyView.setText(keyValue.getKey());
		keyView.setTextSize(14);
		valueView.setText(keyValue.getValue());
		valueView.setTextSize(14);
	}

}
