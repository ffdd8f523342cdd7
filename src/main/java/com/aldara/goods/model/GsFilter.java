/*
 * Holds one filter record: string ids, a remark, a sort value and a creation time, plus one nested
 * GsFilterCondition. The class itself does not implement Serializable, although the condition it
 * carries does. Every field starts null, and nothing in this class fills them.
 */
package com.aldara.goods.model;

public class GsFilter {

    private String filterGuid;
    /**
     * The pairs filterocgcId/filterocgcGuid and filterconditionsId/filterconditionsGuid are
     * independent fields; nothing here keeps an id in step with its guid.
     */
    private String filterocgcId;
    private String filterocgcGuid;
    private String filterconditionsId;
    private String filterconditionsGuid;
    private String filterRemark;
    /**
     * The sort value is a String, so comparing two of them orders text, not numbers: "10" sorts
     * before "9" unless the caller parses them first.
     */
    private String filterSort;
    private String filterCreateTime;
    /**
     * This stays null until set, so callers that reach through getGsFilterCondition must check for
     * null first.
     */
    private GsFilterCondition gsFilterCondition;

    public String getFilterGuid() {
        return filterGuid;
    }

    public void setFilterGuid(String filterGuid) {
        this.filterGuid = filterGuid;
    }

    public String getFilterocgcId() {
        return filterocgcId;
    }

    public void setFilterocgcId(String filterocgcId) {
        this.filterocgcId = filterocgcId;
    }

    public String getFilterocgcGuid() {
        return filterocgcGuid;
    }

    public void setFilterocgcGuid(String filterocgcGuid) {
        this.filterocgcGuid = filterocgcGuid;
    }

    public String getFilterconditionsId() {
        return filterconditionsId;
    }

    public void setFilterconditionsId(String filterconditionsId) {
        this.filterconditionsId = filterconditionsId;
    }

    public String getFilterconditionsGuid() {
        return filterconditionsGuid;
    }

    public void setFilterconditionsGuid(String filterconditionsGuid) {
        this.filterconditionsGuid = filterconditionsGuid;
    }

    public String getFilterRemark() {
        return filterRemark;
    }

    public void setFilterRemark(String filterRemark) {
        this.filterRemark = filterRemark;
    }

    public String getFilterSort() {
        return filterSort;
    }

    public void setFilterSort(String filterSort) {
        this.filterSort = filterSort;
    }

    public String getFilterCreateTime() {
        return filterCreateTime;
    }

    public void setFilterCreateTime(String filterCreateTime) {
        this.filterCreateTime = filterCreateTime;
    }

    public GsFilterCondition getGsFilterCondition() {
        return gsFilterCondition;
    }

    public void setGsFilterCondition(GsFilterCondition gsFilterCondition) {
        this.gsFilterCondition = gsFilterCondition;
    }
}
