package com.aldara.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * The goods of a commented order: name, photo and its type values (at least two).
 */
public class GoodsInformationInfo implements Serializable {
	private String gName;
	private String goodsPhoto;
	private List<String> goodsType;

	public String getgName() {
		return gName;
	}

	public void setgName(String gName) {
		this.gName = gName;
	}

	public String getGoodsPhoto() {
		return goodsPhoto;
	}

	public List<String> getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(List<String> goodsType) {
		this.goodsType = goodsType;
	}
}
