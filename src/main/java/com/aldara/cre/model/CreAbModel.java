/*
 * Mutable, unvalidated set of eight String values on a BaseModel subclass, read and written
 * through independent getter and setter pairs. No accessor touches more than its own field, so a
 * partly filled instance returns null for whatever was never set.
 */
package com.aldara.cre.model;

import com.aldara.customviewhelper.BaseModel;

/**
 * 租车时 提交付订单 地址
 */
public class CreAbModel extends BaseModel {
   private String abName;//	联盟商家名称
   /**
    * abProvince has no counterpart in AbAllianceBusiness, so any copying between the two classes
    * by matching names leaves it unset or drops it.
    */
   private String abProvince;//	省份
   private String abCity;//	城市
   private String abDistrict;//	区/县
   private String abStreet;//	地址
   private String abTel;//	电话
   /**
    * Coordinates are text here. A value such as "31.23" must be parsed by the caller, and the
    * setter accepts anything, including a non-numeric string.
    */
   private String abLat;//	纬度
   private String abLng;//	经度

    public String getAbName() {
        return abName;
    }

    public void setAbName(String abName) {
        this.abName = abName;
    }

    public String getAbProvince() {
        return abProvince;
    }

    public void setAbProvince(String abProvince) {
        this.abProvince = abProvince;
    }

    public String getAbCity() {
        return abCity;
    }

    public void setAbCity(String abCity) {
        this.abCity = abCity;
    }

    public String getAbDistrict() {
        return abDistrict;
    }

    public void setAbDistrict(String abDistrict) {
        this.abDistrict = abDistrict;
    }

    public String getAbStreet() {
        return abStreet;
    }

    public void setAbStreet(String abStreet) {
        this.abStreet = abStreet;
    }

    public String getAbTel() {
        return abTel;
    }

    public void setAbTel(String abTel) {
        this.abTel = abTel;
    }

    public String getAbLat() {
        return abLat;
    }

    public void setAbLat(String abLat) {
        this.abLat = abLat;
    }

    public String getAbLng() {
        return abLng;
    }

    public void setAbLng(String abLng) {
        this.abLng = abLng;
    }
}
