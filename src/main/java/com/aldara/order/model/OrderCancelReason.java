/*
 * Holds one cancel reason as plain string fields plus a selection flag, and can be cloned so that
 * a copy's flag can be changed apart from the original's.
 */
package com.aldara.order.model;

/**
 * 订单取消原因
 *
 */
public class OrderCancelReason implements Cloneable
{
    private String ocrdGuid;
    private String ocrdgcGuid;
    private String ocrdReasonDescribe;
    private String ocrdReasonNo;
    private String ocrdRemark;
    private String ocrdDisabled;
    /**
     * Starts false; it changes only through setChoose and is not tied to ocrdDisabled here.
     */
    private boolean isChoose;//是否点击选择

    public String getOcrdGuid()
    {
        return ocrdGuid;
    }

    public void setOcrdGuid(String ocrdGuid)
    {
        this.ocrdGuid = ocrdGuid;
    }

    public String getOcrdgcGuid()
    {
        return ocrdgcGuid;
    }

    public void setOcrdgcGuid(String ocrdgcGuid)
    {
        this.ocrdgcGuid = ocrdgcGuid;
    }

    public String getOcrdReasonDescribe()
    {
        return ocrdReasonDescribe;
    }

    public void setOcrdReasonDescribe(String ocrdReasonDescribe)
    {
        this.ocrdReasonDescribe = ocrdReasonDescribe;
    }

    public String getOcrdReasonNo()
    {
        return ocrdReasonNo;
    }

    public void setOcrdReasonNo(String ocrdReasonNo)
    {
        this.ocrdReasonNo = ocrdReasonNo;
    }

    public String getOcrdRemark()
    {
        return ocrdRemark;
    }

    public void setOcrdRemark(String ocrdRemark)
    {
        this.ocrdRemark = ocrdRemark;
    }

    public String getOcrdDisabled()
    {
        return ocrdDisabled;
    }

    public void setOcrdDisabled(String ocrdDisabled)
    {
        this.ocrdDisabled = ocrdDisabled;
    }

    public boolean isChoose()
    {
        return isChoose;
    }

    public void setChoose(boolean isChoose)
    {
        this.isChoose = isChoose;
    }

    /**
     * Object.clone makes a shallow field copy: the String fields are shared, which is harmless
     * since strings are immutable, and isChoose is copied by value. Because the class implements
     * Cloneable, super.clone does not throw in practice, but callers must still cast the Object
     * result.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
