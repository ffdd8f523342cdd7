/*
 * Holder of four Strings with getters and setters. It does not extend BaseModel as several sibling
 * models do, and each accessor only reads or replaces its own field.
 */
package com.aldara.cre.model;

/**
 * 操作详情
 */
public class CreSpreadActionDedails {

    /**
     *  OrssRefundState  -- 转账状态
     *  OrssRefundStateRemark --转账  备注
     *  OrssCreateTime
     *  OrssRemark  小编备注
     */
    private String orssRefundState;
    /**
     * orssRefundState and orssRefundStateRemark are independent fields. Setting the state neither
     * clears nor requires a remark.
     */
    private String orssRefundStateRemark;
    private String orssCreateTime;
    private String orssRemark;

    public String getOrssRefundState() {
        return orssRefundState;
    }

    public void setOrssRefundState(String orssRefundState) {
        this.orssRefundState = orssRefundState;
    }

    public String getOrssRefundStateRemark() {
        return orssRefundStateRemark;
    }

    public void setOrssRefundStateRemark(String orssRefundStateRemark) {
        this.orssRefundStateRemark = orssRefundStateRemark;
    }

    public String getOrssCreateTime() {
        return orssCreateTime;
    }

    public void setOrssCreateTime(String orssCreateTime) {
        this.orssCreateTime = orssCreateTime;
    }

    public String getOrssRemark() {
        return orssRemark;
    }

    public void setOrssRemark(String orssRemark) {
        this.orssRemark = orssRemark;
    }
}
