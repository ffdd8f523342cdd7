/*
 * Holds one goods detail record. It stores the goods id, guid, name and description, then the
 * chosen type's id, guid, float price and spec text, a type value string and a photo string. It
 * also holds attribute entries, two GsGoodsPrice lists kept as before and after prices, and a
 * total after discounts. It does not extend BaseModel and computes nothing. GoodsPriceTotal is
 * stored as given and is not derived from gsGoodsPriceAfter here.
 */
package com.aldara.goods.model;

import java.util.List;

public class RcCarsDetail {
    private int gId;//" 主键Id int not null, "
    private String gGuid;//" uniqueidentifier not null, "
    private String gName;//" varchar (2000) not null, "
    private int gabld;//" 商品分类Id int null, "
    private String gDetails;
    private String gtGuid;
    private int gtId;
    /**
     * A float here, while GsGoodsType keeps gtPrice as text, so copying between them needs a
     * parse; for example "88.5" becomes 88.5f.
     */
    private float gtPrice;
    private String gtSpecInventory;//规格
    private String goodsTypeValeString;//商品类型
    private String gsGoodsPhoto;
    private List<RcGoodsAttribute> gsGoodsAttribute;
    /**
     * Both price lists are null until set. Nothing here relates them to each other or to
     * GoodsPriceTotal.
     */
    private List<GsGoodsPrice> gsGoodsPriceAfter;
    private List<GsGoodsPrice> gsGoodsPriceBefore;
    /**
     * Its setter is setGoosPriceTotal and its getter is getGoodsPriceTotal, so JavaBeans
     * introspection treats them as two separate properties. The same holds for gtSpecInventory,
     * which is written through setGtSpeclnventory.
     */
    private float GoodsPriceTotal;//所有优惠后价格合计
    public int getgId() {
        return gId;
    }

    public void setgId(int gId) {
        this.gId = gId;
    }

    public String getgGuid() {
        return gGuid;
    }

    public void setgGuid(String gGuid) {
        this.gGuid = gGuid;
    }

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public int getGabld() {
        return gabld;
    }

    public void setGabld(int gabld) {
        this.gabld = gabld;
    }

    public String getgDetails() {
        return gDetails;
    }

    public void setgDetails(String gDetails) {
        this.gDetails = gDetails;
    }

    public String getGtGuid() {
        return gtGuid;
    }

    public void setGtGuid(String gtGuid) {
        this.gtGuid = gtGuid;
    }

    public int getGtId() {
        return gtId;
    }

    public void setGtId(int gtId) {
        this.gtId = gtId;
    }

    public float getGtPrice() {
        return gtPrice;
    }

    public void setGtPrice(float gtPrice) {
        this.gtPrice = gtPrice;
    }

    public String getGsGoodsPhoto() {
        return gsGoodsPhoto;
    }

    public void setGsGoodsPhoto(String gsGoodsPhoto) {
        this.gsGoodsPhoto = gsGoodsPhoto;
    }

    public List<RcGoodsAttribute> getGsGoodsAttribute() {
        return gsGoodsAttribute;
    }

    public void setGsGoodsAttribute(List<RcGoodsAttribute> gsGoodsAttribute) {
        this.gsGoodsAttribute = gsGoodsAttribute;
    }

    public List<GsGoodsPrice> getGsGoodsPriceAfter() {
        return gsGoodsPriceAfter;
    }

    public void setGsGoodsPriceAfter(List<GsGoodsPrice> gsGoodsPriceAfter) {
        this.gsGoodsPriceAfter = gsGoodsPriceAfter;
    }

    public List<GsGoodsPrice> getGsGoodsPriceBefore() {
        return gsGoodsPriceBefore;
    }

    public void setGsGoodsPriceBefore(List<GsGoodsPrice> gsGoodsPriceBefore) {
        this.gsGoodsPriceBefore = gsGoodsPriceBefore;
    }

    public float getGoodsPriceTotal() {
        return GoodsPriceTotal;
    }

    public void setGoosPriceTotal(float goodsPriceTotal) {
        GoodsPriceTotal = goodsPriceTotal;
    }

    public String getGtSpecInventory() {
        return gtSpecInventory;
    }

    public void setGtSpeclnventory(String gtSpecInventory) {
        this.gtSpecInventory = gtSpecInventory;
    }

    public String getGoodsTypeValeString() {
        return goodsTypeValeString;
    }

    public void setGoodsTypeValeString(String goodsTypeValeString) {
        this.goodsTypeValeString = goodsTypeValeString;
    }
}
