/*
 * Pairs a details string with a list of GsGoodsAttribute. Both fields start null, so callers must
 * check the list before iterating it.
 */
package com.aldara.goods.model;

import java.util.List;

public class GsDetails {


    private String gDetails;
    private List<GsGoodsAttribute> gsGoodsAttribute;

    public String getgDetails() {
        return gDetails;
    }

    public void setgDetails(String gDetails) {
        this.gDetails = gDetails;
    }

    public List<GsGoodsAttribute> getGsGoodsAttribute() {
        return gsGoodsAttribute;
    }

    public void setGsGoodsAttribute(List<GsGoodsAttribute> gsGoodsAttribute) {
        this.gsGoodsAttribute = gsGoodsAttribute;
    }

}
