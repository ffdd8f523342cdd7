/*
 * Holds one station record as three strings: the coding, plus the name and its pinyin form noted
 * beside them. It has direct getters and setters and no base class.
 */
package com.aldara.aldara_travel.model;

public class TrainAddressBackInfo {


	/**
	 * Every field starts null, and no setter checks or trims its input, so a blank or null value
	 * passes through unchanged.
	 */
	private String  trstationCoding    ;
	 private String trstationName      ;// 车站名称
	 private String trstationNamecode  ;// 车站名称拼音
	public String getTrstationCoding() {
		return trstationCoding;
	}
	public void setTrstationCoding(String trstationCoding) {
		this.trstationCoding = trstationCoding;
	}
	public String getTrstationName() {
		return trstationName;
	}
	public void setTrstationName(String trstationName) {
		this.trstationName = trstationName;
	}
	public String getTrstationNamecode() {
		return trstationNamecode;
	}
	public void setTrstationNamecode(String trstationNamecode) {
		this.trstationNamecode = trstationNamecode;
	}
	 
	 
}
