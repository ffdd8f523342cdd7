/*
 * Shows one key/value line of the order total, with both texts set to size 14 on each setValue
 * call.
 */
package com.aldara.order.detail.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aldara.aldara_order.R;
import com.aldara.order.detail.custom.view.model.KeyValue;

/**
 * 订单详细信息中的价格总计
 */
public class OrderDetailSumView extends FrameLayout {

	TextView keyView, valueView;

	public OrderDetailSumView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.ui_order_detail_sum, this);
		keyView = (TextView) findViewById(R.id.key);
		valueView = (TextView) findViewById(R.id.value);
	}

	/**
	 * keyValue must be non-null. Unlike the pay view, no colour is applied here.
	 */
	public void setValue(KeyValue keyValue) {
		keyView.setText(keyValue.getKey());
		keyView.setTextSize(14);
		valueView.setText(keyValue.getValue());
		valueView.setTextSize(14);
	}

}
