/*
 * Plain data holder for one goods category row: identifiers, code and name, a parent code, level,
 * state, note, time, class number, a value, a display type and a goods-presence marker. Every
 * field, numeric-looking ones included, is a String with a getter and setter that pass values
 * through unchanged. Any comparison of ids, levels or times therefore works on text unless callers
 * parse first. All fields start null until set.
 */
package com.aldara.goods.model;

public class gcGoods {
    private String classGuid;
    /**
     * The id is held as text, so comparing two ids with equals compares characters; for example
     * "010" and "10" differ.
     */
    private String gcId;
    private String gcGuid;
    private String gcCode;
    private String gcName;
    private String gcParentCode;
    private String gcLevel;
    private String gcState;
    private String gcNote;
    private String gcTime;
    private String gcClassNo;
    private String ocgcocgcdtValue;
    private String ocgcDisplayType;
    /**
     * This is a String, not a boolean: the getter returns whatever text was set, and null when
     * nothing was.
     */
    private String existsGoods;

    public String getExistsGoods() {
        return existsGoods;
    }

    public void setExistsGoods(String existsGoods) {
        this.existsGoods = existsGoods;
    }

    public String getClassGuid() {
        return classGuid;
    }

    public void setClassGuid(String classGuid) {
        this.classGuid = classGuid;
    }

    public String getGcId() {
        return gcId;
    }

    public void setGcId(String gcId) {
        this.gcId = gcId;
    }

    public String getGcGuid() {
        return gcGuid;
    }

    public void setGcGuid(String gcGuid) {
        this.gcGuid = gcGuid;
    }

    public String getGcCode() {
        return gcCode;
    }

    public void setGcCode(String gcCode) {
        this.gcCode = gcCode;
    }

    public String getGcName() {
        return gcName;
    }

    public void setGcName(String gcName) {
        this.gcName = gcName;
    }

    public String getGcParentCode() {
        return gcParentCode;
    }

    public void setGcParentCode(String gcParentCode) {
        this.gcParentCode = gcParentCode;
    }

    public String getGcLevel() {
        return gcLevel;
    }

    public void setGcLevel(String gcLevel) {
        this.gcLevel = gcLevel;
    }

    public String getGcState() {
        return gcState;
    }

    public void setGcState(String gcState) {
        this.gcState = gcState;
    }

    public String getGcNote() {
        return gcNote;
    }

    public void setGcNote(String gcNote) {
        this.gcNote = gcNote;
    }

    public String getGcTime() {
        return gcTime;
    }

    public void setGcTime(String gcTime) {
        this.gcTime = gcTime;
    }

    public String getGcClassNo() {
        return gcClassNo;
    }

    public void setGcClassNo(String gcClassNo) {
        this.gcClassNo = gcClassNo;
    }

    public String getOcgcocgcdtValue() {
        return ocgcocgcdtValue;
    }

    public void setOcgcocgcdtValue(String ocgcocgcdtValue) {
        this.ocgcocgcdtValue = ocgcocgcdtValue;
    }

    public String getOcgcDisplayType() {
        return ocgcDisplayType;
    }

    public void setOcgcDisplayType(String ocgcDisplayType) {
        this.ocgcDisplayType = ocgcDisplayType;
    }
}
