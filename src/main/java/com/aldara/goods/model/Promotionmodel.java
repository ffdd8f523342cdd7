/*
 * Holds one promotion as text fields, with no parsing or validation. Those fields are a guid, a
 * start and an end date-time string, and an activity photo, together with a list of GoodsInfo
 * entries. It does not extend BaseModel. goodsList is null until set, so callers must check it
 * before iterating.
 */
package com.aldara.goods.model;

import java.util.List;

public class Promotionmodel {

    private String taGuid;
    /**
     * Kept as a string. Comparing it with taEDateTime needs parsing unless both share a sortable
     * text format.
     */
    private String taFDateTime;
    private String taEDateTime;
    private String activityPhoto;

    private List<GoodsInfo> goodsList;

    public String getTaGuid() {
        return taGuid;
    }

    public void setTaGuid(String taGuid) {
        this.taGuid = taGuid;
    }

    public String getTaFDateTime() {
        return taFDateTime;
    }

    public void setTaFDateTime(String taFDateTime) {
        this.taFDateTime = taFDateTime;
    }

    public String getTaEDateTime() {
        return taEDateTime;
    }

    public void setTaEDateTime(String taEDateTime) {
        this.taEDateTime = taEDateTime;
    }

    public String getActivityPhoto() {
        return activityPhoto;
    }

    public void setActivityPhoto(String activityPhoto) {
        this.activityPhoto = activityPhoto;
    }

    public List<GoodsInfo> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsInfo> goodsList) {
        this.goodsList = goodsList;
    }
}
