/*
 * Three String fields with getters and setters, with the accessors declared in reverse of field
 * order, which changes nothing.
 */
package com.aldara.cre.model;

/**
 *  方案享有优惠，
 */

public class DiscountInfo {

    private String daGuid;//	优惠方案编号
    private String daContent;//	优惠内容
    /**
     * daLimit is text, so a value like "20.00" must be parsed by the caller before any arithmetic.
     */
    private String daLimit;//	用户抵用金额

    public String getDaLimit() {
        return daLimit;
    }

    public void setDaLimit(String daLimit) {
        this.daLimit = daLimit;
    }

    public String getDaContent() {
        return daContent;
    }

    public void setDaContent(String daContent) {
        this.daContent = daContent;
    }

    public String getDaGuid() {
        return daGuid;
    }

    public void setDaGuid(String daGuid) {
        this.daGuid = daGuid;
    }
}
