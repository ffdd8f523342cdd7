/*
 * Describes one goods item for a detail view: category and class keys, goods key, merchant key and
 * shop name, name, detail text, unit, a link string and a list of goods types. Each field has a
 * getter and setter that store and return values as given, with no checks.
 */
package com.aldara.goods.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Most fields have package access, so classes in com.aldara.goods.model can read or set them
 * without the accessors. Only gUnit is private.
 */
public class SpecialTrevalDetails {

    String gcGuid;
    String ocgcclassCode;
    String ocgcclassGuid;

    /**商品标识**/
    String gGuid;

    /**商户**/
    String abGuid;

    /**商铺**/
    String abName;

    /**商品名称**/
    String gName;

    /**商品详情***/
    String gDetails;
    /**单位**/
    private String gUnit;
    /**微信连接**/
    String gweixinURL;

    /**商品类型列表**/
    List<GsGoodsType> gsGoodsType = new ArrayList<>();


    public String getgGuid() {
        return gGuid;
    }

    public void setgGuid(String gGuid) {
        this.gGuid = gGuid;
    }

    public String getGcGuid() {
        return gcGuid;
    }

    public void setGcGuid(String gcGuid) {
        this.gcGuid = gcGuid;
    }

    public String getAbGuid() {
        return abGuid;
    }

    public void setAbGuid(String abGuid) {
        this.abGuid = abGuid;
    }

    public String getAbName() {
        return abName;
    }

    public void setAbName(String abName) {
        this.abName = abName;
    }

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public String getgDetails() {
        return gDetails;
    }

    public void setgDetails(String gDetails) {
        this.gDetails = gDetails;
    }

    public String getGweixinURL() {
        return gweixinURL;
    }

    public void setGweixinURL(String gweixinURL) {
        this.gweixinURL = gweixinURL;
    }

    public String getOcgcclassCode() {
        return ocgcclassCode;
    }

    public void setOcgcclassCode(String ocgcclassCode) {
        this.ocgcclassCode = ocgcclassCode;
    }

    public String getOcgcclassGuid() {
        return ocgcclassGuid;
    }

    public void setOcgcclassGuid(String ocgcclassGuid) {
        this.ocgcclassGuid = ocgcclassGuid;
    }

    /**
     * Returns the live list. Because the field starts as an empty ArrayList, this is never null
     * unless setGsGoodsType was given null.
     */
    public List<GsGoodsType> getGsGoodsType() {
        return gsGoodsType;
    }

    /**
     * Replaces the list reference rather than copying it, so later changes the caller makes to the
     * passed list show up here.
     */
    public void setGsGoodsType(List<GsGoodsType> gsGoodsType) {
        this.gsGoodsType = gsGoodsType;
    }

    public String getgUnit() {
        return gUnit;
    }

    public void setgUnit(String gUnit) {
        this.gUnit = gUnit;
    }
}
