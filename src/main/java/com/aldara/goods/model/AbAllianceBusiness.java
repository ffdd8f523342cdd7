/*
 * Holds one merchant record as plain mutable state, with each private field reached only through
 * its own getter and setter pair. No method reads or changes any field other than its own. Besides
 * many flat String columns, it nests one contact object, a list of paperwork photo objects, a list
 * of goods and a String-to-String price map. Setters store the given value or reference with no
 * check or copy, so null is accepted everywhere. A getter returns whatever was last set, or null
 * if nothing was, and the list and map getters hand back the very objects that were stored.
 */
package com.aldara.goods.model;

import com.aldara.customviewhelper.BaseModel;

import java.util.HashMap;
import java.util.List;

/**
 * 增值服务商家表
 * 
 */
public class AbAllianceBusiness extends BaseModel {
	/**
	 * Only stored and returned: nothing in this class creates, formats or validates it, and
	 * abUGuid and abUid are separate fields that it never compares with it.
	 */
	private String abGuid;
	/**
	 * 编码
	 * */
	private String abCode;
	/**
	 * 关联用户
	 * */
	private String abUGuid;
	/**
	 * 商家名称
	 * */
	private String abName;
	/**
	 * abBossName and abBossTel are kept apart from abTel, abLandline and the nested contact
	 * object; no method copies one into another, so each has to be set on its own.
	 */
	private String abBossName;
	private String abBossTel;
	private String abTel;
	/**
	 * abInfo, abShowInfo and abDetailInfo are three independent strings; none is derived from
	 * another, so updating one leaves the others as they were.
	 */
	private String abInfo;
	private String abShowInfo;
	/**
	 * 商家规模
	 * */
	private String abScale;
	/**
	 * 经纬度
	 * */
	private String abLat;
	/**
	 * 经纬度
	 * */
	private String abLng;
	/**
	 * 注册创建商家时间
	 * */
	private String abCreateTime;
	/**
	 * 注册修改时间
	 * */
	private String abModiTime;
	/**
	 * abArea is free text next to abProvince, abCity, abDistrict, abStreet and abAddress; the
	 * class never builds one from the others or checks that they agree.
	 */
	private String abArea;
	/**
	 * 地址
	 * */
	private String abAddress;
	/**
	 * 注册商家的操作人员Guid
	 * */
	private String abUid;
	/**
	 * 注册商家的操作人员姓名
	 * */
	private String abUName;
	/**
	 * 分类
	 * */
	private String abClass;
	/**
	 * 密码
	 * */
	private String abPassword;
	/**
	 * 营业期限
	 * */
	private String abOperatePeriod;
	/**
	 * 法人
	 * */
	private String abCorporation;
	/**
	 * 工商注册登记类型：1，合伙 2.企业 3.个人 4.国有 5.股份制 9.其他
	 * */
	private String abBusinessType;
	/**
	 * 经营范围
	 * */
	private String abBusiness;
	/**
	 * 省份
	 * */
	private String abProvince;
	/**
	 * 城市
	 * */
	private String abCity;
	/**
	 * 城区
	 * */
	private String abDistrict;
	/**
	 * 街道
	 * */
	private String abStreet;
	/**
	 * 固定电话
	 * */
	private String abLandline;
	/**
	 * 传真
	 * */
	private String abFax;
	/**
	 * 商家网址
	 * */
	private String abWebSite;
	/**
	 * 后台审批人
	 * */
	private String abApproval;
	/**
	 * Kept as a String like abCreateTime and abModiTime, so any date parsing, formatting or
	 * ordering has to happen in the caller.
	 */
	private String abApprovalDate;
	/**
	 * 审批状态：-1--不通过 0-初始 1-审核通过 2-已经在变更审批时审核过不通过 3-等待新变更审核
	 * */
	private String abApproveState;
	/**
	 * 审批建议：审批不通过理由
	 * */
	private String abApproveNote;
	/**
	 * 是否已经审批过一次，没即为自动注册的数据
	 * */
	private String abHasApprove;
	/**
	 * 变更后的建议
	 * */
	private String abNote;
	/**
	 * abDeptId and abDeptCode are set independently, and nothing here checks that they describe
	 * the same department.
	 */
	private String abDeptId;
	/**
	 * 部门Code
	 * */
	private String abDeptCode;
	/**
	 * 证件照片集合
	 * */
	private List<AbAllianceBusinessPaperworkPhoto> abAllianceBusinessPaperworkPhotoList;
	/**
	 * 证件照片
	 * */
	private String abAllianceBusinessPaperworkPhoto;
	/**
	 * 商家简介
	 * */
	private String abDetailInfo;
	/**
	 * 联系方式
	 * */
	private AbAllianceBusinessContact abAllianceBusinessContact;
	/**
	 * abstarName and starName are distinct fields with separate accessors; setting one leaves the
	 * other unchanged, so a reader has to use the one its data source fills.
	 */
	private String abstarName;
	/**
	 * 默认包车时间
	 * */
	private String defaultTime;
	/**
	 * 价格
	 * */
	private HashMap<String, String> startPriceList;
	/**
	 * 价格
	 * */
	private String startPrice;
	/**
	 * The goods list is held by reference, so items added to or removed from the list returned by
	 * getGoods change this record directly.
	 */
	private List<GsGoods> goods;
	/*
	 * 星级
	 */
	private String starName;
	/**
	 * distance is only stored and is never computed here from abLat and abLng; it stays null
	 * unless someone calls setDistance.
	 */
	private String distance;;
	


	/**
	 * image is a lone String with no tie in code to either of the paperwork photo fields.
	 */
	private String image;
	public String getStarName() {
		return starName;
	}
	public void setStarName(String starName) {
		this.starName = starName;
	}
	public String getAbstarName() {
		return abstarName;
	}
	public void setAbstarName(String abstarName) {
		this.abstarName = abstarName;
	}
	public String getDefaultTime() {
		return defaultTime;
	}
	public void setDefaultTime(String defaultTime) {
		this.defaultTime = defaultTime;
	}
	
	
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getStartPrice() {
		return startPrice;
	}
	public void setStartPrice(String startPrice) {
		this.startPrice = startPrice;
	}
	/**
	 * Returns the stored map itself, not a copy; the separate startPrice String is not derived
	 * from it, so the two can disagree.
	 */
	public HashMap<String, String> getStartPriceList() {
		return startPriceList;
	}
	public void setStartPriceList(HashMap<String, String> startPriceList) {
		this.startPriceList = startPriceList;
	}
	/**
	 * Returns the nested contact object by reference; it is null until
	 * setAbAllianceBusinessContact has been called.
	 */
	public AbAllianceBusinessContact getAbAllianceBusinessContact() {
		return abAllianceBusinessContact;
	}
	public void setAbAllianceBusinessContact(
			AbAllianceBusinessContact abAllianceBusinessContact) {
		this.abAllianceBusinessContact = abAllianceBusinessContact;
	}
	public List<GsGoods> getGoods() {
		return goods;
	}
	public void setGoods(List<GsGoods> goods) {
		this.goods = goods;
	}
	public String getAbGuid() {
		return abGuid;
	}
	public void setAbGuid(String abGuid) {
		this.abGuid = abGuid;
	}
	public String getAbCode() {
		return abCode;
	}
	public void setAbCode(String abCode) {
		this.abCode = abCode;
	}
	public String getAbUGuid() {
		return abUGuid;
	}
	public void setAbUGuid(String abUGuid) {
		this.abUGuid = abUGuid;
	}
	public String getAbName() {
		return abName;
	}
	public void setAbName(String abName) {
		this.abName = abName;
	}
	public String getAbBossName() {
		return abBossName;
	}
	public void setAbBossName(String abBossName) {
		this.abBossName = abBossName;
	}
	public String getAbBossTel() {
		return abBossTel;
	}
	public void setAbBossTel(String abBossTel) {
		this.abBossTel = abBossTel;
	}
	public String getAbTel() {
		return abTel;
	}
	public void setAbTel(String abTel) {
		this.abTel = abTel;
	}
	public String getAbInfo() {
		return abInfo;
	}
	public void setAbInfo(String abInfo) {
		this.abInfo = abInfo;
	}
	public String getAbShowInfo() {
		return abShowInfo;
	}
	public void setAbShowInfo(String abShowInfo) {
		this.abShowInfo = abShowInfo;
	}
	public String getAbScale() {
		return abScale;
	}
	public void setAbScale(String abScale) {
		this.abScale = abScale;
	}
	/**
	 * abLat and abLng are Strings, so numeric use needs parsing by the caller; Double.parseDouble
	 * throws NullPointerException on an unset value and NumberFormatException on text that is not
	 * a number.
	 */
	public String getAbLat() {
		return abLat;
	}
	public void setAbLat(String abLat) {
		this.abLat = abLat;
	}
	public String getAbLng() {
		return abLng;
	}
	public void setAbLng(String abLng) {
		this.abLng = abLng;
	}
	public String getAbCreateTime() {
		return abCreateTime;
	}
	public void setAbCreateTime(String abCreateTime) {
		this.abCreateTime = abCreateTime;
	}
	public String getAbModiTime() {
		return abModiTime;
	}
	public void setAbModiTime(String abModiTime) {
		this.abModiTime = abModiTime;
	}
	public String getAbArea() {
		return abArea;
	}
	public void setAbArea(String abArea) {
		this.abArea = abArea;
	}
	public String getAbAddress() {
		return abAddress;
	}
	public void setAbAddress(String abAddress) {
		this.abAddress = abAddress;
	}
	public String getAbUid() {
		return abUid;
	}
	public void setAbUid(String abUid) {
		this.abUid = abUid;
	}
	public String getAbUName() {
		return abUName;
	}
	public void setAbUName(String abUName) {
		this.abUName = abUName;
	}
	public String getAbClass() {
		return abClass;
	}
	public void setAbClass(String abClass) {
		this.abClass = abClass;
	}
	/**
	 * Returns the text exactly as it was set; this class applies no hashing or masking to it.
	 */
	public String getAbPassword() {
		return abPassword;
	}
	public void setAbPassword(String abPassword) {
		this.abPassword = abPassword;
	}
	public String getAbOperatePeriod() {
		return abOperatePeriod;
	}
	public void setAbOperatePeriod(String abOperatePeriod) {
		this.abOperatePeriod = abOperatePeriod;
	}
	public String getAbCorporation() {
		return abCorporation;
	}
	public void setAbCorporation(String abCorporation) {
		this.abCorporation = abCorporation;
	}
	/**
	 * The registration codes listed on the field arrive as text such as "9"; no parsing or range
	 * check happens here, so a value outside the listed set is stored unchanged.
	 */
	public String getAbBusinessType() {
		return abBusinessType;
	}
	public void setAbBusinessType(String abBusinessType) {
		this.abBusinessType = abBusinessType;
	}
	public String getAbBusiness() {
		return abBusiness;
	}
	public void setAbBusiness(String abBusiness) {
		this.abBusiness = abBusiness;
	}
	public String getAbProvince() {
		return abProvince;
	}
	public void setAbProvince(String abProvince) {
		this.abProvince = abProvince;
	}
	public String getAbCity() {
		return abCity;
	}
	public void setAbCity(String abCity) {
		this.abCity = abCity;
	}
	public String getAbDistrict() {
		return abDistrict;
	}
	public void setAbDistrict(String abDistrict) {
		this.abDistrict = abDistrict;
	}
	public String getAbStreet() {
		return abStreet;
	}
	public void setAbStreet(String abStreet) {
		this.abStreet = abStreet;
	}
	public String getAbLandline() {
		return abLandline;
	}
	public void setAbLandline(String abLandline) {
		this.abLandline = abLandline;
	}
	public String getAbFax() {
		return abFax;
	}
	public void setAbFax(String abFax) {
		this.abFax = abFax;
	}
	public String getAbWebSite() {
		return abWebSite;
	}
	public void setAbWebSite(String abWebSite) {
		this.abWebSite = abWebSite;
	}
	public String getAbApproval() {
		return abApproval;
	}
	public void setAbApproval(String abApproval) {
		this.abApproval = abApproval;
	}
	public String getAbApprovalDate() {
		return abApprovalDate;
	}
	public void setAbApprovalDate(String abApprovalDate) {
		this.abApprovalDate = abApprovalDate;
	}
	/**
	 * The approval codes are Strings, so they are compared as text, for example
	 * "1".equals(getAbApproveState()), or parsed first; a null state is not the same as the "0"
	 * initial code.
	 */
	public String getAbApproveState() {
		return abApproveState;
	}
	public void setAbApproveState(String abApproveState) {
		this.abApproveState = abApproveState;
	}
	public String getAbApproveNote() {
		return abApproveNote;
	}
	public void setAbApproveNote(String abApproveNote) {
		this.abApproveNote = abApproveNote;
	}
	/**
	 * Stored as a String with no conversion to boolean, so callers decide which text counts as
	 * already approved.
	 */
	public String getAbHasApprove() {
		return abHasApprove;
	}
	public void setAbHasApprove(String abHasApprove) {
		this.abHasApprove = abHasApprove;
	}
	public String getAbNote() {
		return abNote;
	}
	public void setAbNote(String abNote) {
		this.abNote = abNote;
	}
	public String getAbDeptId() {
		return abDeptId;
	}
	public void setAbDeptId(String abDeptId) {
		this.abDeptId = abDeptId;
	}
	public String getAbDeptCode() {
		return abDeptCode;
	}
	public void setAbDeptCode(String abDeptCode) {
		this.abDeptCode = abDeptCode;
	}
	/**
	 * This single photo String and the photo list below coexist; neither setter updates the other,
	 * so a reader has to know which one the data source fills.
	 */
	public String getAbAllianceBusinessPaperworkPhoto() {
		return abAllianceBusinessPaperworkPhoto;
	}
	public void setAbAllianceBusinessPaperworkPhoto(
			String abAllianceBusinessPaperworkPhoto) {
		this.abAllianceBusinessPaperworkPhoto = abAllianceBusinessPaperworkPhoto;
	}
	public List<AbAllianceBusinessPaperworkPhoto> getAbAllianceBusinessPaperworkPhotoList() {
		return abAllianceBusinessPaperworkPhotoList;
	}
	public void setAbAllianceBusinessPaperworkPhotoList(
			List<AbAllianceBusinessPaperworkPhoto> abAllianceBusinessPaperworkPhotoList) {
		this.abAllianceBusinessPaperworkPhotoList = abAllianceBusinessPaperworkPhotoList;
	}
	public String getAbDetailInfo() {
		return abDetailInfo;
	}
	public void setAbDetailInfo(String abDetailInfo) {
		this.abDetailInfo = abDetailInfo;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
}
