/*
 * Holds one detail row of a goods type. It stores the type id it belongs to, the class type id and
 * name, the class type detail id and name, a note and a number, all as strings, plus a reference
 * back to a GsGoodsType. Because names are stored next to their ids, a row can be displayed from
 * its own fields. Nothing here checks that the ids and names agree.
 */
package com.aldara.goods.model;

import com.aldara.customviewhelper.BaseModel;

public class GsGoodsTypeDet extends BaseModel {

    private String gtdGuid;//" uniqueidentifier not null, "
    private String gtdgtId;//" 商品分类Id int null, "
    private String gtdgctId;//" 商品类型Id int null, "
    private String gtdgctName;//" varchar (2000) null, "
    private String gtdgctdId;//" 商品类型明细Id int null, "
    private String gtdgctdName;//" varchar (2000) null, "
    private String gtdNote;//" varchar (2000) null "
    private String gctdNo;//编号
    /**
     * Public as well as reachable through getGsGoodsType and setGsGoodsType, so code may assign it
     * directly without the setter. The value is not checked against gtdgtId.
     */
    public GsGoodsType gsGoodsType;

    public String getGtdGuid() {
        return gtdGuid;
    }

    public void setGtdGuid(String gtdGuid) {
        this.gtdGuid = gtdGuid;
    }

    public String getGtdgtId() {
        return gtdgtId;
    }

    public void setGtdgtId(String gtdgtId) {
        this.gtdgtId = gtdgtId;
    }

    public String getGtdgctId() {
        return gtdgctId;
    }

    public void setGtdgctId(String gtdgctId) {
        this.gtdgctId = gtdgctId;
    }

    public String getGtdgctName() {
        return gtdgctName;
    }

    public void setGtdgctName(String gtdgctName) {
        this.gtdgctName = gtdgctName;
    }

    public String getGtdgctdId() {
        return gtdgctdId;
    }

    public void setGtdgctdId(String gtdgctdId) {
        this.gtdgctdId = gtdgctdId;
    }

    public String getGtdgctdName() {
        return gtdgctdName;
    }

    public void setGtdgctdName(String gtdgctdName) {
        this.gtdgctdName = gtdgctdName;
    }

    public String getGtdNote() {
        return gtdNote;
    }

    public void setGtdNote(String gtdNote) {
        this.gtdNote = gtdNote;
    }

    public GsGoodsType getGsGoodsType() {
        return gsGoodsType;
    }

    public void setGsGoodsType(GsGoodsType gsGoodsType) {
        this.gsGoodsType = gsGoodsType;
    }

    public String getGctdNo() {
        return gctdNo;
    }

    public void setGctdNo(String gctdNo) {
        this.gctdNo = gctdNo;
    }
}
