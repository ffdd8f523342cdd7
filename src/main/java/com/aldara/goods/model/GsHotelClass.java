/*
 * Flattens hotel listing data into one object. It holds the ids and guids of a hotel class and its
 * type row, the goods guid, name and unit, an image, a restroom count, a price and tiered prices,
 * a spec type name and value, and a sales count. Every field is a String or a map of strings, so
 * numbers such as the price and restroom count arrive as text. The class has only getters and
 * setters.
 */
package com.aldara.goods.model;

import com.aldara.customviewhelper.BaseModel;

import java.util.HashMap;

public class GsHotelClass extends BaseModel {

    private String gcGuid;//酒店类型表guid
    private String gcId;//酒店类型表Id

    private String gtId;//酒店类型明细表Id
    private String gtGuid;//酒店类型明细表guid

    private String gGuid;//商品表guid
    private String gName;//商品表酒店名称
    private String gUnit;//商品表酒店单元
    private String image;//酒店图片
    private String restrooms;//卫生间数（上下铺数）
    /**
     * Text, so it must be parsed before arithmetic; for example "199.00" becomes 199.0 with
     * Float.parseFloat.
     */
    private String gtPrice;//类型价格
    /**
     * Null until set. The setter keeps the caller's map reference, so edits to that map after the
     * call show through getGtPriceList.
     */
    private HashMap<String,String> gtPriceList;//阶梯价格

    private String gctName;//规格类型
    private String gctdValue;//规格类型明细值

    /**
     * The only field here starting with an uppercase letter. Its setter assigns it without this.
     * because the parameter name differs from the field only in the case of the first letter.
     */
    private String GoodsTypeSalesCount;//销量

    public String getgUnit() {
        return gUnit;
    }

    public void setgUnit(String gUnit) {
        this.gUnit = gUnit;
    }

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public String getGtPrice() {
        return gtPrice;
    }

    public void setGtPrice(String gtPrice) {
        this.gtPrice = gtPrice;
    }

    public HashMap<String, String> getGtPriceList() {
        return gtPriceList;
    }

    public void setGtPriceList(HashMap<String, String> gtPriceList) {
        this.gtPriceList = gtPriceList;
    }

    public String getGctName() {
        return gctName;
    }

    public void setGctName(String gctName) {
        this.gctName = gctName;
    }

    public String getGctdValue() {
        return gctdValue;
    }

    public void setGctdValue(String gctdValue) {
        this.gctdValue = gctdValue;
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

    public String getGcId() {
        return gcId;
    }

    public void setGcId(String gcId) {
        this.gcId = gcId;
    }

    public String getGtId() {
        return gtId;
    }

    public void setGtId(String gtId) {
        this.gtId = gtId;
    }

    public String getGtGuid() {
        return gtGuid;
    }

    public void setGtGuid(String gtGuid) {
        this.gtGuid = gtGuid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRestrooms() {
        return restrooms;
    }

    public void setRestrooms(String restrooms) {
        this.restrooms = restrooms;
    }

    public String getGoodsTypeSalesCount() {
        return GoodsTypeSalesCount;
    }

    public void setGoodsTypeSalesCount(String goodsTypeSalesCount) {
        GoodsTypeSalesCount = goodsTypeSalesCount;
    }
}
