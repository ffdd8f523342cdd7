/*
 * Carries one payment or refund record as plain String fields mirroring a transaction table, with
 * public static codes for its category and state. Every field, numeric ones included, is a String,
 * so callers compare codes with equals against the constants here and parse amounts themselves.
 * The no-argument constructor sets nothing, so each field stays null until its setter runs.
 */
package com.aldara.pay.model;

public class PayTransactionInfo{
	/**
	 * 交易类别：1支付、2退款
	 */
	public static String Category_Pay = "1";
	/**
	 * The category and state codes are public static but not final, so a comparison uses whatever
	 * value they hold at that moment; compare with equals, since == on Strings tests identity
	 * only.
	 */
	public static String Category_Refund = "2";
	
	/**
	 * 未支付
	 */
	public static String State_Un_Pay = "1";
	/**
	 * 等待支付
	 */
	public static String State_wait_Pay = "2";
	/**
	 * 等待确认
	 */
	public static String State_Wait_Confirm = "3";
	/**
	 * 支付成功
	 */
	public static String State_succeed_Pay = "4";
	/**
	 * 支付失败
	 */
	public static String State_Fail_Pay = "5";
	
	


	/**
	 * Leaves every field null; the setters fill the record one field at a time.
	 */
	public PayTransactionInfo(){
		
	}
	/**
	 * auto_increment
	 */
	private String id;
	/**
	 * varchar(50) T_Transaction.TI_ID
	 */
	private String tiId;
	/**
	 * varchar(50) 用户ID
	 */
	private String tiUid;
	/**
	 * varchar(500) 订单来自;注：订单ID与订单来自需要同时记录，这样查询的时候才能快速定位
	 */
	private String tiOrderFrom;
	/**
	 * varchar(50) 订单ID
	 */
	private String tiOrderId;
	/**
	 * int 交易总金额，一订单总 
	 */
	private String tiTotalFee;
	/**
	 * tinyint 交易类别：1支付、2退款
	 */
	private String tiCategory;
	/**
	 * tinyint 交易状态：1未支付 2等待支付 3信息不足，等待确认 4支付成功 5支付失败 
	 */
	private String tiState;
	/**
	 * varchar(50) 转出平台：不明转出、财付通、支付宝
	 */
	private String tiOutPlatform;
	/**
	 * varchar(50) 转出账号：如果是不明来源，那么是写IP
	 */
	private String tiOutAccount;
	/**
	 * varchar(50) 转入平台：财付通、支付宝
	 */
	private String tiInPlatform;
	/**
	 * varchar(50) 转入账号
	 */
	private String tiInAccount;
	/**
	 * datetime 交易时间
	 */
	private String tiTime;
	/**
	 * varchar(50) 支付流水号（支付机构的统一来流水号）
	 */
	private String tiPaySerialNumber;
	/**
	 * varchar(500) 编辑记录：记录是谁改了，改了哪些信息，在哪里改的，时间
	 */
	private String tiEditTime;
	/**
	 * varchar(500)
	 */
	private String tiRemark;
	/**
	 * bit 0正常
	 */
	private String tiDeleted;
	/**
	 * varchar(50) 支付编号
	 */
	private String tiPayNo;
	
	/**
	 * varchar 订单标题
	 */
	private String orderTitle;
	
	/**
	 * varchar 订单详情
	 */
	private String orderDetail;

	/**
	 * The accessors read and write fields directly with no validation, so a setter accepts null or
	 * any text, including state codes outside "1" to "5".
	 */
	public String getTiPayNo() {
		return tiPayNo;
	}
	public void setTiPayNo(String tiPayNo) {
		this.tiPayNo = tiPayNo;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTiId() {
		return tiId;
	}
	public void setTiId(String tiId) {
		this.tiId = tiId;
	}
	public String getTiUid() {
		return tiUid;
	}
	public void setTiUid(String tiUid) {
		this.tiUid = tiUid;
	}
	public String getTiOrderFrom() {
		return tiOrderFrom;
	}
	public void setTiOrderFrom(String tiOrderFrom) {
		this.tiOrderFrom = tiOrderFrom;
	}
	public String getTiOrderId() {
		return tiOrderId;
	}
	public void setTiOrderId(String tiOrderId) {
		this.tiOrderId = tiOrderId;
	}
	/**
	 * The total fee comes back as the String it was set with; callers must parse it before any
	 * arithmetic, and a non-numeric value only fails at that parse.
	 */
	public String getTiTotalFee() {
		return tiTotalFee;
	}
	public void setTiTotalFee(String tiTotalFee) {
		this.tiTotalFee = tiTotalFee;
	}
	/**
	 * Holds one of the Category_ codes when set through the constants, for example "2" for a
	 * refund; nothing here checks it.
	 */
	public String getTiCategory() {
		return tiCategory;
	}
	public void setTiCategory(String tiCategory) {
		this.tiCategory = tiCategory;
	}
	/**
	 * Expected to hold a State_ code; for example "4" matches State_succeed_Pay and "3" matches
	 * State_Wait_Confirm when compared with equals.
	 */
	public String getTiState() {
		return tiState;
	}
	public void setTiState(String tiState) {
		this.tiState = tiState;
	}
	public String getTiOutPlatform() {
		return tiOutPlatform;
	}
	public void setTiOutPlatform(String tiOutPlatform) {
		this.tiOutPlatform = tiOutPlatform;
	}
	public String getTiOutAccount() {
		return tiOutAccount;
	}
	public void setTiOutAccount(String tiOutAccount) {
		this.tiOutAccount = tiOutAccount;
	}
	public String getTiInPlatform() {
		return tiInPlatform;
	}
	public void setTiInPlatform(String tiInPlatform) {
		this.tiInPlatform = tiInPlatform;
	}
	public String getTiInAccount() {
		return tiInAccount;
	}
	public void setTiInAccount(String tiInAccount) {
		this.tiInAccount = tiInAccount;
	}
	public String getTiTime() {
		return tiTime;
	}
	public void setTiTime(String tiTime) {
		this.tiTime = tiTime;
	}
	public String getTiPaySerialNumber() {
		return tiPaySerialNumber;
	}
	public void setTiPaySerialNumber(String tiPaySerialNumber) {
		this.tiPaySerialNumber = tiPaySerialNumber;
	}
	public String getTiEditTime() {
		return tiEditTime;
	}
	public void setTiEditTime(String tiEditTime) {
		this.tiEditTime = tiEditTime;
	}
	public String getTiRemark() {
		return tiRemark;
	}
	public void setTiRemark(String tiRemark) {
		this.tiRemark = tiRemark;
	}
	public String getTiDeleted() {
		return tiDeleted;
	}
	public void setTiDeleted(String tiDeleted) {
		this.tiDeleted = tiDeleted;
	}
	public String getOrderTitle() {
		return orderTitle;
	}
	public void setOrderTitle(String orderTitle) {
		this.orderTitle = orderTitle;
	}
	public String getOrderDetail() {
		return orderDetail;
	}
	public void setOrderDetail(String orderDetail) {
		this.orderDetail = orderDetail;
	}
	
	
}
