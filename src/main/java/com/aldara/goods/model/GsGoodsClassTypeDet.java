/*
 * Holds one value of a specification type: its own id and guid, the id and guid of the owning
 * type, a number, the value text, a note, a back reference to a GsGoodsClassType and a selection
 * flag. It has only getters and setters. Nothing checks that gctdgctId or gctdgctGuid match the id
 * and guid of the object held in gsGoodsClassType.
 */
package com.aldara.goods.model;

import com.aldara.customviewhelper.BaseModel;

public class GsGoodsClassTypeDet extends BaseModel {

    private int gctdId;//" 主键Id int ",
    private String gctdGuid;//" uniqueidentifier ",
    private int gctdgctId;//" 商品规格类型Id int ",
    private String gctdgctGuid;//" uniqueidentifier ",
    private String gctdNo;
    private String gctdValue;//" varchar (2000) ",
    private String gctdNote;//" varchar (2000) "
    private GsGoodsClassType gsGoodsClassType;

    /**
     * Selection flag that defaults to false. Its accessors are named isSelect and setSelect, so
     * JavaBeans introspection sees the property as select rather than isSelect.
     */
    private boolean isSelect;

    public String getGctdGuid() {
        return gctdGuid;
    }

    public void setGctdGuid(String gctdGuid) {
        this.gctdGuid = gctdGuid;
    }

    public int getGctdgctId() {
        return gctdgctId;
    }

    public void setGctdgctId(int gctdgctId) {
        this.gctdgctId = gctdgctId;
    }

    public String getGctdgctGuid() {
        return gctdgctGuid;
    }

    public void setGctdgctGuid(String gctdgctGuid) {
        this.gctdgctGuid = gctdgctGuid;
    }

    public String getGctdValue() {
        return gctdValue;
    }

    public void setGctdValue(String gctdValue) {
        this.gctdValue = gctdValue;
    }

    public String getGctdNote() {
        return gctdNote;
    }

    public void setGctdNote(String gctdNote) {
        this.gctdNote = gctdNote;
    }

    public GsGoodsClassType getGsGoodsClassType() {
        return gsGoodsClassType;
    }

    public void setGsGoodsClassType(GsGoodsClassType gsGoodsClassType) {
        this.gsGoodsClassType = gsGoodsClassType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getGctdId() {
        return gctdId;
    }

    public void setGctdId(int gctdId) {
        this.gctdId = gctdId;
    }

    public String getGctdNo() {
        return gctdNo;
    }

    public void setGctdNo(String gctdNo) {
        this.gctdNo = gctdNo;
    }
}
