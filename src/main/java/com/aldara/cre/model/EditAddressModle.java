/*
 * Plain mutable holder of fourteen String fields with a getter and setter each, not extending
 * BaseModel. Province and city appear twice, once with the aa prefix and once with the rscr prefix
 * also used by AddressModle. No method keeps the pairs in step, so only the pair a caller fills is
 * set.
 */
package com.aldara.cre.model;

/**
 * 编辑和添加地址的 实体类
 */
public class EditAddressModle{

    /**
     * No method here branches on aaGuid; whether a record counts as new is decided by the code
     * that reads it.
     */
    private String aaGuid;//地址编号(新增则为空)
    private String aauiGuid;//	地址用户信息编号
    private String aaName;//名字
    private String aaTelephone;//	电话号码
    private String aaProvince;//省份
    private String aaCity;//城市
    private String aaRegion;//区县
    private String aaDetailedAddress;//	详细地址
    private String aaIdentity;//	地址标识
    /**
     * aaDefault is an unchecked String, so a setter call with "y", "true" or null is stored as is
     * rather than being turned into Y or N.
     */
    private String aaDefault;//	设置为默认地址（Y/N）
    /**
     * area is separate from aaProvince, aaCity and aaRegion. Setting those does not fill it, and
     * setArea does not split it into them.
     */
    private String area;//地区
    private String rscrProvince;//省
    private String rscrCity;//城市
    /**
     * aaNum is text, so leading zeros in a value such as "010000" are kept, which a numeric type
     * would drop.
     */
    private String aaNum;//	邮政编码


    public String getAaGuid() {
        return aaGuid;
    }

    public void setAaGuid(String aaGuid) {
        this.aaGuid = aaGuid;
    }

    public String getAauiGuid() {
        return aauiGuid;
    }

    public void setAauiGuid(String aauiGuid) {
        this.aauiGuid = aauiGuid;
    }

    public String getAaName() {
        return aaName;
    }

    public void setAaName(String aaName) {
        this.aaName = aaName;
    }

    public String getAaTelephone() {
        return aaTelephone;
    }

    public void setAaTelephone(String aaTelephone) {
        this.aaTelephone = aaTelephone;
    }

    public String getAaProvince() {
        return aaProvince;
    }

    public void setAaProvince(String aaProvince) {
        this.aaProvince = aaProvince;
    }

    public String getAaCity() {
        return aaCity;
    }

    public void setAaCity(String aaCity) {
        this.aaCity = aaCity;
    }

    public String getAaRegion() {
        return aaRegion;
    }

    public void setAaRegion(String aaRegion) {
        this.aaRegion = aaRegion;
    }

    public String getAaDetailedAddress() {
        return aaDetailedAddress;
    }

    public void setAaDetailedAddress(String aaDetailedAddress) {
        this.aaDetailedAddress = aaDetailedAddress;
    }

    public String getAaIdentity() {
        return aaIdentity;
    }

    public void setAaIdentity(String aaIdentity) {
        this.aaIdentity = aaIdentity;
    }

    public String getAaDefault() {
        return aaDefault;
    }

    public void setAaDefault(String aaDefault) {
        this.aaDefault = aaDefault;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRscrProvince() {
        return rscrProvince;
    }

    public void setRscrProvince(String rscrProvince) {
        this.rscrProvince = rscrProvince;
    }

    public String getRscrCity() {
        return rscrCity;
    }

    public void setRscrCity(String rscrCity) {
        this.rscrCity = rscrCity;
    }

    public String getAaNum() {
        return aaNum;
    }

    public void setAaNum(String aaNum) {
        this.aaNum = aaNum;
    }
}
