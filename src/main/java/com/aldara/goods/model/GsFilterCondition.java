/*
 * Describes one filter condition field: its key, name and type, display rules such as prefix,
 * suffix, unit, hint and default, the values the user entered, and the list of selectable
 * GsFilterConditionsVal options. It implements Serializable, and both lists are ArrayList
 * instances from construction, so an instance can be serialized together with its options and
 * input. The string fields start null while the two lists start empty. Callers can therefore add
 * to either list without a null check, unless a setter has stored null.
 */
package com.aldara.goods.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GsFilterCondition implements Serializable {

    private String conditionsGuid;
    private String conditionsName;
    private String conditionsKey;
    private String conditionsType;
    private String conditionsRemark;
    private String conditionsCreateTime;

    private String conditionsPrefix;//字段前缀
    private String conditionsSuffix;//字段后缀
    private String conditionsUnit;//字段单位
    /**
     * These flags are strings, not booleans, so what counts as yes or no depends on whatever fills
     * them; nothing here parses them.
     */
    private String filterIsDisplay;// 是否展示字段
    private String filterIsRequired;// 是否是必填项
    private String conditionsHintMsg;//字段提示信息
    private String conditionsDefaultVal;//字段默认值
    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList. The getter
     * returns this same list, and changes made through it change this object.
     */
    private ArrayList<String> userInputValue = new ArrayList<String>();//用户输入的内容

    /*一个GsFilterCondition对象可以有多个GsFilterConditionsVal的list数组*/
    private List<GsFilterConditionsVal> gsFilterConditionsValList = new ArrayList<GsFilterConditionsVal>();

    public String getConditionsGuid() {
        return conditionsGuid;
    }

    public void setConditionsGuid(String conditionsGuid) {
        this.conditionsGuid = conditionsGuid;
    }

    public String getConditionsName() {
        return conditionsName;
    }

    public void setConditionsName(String conditionsName) {
        this.conditionsName = conditionsName;
    }

    public String getConditionsKey() {
        return conditionsKey;
    }

    public void setConditionsKey(String conditionsKey) {
        this.conditionsKey = conditionsKey;
    }

    public String getConditionsType() {
        return conditionsType;
    }

    public void setConditionsType(String conditionsType) {
        this.conditionsType = conditionsType;
    }

    public String getConditionsRemark() {
        return conditionsRemark;
    }

    public void setConditionsRemark(String conditionsRemark) {
        this.conditionsRemark = conditionsRemark;
    }

    public String getConditionsCreateTime() {
        return conditionsCreateTime;
    }

    public void setConditionsCreateTime(String conditionsCreateTime) {
        this.conditionsCreateTime = conditionsCreateTime;
    }

    /**
     * Returns the live option list, so adding to it changes the options this condition carries.
     */
    public List<GsFilterConditionsVal> getGsFilterConditionsValList() {
        return gsFilterConditionsValList;
    }

    /**
     * Stores the given reference without copying it. A List implementation that is not
     * serializable makes serializing this object fail with NotSerializableException.
     */
    public void setGsFilterConditionsValList(List<GsFilterConditionsVal> gsFilterConditionsValList) {
        this.gsFilterConditionsValList = gsFilterConditionsValList;
    }

    public String getConditionsPrefix() {
        return conditionsPrefix;
    }

    public void setConditionsPrefix(String conditionsPrefix) {
        this.conditionsPrefix = conditionsPrefix;
    }

    public String getConditionsSuffix() {
        return conditionsSuffix;
    }

    public void setConditionsSuffix(String conditionsSuffix) {
        this.conditionsSuffix = conditionsSuffix;
    }

    public String getConditionsUnit() {
        return conditionsUnit;
    }

    public void setConditionsUnit(String conditionsUnit) {
        this.conditionsUnit = conditionsUnit;
    }

    public String getConditionsHintMsg() {
        return conditionsHintMsg;
    }

    public void setConditionsHintMsg(String conditionsHintMsg) {
        this.conditionsHintMsg = conditionsHintMsg;
    }

    public String getConditionsDefaultVal() {
        return conditionsDefaultVal;
    }

    public void setConditionsDefaultVal(String conditionsDefaultVal) {
        this.conditionsDefaultVal = conditionsDefaultVal;
    }

    public ArrayList<String> getUserInputValue() {
        return userInputValue;
    }

    public void setUserInputValue(ArrayList<String> userInputValue) {
        this.userInputValue = userInputValue;
    }

    public String getFilterIsDisplay() {
        return filterIsDisplay;
    }

    public void setFilterIsDisplay(String filterIsDisplay) {
        this.filterIsDisplay = filterIsDisplay;
    }

    public String getFilterIsRequired() {
        return filterIsRequired;
    }

    public void setFilterIsRequired(String filterIsRequired) {
        this.filterIsRequired = filterIsRequired;
    }
}
