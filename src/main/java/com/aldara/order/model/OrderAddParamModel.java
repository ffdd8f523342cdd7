/*
 * Wraps a list of OrderInfoModel under the ComplexModel type; the list is null until setOrdermodel
 * is called, and the getter returns that same reference.
 */
package com.aldara.order.model;

import com.aldara.model.ComplexModel;

import java.util.List;

/**
 * 订单添加参数传送实体类
 */
public class OrderAddParamModel implements ComplexModel {

	private List<OrderInfoModel> ordermodel;

	public List<OrderInfoModel> getOrdermodel() {
		return ordermodel;
	}

	public void setOrdermodel(List<OrderInfoModel> ordermodel) {
		this.ordermodel = ordermodel;
	}

}
