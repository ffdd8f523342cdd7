package com.aldara.order.detail.custom.view.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of @OrderController.OrderStateTabList: the state tabs of an order list.
 */
public class OrderListHeaderModel implements Serializable {
	private List<OrderListHeaderStateModel> orderStateTabList;

	public List<OrderListHeaderStateModel> getOrderStateTabList() {
		return orderStateTabList;
	}
}
