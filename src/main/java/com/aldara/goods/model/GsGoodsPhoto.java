/*
 * Holds one photo record as five strings: its own guid, the guid and id of the goods it belongs
 * to, an address and a type. It only stores and returns what callers set.
 */
package com.aldara.goods.model;

import com.aldara.customviewhelper.BaseModel;

public class GsGoodsPhoto extends BaseModel {
    private String gpGuid;//" uniqueidentifier not null default newid(), "
    private String gpgGuid;//" uniqueidentifier not null default newid(), "
    /**
     * Kept as a String, unlike the int ids in GsGoodsPrice, so a numeric id arrives as text and
     * must be parsed before any arithmetic or numeric comparison.
     */
    private String gpgId;
    private String gpgAddr;//" varchar (500) null, "
    private String gpgType;//" varchar (200) null "

    public String getGpGuid() {
        return gpGuid;
    }

    public void setGpGuid(String gpGuid) {
        this.gpGuid = gpGuid;
    }

    public String getGpgId() {
        return gpgId;
    }

    public void setGpgId(String gpgId) {
        this.gpgId = gpgId;
    }

    public String getGpgGuid() {
        return gpgGuid;
    }

    public void setGpgGuid(String gpgGuid) {
        this.gpgGuid = gpgGuid;
    }

    public String getGpgAddr() {
        return gpgAddr;
    }

    public void setGpgAddr(String gpgAddr) {
        this.gpgAddr = gpgAddr;
    }

    public String getGpgType() {
        return gpgType;
    }

    public void setGpgType(String gpgType) {
        this.gpgType = gpgType;
    }
}
