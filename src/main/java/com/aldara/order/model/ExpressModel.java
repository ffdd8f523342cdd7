/*
 * Holds the parcel of one express order as text fields: order name, shop, item, image link and
 * weight. GroupOrderInfo keeps a list of these. itemName has a getter but no setter, so no method
 * of this class assigns it.
 */
package com.aldara.order.model;

import java.io.Serializable;

/**
 * The parcel of an express order in the combined list.
 */
public class ExpressModel implements Serializable {
	private String orderName;
	private String shopName;
	private String itemName;
	private String imageUrl;
	/**
	 * The weight is kept as display text, not a number, so no unit or range check happens here.
	 */
	private String weight;

	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getItemName() {
		return itemName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
