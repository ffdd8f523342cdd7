/*
 * Wraps a single photo string with one getter and one setter; it stays null until set.
 */
package com.aldara.goods.model;

import com.aldara.customviewhelper.BaseModel;

/**
 * function 返回GsGoodsImages表中的goodsphoto字段
 */
public class GsGoodsImages extends BaseModel {
    private String goodsphoto;

    public String getGoodsphoto() {
        return goodsphoto;
    }

    public void setGoodsphoto(String goodsphoto) {
        this.goodsphoto = goodsphoto;
    }
}
