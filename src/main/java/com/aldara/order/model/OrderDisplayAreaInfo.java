/*
 * Describes one configured display region of an order detail: a type string plus optional content
 * blocks, namely key-value rows, shop information, goods information, plain order-info lines and
 * custom expand entries. No field is initialized, so any block missing from the data stays null
 * and readers must check each one before use.
 */
package com.aldara.order.model;

import java.util.List;

public class OrderDisplayAreaInfo {

	/**
	 * type is a free string, and nothing in this class ties its value to which of the blocks below
	 * is filled.
	 */
	String type;
	List<KeyValueInfo> key_value;
	ShopInformationInfo businessAddress;	//商家信息
	GoodsInformationInfo expressGoodsModule;	//商品信息
	List<String> orderInfo;
	List<ExpandsInfo>streamModule;		//自定义扩展
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public List<KeyValueInfo> getKey_value() {
		return key_value;
	}
	public void setKey_value(List<KeyValueInfo> key_value) {
		this.key_value = key_value;
	}
	public ShopInformationInfo getBusinessAddress() {
		return businessAddress;
	}
	public void setBusinessAddress(ShopInformationInfo businessAddress) {
		this.businessAddress = businessAddress;
	}
	public GoodsInformationInfo getExpressGoodsModule() {
		return expressGoodsModule;
	}
	public void setExpressGoodsModule(GoodsInformationInfo expressGoodsModule) {
		this.expressGoodsModule = expressGoodsModule;
	}
	
	public List<String> getOrderInfo() {
		return orderInfo;
	}
	public void setOrderInfo(List<String> orderInfo) {
		this.orderInfo = orderInfo;
	}
	public List<ExpandsInfo> getStreamModule() {
		return streamModule;
	}
	public void setStreamModule(List<ExpandsInfo> streamModule) {
		this.streamModule = streamModule;
	}
	
}
