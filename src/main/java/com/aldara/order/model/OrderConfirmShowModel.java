/*
 * Holds one display row for order confirmation: a title, two mark and text pairs, and a boolean
 * flag, with plain getters and setters.
 */
package com.aldara.order.model;

/**
 * 订单确认 展示信息
 *
 */
public class OrderConfirmShowModel
{

    /**
     * The accessors are grouped as mark1 with txt1 and mark2 with txt2.
     */
    private String ocsRowText_mark1;
    private String ocsRowText_mark2;
    private String ocsRowText_txt1;
    private String ocsRowText_txt2;
    private String ocsRowTitle;
    /**
     * A boolean despite its Index suffix, false until set; its getter is named getOcsSelectIndex.
     */
    private boolean ocsSelectIndex;

    public String getOcsRowTitle()
    {
        return ocsRowTitle;
    }

    public void setOcsRowTitle(String ocsRowTitle)
    {
        this.ocsRowTitle = ocsRowTitle;
    }

    public String getOcsRowText_mark1()
    {
        return ocsRowText_mark1;
    }

    public void setOcsRowText_mark1(String ocsRowText_mark1)
    {
        this.ocsRowText_mark1 = ocsRowText_mark1;
    }

    public String getOcsRowText_txt1()
    {
        return ocsRowText_txt1;
    }

    public void setOcsRowText_txt1(String ocsRowText_txt1)
    {
        this.ocsRowText_txt1 = ocsRowText_txt1;
    }

    public String getOcsRowText_mark2()
    {
        return ocsRowText_mark2;
    }

    public void setOcsRowText_mark2(String ocsRowText_mark2)
    {
        this.ocsRowText_mark2 = ocsRowText_mark2;
    }

    public String getOcsRowText_txt2()
    {
        return ocsRowText_txt2;
    }

    public void setOcsRowText_txt2(String ocsRowText_txt2)
    {
        this.ocsRowText_txt2 = ocsRowText_txt2;
    }

    public boolean getOcsSelectIndex()
    {
        return ocsSelectIndex;
    }

    public void setOcsSelectIndex(boolean ocsSelectIndex)
    {
        this.ocsSelectIndex = ocsSelectIndex;
    }

}
