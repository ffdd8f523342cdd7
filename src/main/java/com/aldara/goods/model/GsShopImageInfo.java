/*
 * Bundles a shop's image strings, its name and a flag for showing the image count. Unlike most
 * models in this package it does not extend BaseModel. The list is null until set, and the setter
 * keeps the caller's list reference.
 */
package com.aldara.goods.model;

import java.util.List;

public class GsShopImageInfo {
    private List<String> goodsImages;//店铺的所有图片
    private String shopname;//店铺名称
    private boolean isShowTotal;//是否显示图片张数

    public List<String> getGoodsImages() {
        return goodsImages;
    }

    public void setGoodsImages(List<String> goodsImages) {
        this.goodsImages = goodsImages;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public boolean isShowTotal() {
        return isShowTotal;
    }

    public void setShowTotal(boolean showTotal) {
        isShowTotal = showTotal;
    }
}
