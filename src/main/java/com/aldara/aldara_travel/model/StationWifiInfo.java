/*
 * Models a wfc-prefixed WiFi record and the scenes within it. The outer type holds strings for
 * status, times, level, parent code, guid, remark, name, code, number and id, plus a list of
 * wiFiScenes entries. Each scene holds wfs-prefixed strings, including x and y coordinates, a
 * deleted marker, and wfswfcGuid and wfswfcId values. All fields on both types are public, so code
 * can read or write them directly as well as through the accessors, which add nothing. Nothing
 * here links a scene to its parent by value; any matching is left to whoever fills the fields.
 */
package com.aldara.aldara_travel.model;

import com.aldara.customviewhelper.BaseModel;

import java.util.List;

public class StationWifiInfo extends BaseModel {

    public String wfcStatus;
    public String wfcModifyTime;
    /**
     * wfcLevel and wfcParentCode are plain strings; no code here builds a hierarchy from them or
     * checks that a parent code exists.
     */
    public String wfcLevel;
    public String wfcParentCode;
    public String wfcGuid;
    public String wfcCreateTime;
    public String wfcRemark;
    public String wfcName;
    public String wfcCode;
    public String wfcNo;
    public String wfcId;
    /**
     * The field has the same name as the inner class wiFiScenes: inside List<> the name refers to
     * the class, and the field itself is the list.
     */
    public List<wiFiScenes> wiFiScenes;

    public String getWfcStatus() {
        return wfcStatus;
    }

    public void setWfcStatus(String wfcStatus) {
        this.wfcStatus = wfcStatus;
    }

    /**
     * The element type is written with its fully qualified name, which resolves to the inner
     * class; the method returns the stored list itself, or null until set.
     */
    public List<com.aldara.aldara_travel.model.StationWifiInfo.wiFiScenes> getWiFiScenes() {
        return wiFiScenes;
    }

    /**
     * Stores the caller's list object as it is, so later changes to that list show through
     * getWiFiScenes.
     */
    public void setWiFiScenes(List<com.aldara.aldara_travel.model.StationWifiInfo.wiFiScenes> wiFiScenes) {
        this.wiFiScenes = wiFiScenes;
    }

    public String getWfcId() {
        return wfcId;
    }

    public void setWfcId(String wfcId) {
        this.wfcId = wfcId;
    }

    public String getWfcGuid() {
        return wfcGuid;
    }

    public void setWfcGuid(String wfcGuid) {
        this.wfcGuid = wfcGuid;
    }

    public String getWfcNo() {
        return wfcNo;
    }

    public void setWfcNo(String wfcNo) {
        this.wfcNo = wfcNo;
    }

    public String getWfcName() {
        return wfcName;
    }

    public void setWfcName(String wfcName) {
        this.wfcName = wfcName;
    }

    public String getWfcModifyTime() {
        return wfcModifyTime;
    }

    public void setWfcModifyTime(String wfcModifyTime) {
        this.wfcModifyTime = wfcModifyTime;
    }

    public String getWfcCode() {
        return wfcCode;
    }

    public void setWfcCode(String wfcCode) {
        this.wfcCode = wfcCode;
    }

    public String getWfcLevel() {
        return wfcLevel;
    }

    public void setWfcLevel(String wfcLevel) {
        this.wfcLevel = wfcLevel;
    }

    public String getWfcParentCode() {
        return wfcParentCode;
    }

    public void setWfcParentCode(String wfcParentCode) {
        this.wfcParentCode = wfcParentCode;
    }

    public String getWfcRemark() {
        return wfcRemark;
    }

    public void setWfcRemark(String wfcRemark) {
        this.wfcRemark = wfcRemark;
    }

    public String getWfcCreateTime() {
        return wfcCreateTime;
    }

    public void setWfcCreateTime(String wfcCreateTime) {
        this.wfcCreateTime = wfcCreateTime;
    }

    /**
     * A public non-static inner class, created as outer.new wiFiScenes(). Each instance holds a
     * hidden reference to the StationWifiInfo it was created from, and that outer object need not
     * be the one whose list holds it.
     */
    public class wiFiScenes {
        public String wfsStatus;
        public String wfsId;
        public String wfsGuid;
        /**
         * wfswfcGuid and wfswfcId are ordinary strings; nothing here fills them from the outer
         * wfcGuid and wfcId, so they match only if the caller sets them to match.
         */
        public String wfswfcGuid;
        public String wfswfcId;
        public String wfsName;
        public String wfsType;
        public String wfsNumber;
        /**
         * Coordinates are kept as strings, so drawing or comparing them needs a parse first, and
         * unset values are null.
         */
        public String wfsXCoordinate;
        public String wfsYCoordinate;
        public String wfsModifyTime;
        public String wfsCode;
        public String wfsLevel;
        public String wfsParentCode;
        public String wfsRemark;
        public String wfsCreateTime;
        /**
         * wfsDeleted is a string kept beside wfsStatus; neither is interpreted here, so filtering
         * out removed scenes is left to the caller.
         */
        public String wfsDeleted;


        public String getWfsStatus() {
            return wfsStatus;
        }

        public void setWfsStatus(String wfsStatus) {
            this.wfsStatus = wfsStatus;
        }

        public String getWfsId() {
            return wfsId;
        }

        public void setWfsId(String wfsId) {
            this.wfsId = wfsId;
        }

        public String getWfsGuid() {
            return wfsGuid;
        }

        public void setWfsGuid(String wfsGuid) {
            this.wfsGuid = wfsGuid;
        }

        public String getWfswfcGuid() {
            return wfswfcGuid;
        }

        public void setWfswfcGuid(String wfswfcGuid) {
            this.wfswfcGuid = wfswfcGuid;
        }

        public String getWfswfcId() {
            return wfswfcId;
        }

        public void setWfswfcId(String wfswfcId) {
            this.wfswfcId = wfswfcId;
        }

        public String getWfsName() {
            return wfsName;
        }

        public void setWfsName(String wfsName) {
            this.wfsName = wfsName;
        }

        public String getWfsType() {
            return wfsType;
        }

        public void setWfsType(String wfsType) {
            this.wfsType = wfsType;
        }

        public String getWfsNumber() {
            return wfsNumber;
        }

        public void setWfsNumber(String wfsNumber) {
            this.wfsNumber = wfsNumber;
        }

        public String getWfsXCoordinate() {
            return wfsXCoordinate;
        }

        public void setWfsXCoordinate(String wfsXCoordinate) {
            this.wfsXCoordinate = wfsXCoordinate;
        }

        public String getWfsYCoordinate() {
            return wfsYCoordinate;
        }

        public void setWfsYCoordinate(String wfsYCoordinate) {
            this.wfsYCoordinate = wfsYCoordinate;
        }

        public String getWfsModifyTime() {
            return wfsModifyTime;
        }

        public void setWfsModifyTime(String wfsModifyTime) {
            this.wfsModifyTime = wfsModifyTime;
        }

        public String getWfsCode() {
            return wfsCode;
        }

        public void setWfsCode(String wfsCode) {
            this.wfsCode = wfsCode;
        }

        public String getWfsLevel() {
            return wfsLevel;
        }

        public void setWfsLevel(String wfsLevel) {
            this.wfsLevel = wfsLevel;
        }

        public String getWfsParentCode() {
            return wfsParentCode;
        }

        public void setWfsParentCode(String wfsParentCode) {
            this.wfsParentCode = wfsParentCode;
        }

        public String getWfsRemark() {
            return wfsRemark;
        }

        public void setWfsRemark(String wfsRemark) {
            this.wfsRemark = wfsRemark;
        }

        public String getWfsCreateTime() {
            return wfsCreateTime;
        }

        public void setWfsCreateTime(String wfsCreateTime) {
            this.wfsCreateTime = wfsCreateTime;
        }

        public String getWfsDeleted() {
            return wfsDeleted;
        }

        public void setWfsDeleted(String wfsDeleted) {
            this.wfsDeleted = wfsDeleted;
        }
    }
}
