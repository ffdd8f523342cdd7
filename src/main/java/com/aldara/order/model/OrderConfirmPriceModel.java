package com.aldara.order.model;

/**
 * Float values are stored as given. The sum is not computed from the price here, and the date is
 * an unparsed String.
 */
public class OrderConfirmPriceModel {

	private float ocpsum;
	
	private String ocpDate;
	private float ocpprice;
	/**
	 * @return the ocpsum
	 */
	public float getOcpsum() {
		return ocpsum;
	}
	/**
	 * @param ocpsum the ocpsum to set
	 */
	public void setOcpsum(float ocpsum) {
		this.ocpsum = ocpsum;
	}
	/**
	 * @return the ocpDate
	 */
	public String getOcpDate() {
		return ocpDate;
	}
	/**
	 * @param ocpDate the ocpDate to set
	 */
	public void setOcpDate(String ocpDate) {
		this.ocpDate = ocpDate;
	}
	/**
	 * @return the ocpprice
	 */
	public float getOcpprice() {
		return ocpprice;
	}
	/**
	 * @param ocpprice the ocpprice to set
	 */
	public void setOcpprice(float ocpprice) {
		this.ocpprice = ocpprice;
	}
}
