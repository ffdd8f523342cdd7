package com.aldara.order.model;

/**
 * One fee line of a child order. Every value is a String stored exactly as given, with no parsing
 * and no derived fields.
 */
public class OrderChildPriceModel {

	private String ocpriceCreateTime;//创建时间
	/**
	 * The deleted marker is a String, not a boolean. Its accepted values are whatever the producer
	 * sends.
	 */
	private String ocpriceDeleted;
	private String ocpriceGuid;
	private String ocpriceId;
	private String ocpriceGcpcGuid;
	private String ocpriceName;//费用名称
	/**
	 * Both prio and ocpriceOcpcGuid carry the same "fee type" note, but they are separate fields.
	 * Setting one never updates the other, and ocpricePrio is a third, distinct field.
	 */
	private String prio;//费用类型
	private String ocpriceNumName;//每单位
	private String ocpriceNum;//单位数量
	private String ocpricePrice;//单价
	private String ocpriceOrderchildGuid;
	private String ocpriceOrderchildId;//子订单
	private String ocpricePrio;//费用编码
	private String ocpriceRemark;
	/**
	 * The total is not computed from ocpricePrice times ocpriceNum. With a price of "12.5" and a
	 * quantity of "4", the total is still whatever was set, not "50", unless the producer sets it.
	 */
	private String ocpriceTotal;//费用合计
	private String ocpriceOcpcGuid;//费用类型
	public String getOcpriceId() {
		return ocpriceId;
	}
	public void setOcpriceId(String ocpriceId) {
		this.ocpriceId = ocpriceId;
	}
	public String getOcpriceGcpcGuid() {
		return ocpriceGcpcGuid;
	}
	public void setOcpriceGcpcGuid(String ocpriceGcpcGuid) {
		this.ocpriceGcpcGuid = ocpriceGcpcGuid;
	}
	public String getOcpricePrio() {
		return ocpricePrio;
	}
	public void setOcpricePrio(String ocpricePrio) {
		this.ocpricePrio = ocpricePrio;
	}
	public String getOcpriceOrderchildId() {
		return ocpriceOrderchildId;
	}
	public void setOcpriceOrderchildId(String ocpriceOrderchildId) {
		this.ocpriceOrderchildId = ocpriceOrderchildId;
	}
	/**
	 * @return the ocpriceDeleted
	 */
	public String getOcpriceDeleted() {
		return ocpriceDeleted;
	}
	/**
	 * @param ocpriceDeleted the ocpriceDeleted to set
	 */
	public void setOcpriceDeleted(String ocpriceDeleted) {
		this.ocpriceDeleted = ocpriceDeleted;
	}
	/**
	 * @return the ocpriceNumName
	 */
	public String getOcpriceNumName() {
		return ocpriceNumName;
	}
	/**
	 * @param ocpriceNumName the ocpriceNumName to set
	 */
	public void setOcpriceNumName(String ocpriceNumName) {
		this.ocpriceNumName = ocpriceNumName;
	}
	/**
	 * @return the ocpriceGuid
	 */
	public String getOcpriceGuid() {
		return ocpriceGuid;
	}
	/**
	 * @param ocpriceGuid the ocpriceGuid to set
	 */
	public void setOcpriceGuid(String ocpriceGuid) {
		this.ocpriceGuid = ocpriceGuid;
	}
	/**
	 * @return the ocpriceOrderchildGuid
	 */
	public String getOcpriceOrderchildGuid() {
		return ocpriceOrderchildGuid;
	}
	/**
	 * @param ocpriceOrderchildGuid the ocpriceOrderchildGuid to set
	 */
	public void setOcpriceOrderchildGuid(String ocpriceOrderchildGuid) {
		this.ocpriceOrderchildGuid = ocpriceOrderchildGuid;
	}
	/**
	 * @return the ocpriceOcpcGuid
	 */
	public String getOcpriceOcpcGuid() {
		return ocpriceOcpcGuid;
	}
	/**
	 * @param ocpriceOcpcGuid the ocpriceOcpcGuid to set
	 */
	public void setOcpriceOcpcGuid(String ocpriceOcpcGuid) {
		this.ocpriceOcpcGuid = ocpriceOcpcGuid;
	}
	/**
	 * @return the ocpriceName
	 */
	public String getOcpriceName() {
		return ocpriceName;
	}
	/**
	 * @param ocpriceName the ocpriceName to set
	 */
	public void setOcpriceName(String ocpriceName) {
		this.ocpriceName = ocpriceName;
	}
	/**
	 * @return the ocpricePrice
	 */
	public String getOcpricePrice() {
		return ocpricePrice;
	}
	/**
	 * @param ocpricePrice the ocpricePrice to set
	 */
	public void setOcpricePrice(String ocpricePrice) {
		this.ocpricePrice = ocpricePrice;
	}
	/**
	 * @return the ocpriceNum
	 */
	public String getOcpriceNum() {
		return ocpriceNum;
	}
	/**
	 * @param ocpriceNum the ocpriceNum to set
	 */
	public void setOcpriceNum(String ocpriceNum) {
		this.ocpriceNum = ocpriceNum;
	}
	/**
	 * @return the ocpriceRemark
	 */
	public String getOcpriceRemark() {
		return ocpriceRemark;
	}
	/**
	 * @param ocpriceRemark the ocpriceRemark to set
	 */
	public void setOcpriceRemark(String ocpriceRemark) {
		this.ocpriceRemark = ocpriceRemark;
	}
	/**
	 * @return the ocpriceTotal
	 */
	public String getOcpriceTotal() {
		return ocpriceTotal;
	}
	/**
	 * @param ocpriceTotal the ocpriceTotal to set
	 */
	public void setOcpriceTotal(String ocpriceTotal) {
		this.ocpriceTotal = ocpriceTotal;
	}
	/**
	 * @return the ocpriceCreateTime
	 */
	public String getOcpriceCreateTime() {
		return ocpriceCreateTime;
	}
	/**
	 * @param ocpriceCreateTime the ocpriceCreateTime to set
	 */
	public void setOcpriceCreateTime(String ocpriceCreateTime) {
		this.ocpriceCreateTime = ocpriceCreateTime;
	}
	
	public String getPrio() {
		return prio;
	}
	/**
	 * @param prio the prio to set
	 */
	public void setPrio(String prio) {
		this.prio = prio;
	}
	
}
