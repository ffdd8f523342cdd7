/*
 * Purchase-spec entry for one goods option: name, stock, price texts and color, quantity bounds
 * and display flags, plus the owning goods guid. It only stores values; quantity limits, prices
 * and flags are not checked against each other.
 */
package com.aldara.order.model;

import com.aldara.customviewhelper.BaseModel;

public class AttrNumModel extends BaseModel {
	/** 货品规格名称 */
	private String attrName;
	/** 商品库存 */
	private String specInventory;
	/** 货品规格价格显示文字（添加了单位的价格） */
	private String attrPriceText;
	/** 商家活动价显示名称 */
	private String attrPriceName;
	/** 货品规格guid */
	private String attrNo;
	/** 最小购买数 */
	private int minNum;
	/** 数量 */
	private int num;
	/** 最大购买数 */
	private int maxNum;

	/** 价格 */
	private float price;
	/** VIP价格 */
	private String priceVip;
	/** 价格显示框 */
	private boolean isPrice;
	/** VIP价格显示框 */
	private boolean isVip;

	/** 此规格的字色 */
	private int attrPriceTextColor;

	public String getAttrName() {
		return attrName;
	}

	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

	public String getSpecInventory() {
		return specInventory;
	}

	public void setSpecInventory(String specInventory) {
		this.specInventory = specInventory;
	}

	public String getAttrPriceText() {
		return attrPriceText;
	}

	public void setAttrPriceText(String attrPriceText) {
		this.attrPriceText = attrPriceText;
	}

	public String getAttrNo() {
		return attrNo;
	}

	public void setAttrNo(String attrNo) {
		this.attrNo = attrNo;
	}

	public int getMinNum() {
		return minNum;
	}

	public void setMinNum(int minNum) {
		this.minNum = minNum;
	}

	/**
	 * Nothing keeps num between minNum and maxNum, so code that sets num must clamp it itself. For
	 * example, with minNum 1 and maxNum 5, a request for 7 would be stored as 7.
	 */
	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getMaxNum() {
		return maxNum;
	}

	public void setMaxNum(int maxNum) {
		this.maxNum = maxNum;
	}

	/**
	 * Price is a float while priceVip and specInventory are strings, so arithmetic works only on
	 * price; the VIP price must be parsed first.
	 */
	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public boolean isPrice() {
		return isPrice;
	}

	/**
	 * This overload takes a boolean and sets the isPrice display flag, not the price; a float
	 * argument selects the other setPrice.
	 */
	public void setPrice(boolean isPrice) {
		this.isPrice = isPrice;
	}

	public int getAttrPriceTextColor() {
		return attrPriceTextColor;
	}

	public void setAttrPriceTextColor(int attrPriceTextColor) {
		this.attrPriceTextColor = attrPriceTextColor;
	}

	/** 商品 guid */
	private String goodsGuid;

	public String getGoodsGuid() {
		return goodsGuid;
	}

	public void setGoodsGuid(String goodsGuid) {
		this.goodsGuid = goodsGuid;
	}

	public String getAttrPriceName() {
		return attrPriceName;
	}

	public void setAttrPriceName(String attrPriceName) {
		this.attrPriceName = attrPriceName;
	}

	public String getPriceVip() {
		return priceVip;
	}

	public void setPriceVip(String priceVip) {
		this.priceVip = priceVip;
	}

	public boolean isVip() {
		return isVip;
	}

	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}

}
