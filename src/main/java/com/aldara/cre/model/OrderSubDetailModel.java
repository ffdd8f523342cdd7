/*
 * Adds one mutable text field to the inherited row; tag starts null, and the getter returns it
 * unchanged.
 */
package com.aldara.cre.model;

/**
 * 订单提交价格明细的一行：类型、数量、单价、小计（已是显示的文字）；tag 标记行的来历（"0" 优惠）
 */
public class OrderSubDetailModel extends com.aldara.order.model.OrderSubDetailModel {
	private String tag;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
