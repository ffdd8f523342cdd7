/*
 * Holds one specification type of a goods class as plain fields with getters and setters. It links
 * upward to a GsGoodsClass and downward to a list of GsGoodsClassTypeDet values. Callers fill it
 * through the setters and read it back through the getters. The two sides of that link are not
 * kept in step by this class, so a detail added to the list does not get its back reference set
 * here.
 */
package com.aldara.goods.model;

import com.aldara.customviewhelper.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class GsGoodsClassType extends BaseModel {

    private int gctId;//" 主键Id int ",
    private String gctGuid;//" uniqueidentifier ",
    private String gctgcCode;
    private String gctName;
    private String gctCreateTime;//" varchar (2000) ",
    private String gctNote;//" varchar (2000) ",
    private GsGoodsClass gsGoodsClass;
    /**
     * Starts as an empty ArrayList, so a fresh instance returns a non-null, empty list from
     * getGsGoodsClassTypeDet. setGsGoodsClassTypeDet replaces the reference itself, and passing
     * null makes the getter return null from then on.
     */
    private List<GsGoodsClassTypeDet> gsGoodsClassTypeDet=new ArrayList<>();

    public String getGctGuid() {
        return gctGuid;
    }

    public void setGctGuid(String gctGuid) {
        this.gctGuid = gctGuid;
    }

    public String getGctgcCode() {
        return gctgcCode;
    }

    public void setGctgcCode(String gctgcCode) {
        this.gctgcCode = gctgcCode;
    }

    public String getGctName() {
        return gctName;
    }

    public void setGctName(String gctName) {
        this.gctName = gctName;
    }

    public String getGctCreateTime() {
        return gctCreateTime;
    }

    public void setGctCreateTime(String gctCreateTime) {
        this.gctCreateTime = gctCreateTime;
    }

    public String getGctNote() {
        return gctNote;
    }

    public void setGctNote(String gctNote) {
        this.gctNote = gctNote;
    }

    public List<GsGoodsClassTypeDet> getGsGoodsClassTypeDet() {
        return gsGoodsClassTypeDet;
    }

    public void setGsGoodsClassTypeDet(List<GsGoodsClassTypeDet> gsGoodsClassTypeDet) {
        this.gsGoodsClassTypeDet = gsGoodsClassTypeDet;
    }

    public GsGoodsClass getGsGoodsClass() {
        return gsGoodsClass;
    }

    public void setGsGoodsClass(GsGoodsClass gsGoodsClass) {
        this.gsGoodsClass = gsGoodsClass;
    }

    public int getGctId() {
        return gctId;
    }

    public void setGctId(int gctId) {
        this.gctId = gctId;
    }
}
