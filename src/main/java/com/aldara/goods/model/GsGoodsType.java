/*
 * Holds one goods type with its id and guid, the owning goods id and guid, name, price, tiered
 * price map, state, note, creation time, deleted flag, spec inventory text and combined sales
 * count. It also holds a list of GsGoodsTypeDet rows, each of which names a class type and a class
 * type detail and can point back to a GsGoodsType. Apart from gtId, every scalar field is a
 * String, including the price and the state, so parsing is left to callers. Only getters and
 * setters are present, and the back references in the detail rows are not set here.
 */
package com.aldara.goods.model;

import com.aldara.customviewhelper.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GsGoodsType extends BaseModel {
    private int gtId;//" 主键Id int not null, "
    private String gtGuid;//" uniqueidentifier not null, "
    /**
     * A String, while the column note gives an int. Ids therefore arrive as text, and the same
     * applies to gtPrice and gtState below.
     */
    private String gtgId;//" 商品表Id int null, "
    private String gtgGuid;//" uniqueidentifier null, "
    private String gtName;//" varchar (2000) null, "
    /**
     * Kept as text, so arithmetic needs a parse first. For example, Float.parseFloat("12.5") gives
     * 12.5, and a non-numeric string makes that call throw NumberFormatException.
     */
    private String gtPrice;//" float not null, "
    /**
     * Tiered prices as string keys and values. It is null until set, and the setter keeps the
     * caller's map reference rather than a copy.
     */
    private HashMap<String,String> gtPriceList;
    private String gtState;//" tinyint not null default newid(), "
    private String gtNote;//" varchar (2000) null, "
    private String gtCreateTime;//" varchar (2000) null, "
    /**
     * Deleted flag kept as a string. The class does not interpret it, so callers decide which text
     * counts as deleted.
     */
    private String gtDeleted;
    private String gtSpecInventory;//规格
    private String goodsSalesCount;//组合销量

    /**
     * Starts empty rather than null, so a new instance can be iterated without a null check until
     * setGsGoodsTypeDet replaces the list.
     */
    private List<GsGoodsTypeDet> gsGoodsTypeDet = new ArrayList<>();

    public String getGtGuid() {
        return gtGuid;
    }

    public void setGtGuid(String gtGuid) {
        this.gtGuid = gtGuid;
    }

    public String getGtgId() {
        return gtgId;
    }

    public void setGtgId(String gtgId) {
        this.gtgId = gtgId;
    }

    public String getGtgGuid() {
        return gtgGuid;
    }

    public void setGtgGuid(String gtgGuid) {
        this.gtgGuid = gtgGuid;
    }

    public String getGtName() {
        return gtName;
    }

    public void setGtName(String gtName) {
        this.gtName = gtName;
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

    public String getGtState() {
        return gtState;
    }

    public void setGtState(String gtState) {
        this.gtState = gtState;
    }

    public String getGtNote() {
        return gtNote;
    }

    public void setGtNote(String gtNote) {
        this.gtNote = gtNote;
    }

    public List<GsGoodsTypeDet> getGsGoodsTypeDet() {
        return gsGoodsTypeDet;
    }

    public void setGsGoodsTypeDet(List<GsGoodsTypeDet> gsGoodsTypeDet) {
        this.gsGoodsTypeDet = gsGoodsTypeDet;
    }

    public int getGtId() {
        return gtId;
    }

    public void setGtId(int gtId) {
        this.gtId = gtId;
    }

    public String getGtDeleted() {
        return gtDeleted;
    }

    public void setGtDeleted(String gtDeleted) {
        this.gtDeleted = gtDeleted;
    }

    public String getGtCreateTime() {
        return gtCreateTime;
    }

    public void setGtCreateTime(String gtCreateTime) {
        this.gtCreateTime = gtCreateTime;
    }

    public String getGtSpecInventory() {
        return gtSpecInventory;
    }

    public void setGtSpecInventory(String gtSpecInventory) {
        this.gtSpecInventory = gtSpecInventory;
    }

    public String getGoodsSalesCount() {
        return goodsSalesCount;
    }

    public void setGoodsSalesCount(String goodsSalesCount) {
        this.goodsSalesCount = goodsSalesCount;
    }
}
