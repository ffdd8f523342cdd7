package com.aldara.cre.adapter;

import android.content.Context;

import com.aldara.cre.model.OrderSubDetailModel;

import java.util.List;

/**
 * Rows of the express order's price detail popup, through the aldara_order adapter of the same name.
 */
public class OrderSubmitDetailAdapter extends com.aldara.aldara_order.adapter.OrderSubmitDetailAdapter {

	public OrderSubmitDetailAdapter(Context context, List<OrderSubDetailModel> models) {
		super(context, models);
	}
}
