package com.aldara.order.model;

/**
 * 订单种类详情
 * 
 */
public class OrderClassDetialInfo {
	/**
	 * These are three independent String fields, each null until set. None of them is derived from
	 * another.
	 */
	private String gcName;
	private String gcClassNo;
	private String classCode;

	/**
	 * @return the gcName
	 */
	public String getGcName() {
		return gcName;
	}

	/**
	 * @param gcName
	 *            the gcName to set
	 */
	public void setGcName(String gcName) {
		this.gcName = gcName;
	}

	/**
	 * @return the gcClassNo
	 */
	public String getGcClassNo() {
		return gcClassNo;
	}

	/**
	 * @param gcClassNo
	 *            the gcClassNo to set
	 */
	public void setGcClassNo(String gcClassNo) {
		this.gcClassNo = gcClassNo;
	}

	/**
	 * @return the classCode
	 */
	public String getClassCode() {
		return classCode;
	}

	/**
	 * @param classCode
	 *            the classCode to set
	 */
	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

}
