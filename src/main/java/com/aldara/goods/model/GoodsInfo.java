/*
 * Plain holder of five strings describing one goods entry. It extends nothing, and every field
 * stays null until its setter runs.
 */
package com.aldara.goods.model;

public class GoodsInfo {
    private String gName;//商品名称
    private String gGuid;//商品GUID
    private String goodsphoto;//商品图片
    private String classGuid;//分类GUID
    private String classCode;//分类Code

    /**
     * The lowercase letter after get keeps the accessor name matched to the field name gName;
     * gGuid follows the same pattern.
     */
    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public String getgGuid() {
        return gGuid;
    }

    public void setgGuid(String gGuid) {
        this.gGuid = gGuid;
    }

    public String getGoodsphoto() {
        return goodsphoto;
    }

    public void setGoodsphoto(String goodsphoto) {
        this.goodsphoto = goodsphoto;
    }

    public String getClassGuid() {
        return classGuid;
    }

    public void setClassGuid(String classGuid) {
        this.classGuid = classGuid;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }
}
