/*
 * Holds one announcement as strings for its id, remark, deleted marker, guid, title, site,
 * creation time and details, plus one boolean, isShowImage. Each accessor only stores or returns
 * its field.
 */
package com.aldara.aldara_travel.model;

/**
 * 公告
 */
public class ReadAnnouncementModel {

    private String aId;
    private String aRemark;
    /**
     * aDeleted is a string, not a boolean, and nothing here filters out deleted announcements.
     */
    private String aDeleted;
    private String aGuid;
    private String aTitle;
    private String aSite;
    private String aCreateTime;
    private String aDetails;
    /**
     * This is the only non-string field; as a primitive boolean it starts false and stays false
     * until setShowImage(true) is called.
     */
    private boolean isShowImage;

    public boolean isShowImage() {
        return isShowImage;
    }

    /**
     * The setter name drops the field's "is" prefix, so setShowImage writes the value that
     * isShowImage() reads.
     */
    public void setShowImage(boolean showImage) {
        isShowImage = showImage;
    }

    public String getaId() {
        return aId;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }

    public String getaRemark() {
        return aRemark;
    }

    public void setaRemark(String aRemark) {
        this.aRemark = aRemark;
    }

    public String getaDeleted() {
        return aDeleted;
    }

    public void setaDeleted(String aDeleted) {
        this.aDeleted = aDeleted;
    }

    public String getaGuid() {
        return aGuid;
    }

    public void setaGuid(String aGuid) {
        this.aGuid = aGuid;
    }

    public String getaTitle() {
        return aTitle;
    }

    public void setaTitle(String aTitle) {
        this.aTitle = aTitle;
    }

    public String getaSite() {
        return aSite;
    }

    public void setaSite(String aSite) {
        this.aSite = aSite;
    }

    public String getaCreateTime() {
        return aCreateTime;
    }

    public void setaCreateTime(String aCreateTime) {
        this.aCreateTime = aCreateTime;
    }

    public String getaDetails() {
        return aDetails;
    }

    public void setaDetails(String aDetails) {
        this.aDetails = aDetails;
    }
}
