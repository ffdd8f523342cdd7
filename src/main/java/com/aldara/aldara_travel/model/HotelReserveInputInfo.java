/*
 * Holds the hotel list query as eleven string fields that callers fill one by one through setters.
 * The class has no getters, so nothing in it reads the values back. Every value, prices, times,
 * coordinates and paging included, is kept as text, so the caller must format each one before
 * setting it.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

/** 酒店列表查询条件 */
public class HotelReserveInputInfo extends BaseModel {
	private String shopName;
	private String adress;
	private String starRating;
	/**
	 * The price range is two independent strings; this class does not relate pricemin to pricemax.
	 */
	private String pricemin;
	private String pricemax;
	private String startTime;
	private String endTime;
	private String lat;
	private String lng;
	/**
	 * Paging values are strings like the rest, and any field left unset stays null.
	 */
	private String pageIndex;
	private String pageSize;

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setAdress(String adress) {
		this.adress = adress;
	}

	public void setStarRating(String starRating) {
		this.starRating = starRating;
	}

	public void setPricemin(String pricemin) {
		this.pricemin = pricemin;
	}

	public void setPricemax(String pricemax) {
		this.pricemax = pricemax;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
}
