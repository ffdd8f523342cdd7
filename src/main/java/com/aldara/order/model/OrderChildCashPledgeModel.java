/*
 * Holds one order child's cash pledge record as seven string fields with plain getters and
 * setters. Unlike the surrounding models, it neither extends BaseModel nor implements
 * Serializable.
 */
package com.aldara.order.model;

public class OrderChildCashPledgeModel
{
    private String occpGuid;//数据库id
    private String occpOrderChildGuid;//子订单ID
    /**
     * Total, postpay and refund amounts are kept as text; nothing here checks that postpay or
     * refund stays within the total, so callers must parse and compare them.
     */
    private String occpTotal;//保证金总额
    private String occpPostpay;//已到账金额
    private String occpRefund;//退款金额
    private String occpRemark;//退款说明
    private String occpCreateTime;//创建时间

    public String getOccpGuid()
    {
        return occpGuid;
    }

    public void setOccpGuid(String occpGuid)
    {
        this.occpGuid = occpGuid;
    }

    public String getOccpOrderChildGuid()
    {
        return occpOrderChildGuid;
    }

    public void setOccpOrderChildGuid(String occpOrderChildGuid)
    {
        this.occpOrderChildGuid = occpOrderChildGuid;
    }

    public String getOccpTotal()
    {
        return occpTotal;
    }

    public void setOccpTotal(String occpTotal)
    {
        this.occpTotal = occpTotal;
    }

    public String getOccpPostpay()
    {
        return occpPostpay;
    }

    public void setOccpPostpay(String occpPostpay)
    {
        this.occpPostpay = occpPostpay;
    }

    public String getOccpRefund()
    {
        return occpRefund;
    }

    public void setOccpRefund(String occpRefund)
    {
        this.occpRefund = occpRefund;
    }

    public String getOccpRemark()
    {
        return occpRemark;
    }

    public void setOccpRemark(String occpRemark)
    {
        this.occpRemark = occpRemark;
    }

    public String getOccpCreateTime()
    {
        return occpCreateTime;
    }

    public void setOccpCreateTime(String occpCreateTime)
    {
        this.occpCreateTime = occpCreateTime;
    }
}
