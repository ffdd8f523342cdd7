/*
 * Holds one selectable value of a filter condition: its guid, the id and guid of a condition, a
 * name, a key, a sort value, a remark and a creation time. All of them are strings that start
 * null. The class implements Serializable and has only String fields, so every instance can be
 * serialized, including inside a GsFilterCondition's option list.
 */
package com.aldara.goods.model;

import java.io.Serializable;

public class GsFilterConditionsVal implements Serializable {

    private String conditionsvalGuid;
    /**
     * The id and guid here are set separately; nothing in this class checks that they name the
     * same condition.
     */
    private String conditionsvalconditionsId;
    private String conditionsvalconditionsGuid;
    private String conditionsvalName;
    private String conditionsvalKey;
    /**
     * The sort value is text, and comparing it as a string puts "10" before "2". Numeric ordering
     * needs a parse first, and that parse throws on a non-numeric value.
     */
    private String conditionsvalSort;
    private String conditionsvalRemark;
    private String conditionsvalCreateTime;

    public String getConditionsvalGuid() {
        return conditionsvalGuid;
    }

    public void setConditionsvalGuid(String conditionsvalGuid) {
        this.conditionsvalGuid = conditionsvalGuid;
    }

    public String getConditionsvalconditionsId() {
        return conditionsvalconditionsId;
    }

    public void setConditionsvalconditionsId(String conditionsvalconditionsId) {
        this.conditionsvalconditionsId = conditionsvalconditionsId;
    }

    public String getConditionsvalconditionsGuid() {
        return conditionsvalconditionsGuid;
    }

    public void setConditionsvalconditionsGuid(String conditionsvalconditionsGuid) {
        this.conditionsvalconditionsGuid = conditionsvalconditionsGuid;
    }

    public String getConditionsvalName() {
        return conditionsvalName;
    }

    public void setConditionsvalName(String conditionsvalName) {
        this.conditionsvalName = conditionsvalName;
    }

    public String getConditionsvalKey() {
        return conditionsvalKey;
    }

    public void setConditionsvalKey(String conditionsvalKey) {
        this.conditionsvalKey = conditionsvalKey;
    }

    public String getConditionsvalSort() {
        return conditionsvalSort;
    }

    public void setConditionsvalSort(String conditionsvalSort) {
        this.conditionsvalSort = conditionsvalSort;
    }

    public String getConditionsvalRemark() {
        return conditionsvalRemark;
    }

    public void setConditionsvalRemark(String conditionsvalRemark) {
        this.conditionsvalRemark = conditionsvalRemark;
    }

    public String getConditionsvalCreateTime() {
        return conditionsvalCreateTime;
    }

    public void setConditionsvalCreateTime(String conditionsvalCreateTime) {
        this.conditionsvalCreateTime = conditionsvalCreateTime;
    }
}
