/*
 * Carries one listing entry for a goods item: display name, unit price, several identifiers, unit,
 * supplier key and sales text. It also holds three lists for prices, type details and images, plus
 * a string-to-string price map. Getters return the stored list and map references and setters keep
 * the ones passed in, so a caller that changes a returned collection changes this object's state
 * too. Nothing is created by default, so each list, the map and every String start null until set.
 */
package com.aldara.goods.model;

import java.util.HashMap;
import java.util.List;

public class RentingCarListModel {
    private String defaultTime;

    /**
     * 产品名称
     **/
    private String gName;

    /**
     * 价格
     **/
    private float gtPrice;

    /**
     * 产品GUID
     **/

    private String gGuid;

    /**
     * 产品分类GUID
     **/
    private String gcGuid;

    /**
     * 产品分类Id
     **/
    private int gcId;

    /**
     * 产品规格ID
     **/
    private int gtId;

    private String gtGuid;

    /**
     * Named with a capital letter, so the setter assigns it without "this.": the parameter
     * specInventory differs in case and does not shadow the field.
     */
    private String SpecInventory;

    /**
     * 单位
     **/
    private String gUnit;

    /**
     * 供应商Guid
     **/
    private String abGuid;

    /**
     * 销量
     **/
    private String gtSales;

    // 产品价格
    private List<GsGoodsPrice> gsGoodsPrice;
    // 产品属性
    private List<RcGoodsTypeDet> gsGoodsTypeDet;
    // 产品图片
    private List<GsGoodsImages> gsGoodsImages;

    /**
     * Typed as HashMap rather than Map, so setGtPriceList only accepts a HashMap or a subclass of
     * it.
     */
    private HashMap<String,String> gtPriceList;

    public String getDefaultTime() {
        return defaultTime;
    }

    public void setDefaultTime(String defaultTime) {
        this.defaultTime = defaultTime;
    }

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    /**
     * The price is a float while the sales count is a String, so float rounding applies to any
     * arithmetic on this value and sales must be parsed before use as a number.
     */
    public float getGtPrice() {
        return gtPrice;
    }

    public void setGtPrice(float gtPrice) {
        this.gtPrice = gtPrice;
    }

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

    public int getGcId() {
        return gcId;
    }

    public void setGcId(int gcId) {
        this.gcId = gcId;
    }

    public int getGtId() {
        return gtId;
    }

    public void setGtId(int gtId) {
        this.gtId = gtId;
    }

    public String getGtGuid() {
        return gtGuid;
    }

    public void setGtGuid(String gtGuid) {
        this.gtGuid = gtGuid;
    }

    public String getgUnit() {
        return gUnit;
    }

    public void setgUnit(String gUnit) {
        this.gUnit = gUnit;
    }

    public String getAbGuid() {
        return abGuid;
    }

    public void setAbGuid(String abGuid) {
        this.abGuid = abGuid;
    }

    public String getGtSales() {
        return gtSales;
    }

    public void setGtSales(String gtSales) {
        this.gtSales = gtSales;
    }

    public String getSpecInventory() {
        return SpecInventory;
    }

    public void setSpecInventory(String specInventory) {
        SpecInventory = specInventory;
    }

    public List<GsGoodsPrice> getGsGoodsPrice() {
        return gsGoodsPrice;
    }

    public void setGsGoodsPrice(List<GsGoodsPrice> gsGoodsPrice) {
        this.gsGoodsPrice = gsGoodsPrice;
    }

    public List<RcGoodsTypeDet> getGsGoodsTypeDet() {
        return gsGoodsTypeDet;
    }

    public void setGsGoodsTypeDet(List<RcGoodsTypeDet> gsGoodsTypeDet) {
        this.gsGoodsTypeDet = gsGoodsTypeDet;
    }


    public List<GsGoodsImages> getGsGoodsImages() {
        return gsGoodsImages;
    }

    public void setGsGoodsImages(List<GsGoodsImages> gsGoodsImages) {
        this.gsGoodsImages = gsGoodsImages;
    }

    public HashMap<String,String> getGtPriceList() {
        return gtPriceList;
    }

    public void setGtPriceList(HashMap<String,String> gtPriceList) {
        this.gtPriceList = gtPriceList;
    }

}
