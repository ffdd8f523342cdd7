/*
 * Carries one goods record on a BaseModel subclass, with no logic beyond accessors. It holds many
 * string fields (name, unit, state, time, counts, class and band codes, city and district) and the
 * related AbAllianceBusiness, GsGoodsClass and GsGoodsBand objects. It also holds a travel
 * begin/end time and three lists of attributes, types and photos. The three lists start as empty
 * ArrayLists, while every string and object field starts null, so callers can iterate the lists
 * but must null-check the rest. Getters hand out the stored references, so changes to a returned
 * list show up in this object.
 */
package com.aldara.goods.model;

import com.aldara.customviewhelper.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class GsGoods extends BaseModel {
    private String gDetails;
    private String gName;
    private String gTime;
    private String gBand;
    private String gState;
    private String gabId;
    private String gNote;
    private String gIntroduction;
    private String gUnit;
    private String gabName;
    /**
     * Counts are kept as strings; arithmetic on them needs a parse, which throws on an empty or
     * non-numeric value.
     */
    private String goodsSalesCount;//商品销量
    private String commentCount;//商品评价数量
    private String gcClassNo;
    /**
     * The ocgcclass pair and gcClassNo are separate strings; they are not read from gsGoodsClass.
     */
    private String ocgcclassGuid;
    private String ocgcclassCode;
    private String dateType;
    private String gsGoodsClassName;
    private String gtSpecInventory_s;

    /**
     * This stays null until set; no code here derives it from gabId, gabName, abCity or
     * abDistrict.
     */
    private AbAllianceBusiness abAllianceBusiness;
    private String abCity;
    private String abDistrict;
    /**
     * The list setters replace these references outright, so passing null to one of them drops the
     * empty-list start, and later iteration would throw.
     */
    private List<GsGoodsAttribute> gsGoodsAttribute = new ArrayList<GsGoodsAttribute>();
    private GsGoodsClass gsGoodsClass;
    private GsGoodsBand gsGoodsBand;

    /**
     * This single string is separate from gsGoodsPhotoList, and neither setter updates the other.
     */
    private String gsGoodsPhoto;

    /**
     * This stays null until set, so a goods record without times returns null here.
     */
    private GsTravelBeginEndTime gsTravelBeginEndTime;

    private List<GsGoodsPhoto> gsGoodsPhotoList = new ArrayList<GsGoodsPhoto>(); //产品图片


    public String getGoodsSalesCount() {
        return goodsSalesCount;
    }

    public void setGoodsSalesCount(String goodsSalesCount) {
        this.goodsSalesCount = goodsSalesCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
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

    public AbAllianceBusiness getAbAllianceBusiness() {
        return abAllianceBusiness;
    }

    public void setAbAllianceBusiness(AbAllianceBusiness abAllianceBusiness) {
        this.abAllianceBusiness = abAllianceBusiness;
    }

    /**
     * Reads gGuid, which is declared further down among the later fields.
     */
    public String getgGuid() {
        return gGuid;
    }

    public void setgGuid(String gGuid) {
        this.gGuid = gGuid;
    }

    public String getgCode() {
        return gCode;
    }

    public void setgCode(String gCode) {
        this.gCode = gCode;
    }

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public String getGabId() {
        return gabId;
    }

    public void setGabId(String gabId) {
        this.gabId = gabId;
    }

    public String getGabName() {
        return gabName;
    }

    public void setGabName(String gabName) {
        this.gabName = gabName;
    }

    public String getgUnit() {
        return gUnit;
    }

    public void setgUnit(String gUnit) {
        this.gUnit = gUnit;
    }

    public String getGbId() {
        return gbId;
    }

    public void setGbId(String gbId) {
        this.gbId = gbId;
    }

    public String getgBand() {
        return gBand;
    }

    public void setgBand(String gBand) {
        this.gBand = gBand;
    }

    public String getGgcCode() {
        return ggcCode;
    }

    public void setGgcCode(String ggcCode) {
        this.ggcCode = ggcCode;
    }

    /**
     * These fields are declared after the accessors that use them, which Java allows for instance
     * fields; moving them would change nothing.
     */
    private String gGuid;
    private String gCode;
    private String gbId;
    private String ggcCode;
    /**
     * gcCode and gcGuid here are distinct from the code and guid held inside gsGoodsClass, and
     * nothing keeps them in step.
     */
    private String gweixinURL;
    private String gcCode;
    private String gcGuid;
    /**
     * The capitalized name lets setSpecInventory assign without this, because its parameter
     * specInventory differs in case. This field is also separate from gtSpecInventory_s.
     */
    private String SpecInventory;

    public GsTravelBeginEndTime getGsTravelBeginEndTime() {
        return gsTravelBeginEndTime;
    }

    public void setGsTravelBeginEndTime(GsTravelBeginEndTime gsTravelBeginEndTime) {
        this.gsTravelBeginEndTime = gsTravelBeginEndTime;
    }

    public String getgIntroduction() {
        return gIntroduction;
    }

    public void setgIntroduction(String gIntroduction) {


        this.gIntroduction = gIntroduction;
    }

    public String getgDetails() {
        return gDetails;
    }

    public void setgDetails(String gDetails) {
        this.gDetails = gDetails;
    }


    public String getgNote() {
        return gNote;
    }

    public void setgNote(String gNote) {
        this.gNote = gNote;
    }

    public String getgTime() {
        return gTime;
    }

    public void setgTime(String gTime) {
        this.gTime = gTime;
    }

    public String getgState() {
        return gState;
    }

    public void setgState(String gState) {
        this.gState = gState;
    }


    /**
     * Returns the stored list, not a copy, so adding an attribute through it changes this goods
     * record.
     */
    public List<GsGoodsAttribute> getGsGoodsAttribute() {
        return gsGoodsAttribute;
    }

    public void setGsGoodsAttribute(List<GsGoodsAttribute> gsGoodsAttribute) {
        this.gsGoodsAttribute = gsGoodsAttribute;
    }

    public List<GsGoodsType> getGsGoodsType() {
        return gsGoodsType;
    }

    public void setGsGoodsType(List<GsGoodsType> gsGoodsType) {
        this.gsGoodsType = gsGoodsType;
    }

    /**
     * Declared after its accessors, but its initializer still runs during construction, before any
     * getter can be called, so the list is never null until a setter stores null.
     */
    private List<GsGoodsType> gsGoodsType = new ArrayList<GsGoodsType>(); //产品的类型集合


    public GsGoodsClass getGsGoodsClass() {
        return gsGoodsClass;
    }

    public void setGsGoodsClass(GsGoodsClass gsGoodsClass) {
        this.gsGoodsClass = gsGoodsClass;
    }

    public GsGoodsBand getGsGoodsBand() {
        return gsGoodsBand;
    }

    public void setGsGoodsBand(GsGoodsBand gsGoodsBand) {
        this.gsGoodsBand = gsGoodsBand;
    }


    public String getGsGoodsPhoto() {
        return gsGoodsPhoto;
    }

    public void setGsGoodsPhoto(String gsGoodsPhoto) {
        this.gsGoodsPhoto = gsGoodsPhoto;
    }


    /**
     * Returns the stored photo list itself; a caller that reorders or clears it changes what this
     * object holds.
     */
    public List<GsGoodsPhoto> getGsGoodsPhotoList() {
        return gsGoodsPhotoList;
    }

    public void setGsGoodsPhotoList(List<GsGoodsPhoto> gsGoodsPhotoList) {
        this.gsGoodsPhotoList = gsGoodsPhotoList;
    }


    /**
     * @return the gsGoodsClassName
     */
    public String getGsGoodsClassName() {
        return gsGoodsClassName;
    }

    /**
     * @param gsGoodsClassName the gsGoodsClassName to set
     */
    public void setGsGoodsClassName(String gsGoodsClassName) {
        this.gsGoodsClassName = gsGoodsClassName;
    }

    /**
     * @return the gtSpecInventory_s
     */
    public String getGtSpecInventory_s() {
        return gtSpecInventory_s;
    }

    /**
     * @param gtSpecInventory_s the gtSpecInventory_s to set
     */
    public void setGtSpecInventory_s(String gtSpecInventory_s) {
        this.gtSpecInventory_s = gtSpecInventory_s;
    }

    public String getSpecInventory() {
        return SpecInventory;
    }

    public void setSpecInventory(String specInventory) {
        SpecInventory = specInventory;
    }

    public String getGweixinURL() {
        return gweixinURL;
    }

    /**
     * Stores the string as given, with no check that it is a well-formed URL.
     */
    public void setGweixinURL(String gweixinURL) {
        this.gweixinURL = gweixinURL;
    }

    public String getGcCode() {
        return gcCode;
    }

    public void setGcCode(String gcCode) {
        this.gcCode = gcCode;
    }

    public String getGcGuid() {
        return gcGuid;
    }

    public void setGcGuid(String gcGuid) {
        this.gcGuid = gcGuid;
    }

    public String getDateType() {
        return dateType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public String getGcClassNo() {
        return gcClassNo;
    }

    public void setGcClassNo(String gcClassNo) {
        this.gcClassNo = gcClassNo;
    }

    public String getOcgcclassGuid() {
        return ocgcclassGuid;
    }

    public void setOcgcclassGuid(String ocgcclassGuid) {
        this.ocgcclassGuid = ocgcclassGuid;
    }

    public String getOcgcclassCode() {
        return ocgcclassCode;
    }

    public void setOcgcclassCode(String ocgcclassCode) {
        this.ocgcclassCode = ocgcclassCode;
    }
}
