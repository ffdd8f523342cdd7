/*
 * Groups the sub-order detail entries of a submission with a total carried as text. The list is
 * null until set, and the total is stored as given rather than computed from the entries.
 */
package com.aldara.cre.model;

import java.util.List;

public class OrderSubmitModel {
	private List<OrderSubDetailModel> orderSubModel;
	private String total;

	public List<OrderSubDetailModel> getOrderSubModel() {
		return orderSubModel;
	}

	public void setOrderSubModel(List<OrderSubDetailModel> orderSubModel) {
		this.orderSubModel = orderSubModel;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
