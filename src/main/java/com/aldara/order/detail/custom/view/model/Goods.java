/*
 * Describes one ordered item: image, unit price, title, spec strings and two quantities, all set
 * through plain setters and serialized as part of its order. TemplateGoodsClassView reads a list
 * of these and takes the image, subtitle and unit price from the first item only.
 */
package com.aldara.order.detail.custom.view.model;

import java.io.Serializable;
import java.util.List;

public class Goods implements Serializable {

	private String goodsGuid;
	/**
	 * TemplateGoodsClassView calls length() on the first item's URL, so it must not be null there;
	 * an empty string skips the image.
	 */
	private String imageUrl;
	private String unitPrice;
	private Quantity quantityOne;
	/**
	 * For lists of two or more items only this second quantity is shown per row; a single item
	 * shows both, joined by two spaces when each has a unit.
	 */
	private Quantity quantityTwo;
	/**
	 * Null or empty means no spec; otherwise the entries are joined with spaces and the "规格:"
	 * prefix is removed for display.
	 */
	private List<String> goodsTypeValues;// 规格
	private String subTitle;  // 标题
	


	public String getGoodsGuid() {
		return goodsGuid;
	}

	public void setGoodsGuid(String goodsGuid) {
		this.goodsGuid = goodsGuid;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public Quantity getQuantityOne() {
		return quantityOne;
	}

	public void setQuantityOne(Quantity quantityOne) {
		this.quantityOne = quantityOne;
	}

	public Quantity getQuantityTwo() {
		return quantityTwo;
	}

	public void setQuantityTwo(Quantity quantityTwo) {
		this.quantityTwo = quantityTwo;
	}

	public List<String> getGoodsTypeValues() {
		return goodsTypeValues;
	}

	public void setGoodsTypeValues(List<String> goodsTypeValues) {
		this.goodsTypeValues = goodsTypeValues;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
}
