package com.aldara.order.model;

import java.io.Serializable;

/**
 * One row of the submit bar's price detail: type, count, unit price and subtotal, as shown.
 */
public class OrderSubDetailModel implements Serializable {
	private String typeName;
	private String num;
	private String price;
	private String subTotalPrice;

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSubTotalPrice() {
		return subTotalPrice;
	}

	public void setSubTotalPrice(String subTotalPrice) {
		this.subTotalPrice = subTotalPrice;
	}
}
