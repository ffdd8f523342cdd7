/*
 * Plain data holder for one name/value extension entry of an order line, with display name,
 * suffix, a display flag and a priority alongside. The class has no logic: each field is read and
 * written only through its getter and setter. When it sits inside the orderchildexpandmodel list
 * of OrderDetailModel, Gson fills it by matching JSON keys to these field names.
 */
package com.aldara.cre.model;

import com.aldara.customviewhelper.BaseModel;
import com.aldara.model.ComplexModel;

/**
 * Gson sets the fields reflectively, so renaming a field changes which JSON key fills it.
 */
public class OrderDetailExpandModel extends BaseModel implements ComplexModel {
    private String expandGuid;
    private String expandorderchildGuid;
    private String expandName;
    private String expandValue;
    private String expandRemark;
    private String expandDisplayName;
    private String expandSuffix;
    /**
     * The display flag is kept as a string, so callers compare its text instead of testing a
     * boolean.
     */
    private String expandIsDisplay;
    /**
     * The priority is a string too, so sorting on it is by text unless the caller parses it.
     */
    private String expandPrio;

    public OrderDetailExpandModel() {
    }

    /**
     * Sets only the name and the value; every other field stays null.
     */
    public OrderDetailExpandModel(String expandName, String expandValue) {
        this.expandName = expandName;
        this.expandValue = expandValue;
    }

    public String getExpandGuid() {
        return expandGuid;
    }

    public void setExpandGuid(String expandGuid) {
        this.expandGuid = expandGuid;
    }

    public String getExpandorderchildGuid() {
        return expandorderchildGuid;
    }

    public void setExpandorderchildGuid(String expandorderchildGuid) {
        this.expandorderchildGuid = expandorderchildGuid;
    }

    public String getExpandName() {
        return expandName;
    }

    public void setExpandName(String expandName) {
        this.expandName = expandName;
    }

    public String getExpandValue() {
        return expandValue;
    }

    public void setExpandValue(String expandValue) {
        this.expandValue = expandValue;
    }

    public String getExpandRemark() {
        return expandRemark;
    }

    public void setExpandRemark(String expandRemark) {
        this.expandRemark = expandRemark;
    }

    public String getExpandDisplayName() {
        return expandDisplayName;
    }

    public void setExpandDisplayName(String expandDisplayName) {
        this.expandDisplayName = expandDisplayName;
    }

    public String getExpandSuffix() {
        return expandSuffix;
    }

    public void setExpandSuffix(String expandSuffix) {
        this.expandSuffix = expandSuffix;
    }

    public String getExpandIsDisplay() {
        return expandIsDisplay;
    }

    public void setExpandIsDisplay(String expandIsDisplay) {
        this.expandIsDisplay = expandIsDisplay;
    }

    public String getExpandPrio() {
        return expandPrio;
    }

    public void setExpandPrio(String expandPrio) {
        this.expandPrio = expandPrio;
    }
}
