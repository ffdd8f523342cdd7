package com.aldara.cre.model;

import java.io.Serializable;

/**
 * 订单提交价格明细的一行：类型、数量、单价、小计（已是显示的文字）；tag 标记行的来历（"0" 优惠）
 */
public class OrderSubDetailModel implements Serializable {
	private String typeName;
	private String num;
	private String price;
	private String subTotalPrice;
	private String tag;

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

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
