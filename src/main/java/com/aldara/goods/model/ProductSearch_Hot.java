package com.aldara.goods.model;

import com.aldara.customviewhelper.BaseModel;

import java.util.HashMap;

/**
 * A recommended shop (hotel) of @GoodsController.MemberHotOffersHotels: name, city, district,
 * star, picture, lowest price, and for members the price map ("0" regular, "1" member).
 */
public class ProductSearch_Hot extends BaseModel {
    private String abGuid;
    private String abName;
    private String abCity;
    private String abDistrict;
    private String starName;
    private String image;
    private String price;
    private HashMap<String, String> priceList;

    public String getAbGuid() {
        return abGuid;
    }

    public String getAbName() {
        return abName;
    }

    public String getAbCity() {
        return abCity;
    }

    public String getAbDistrict() {
        return abDistrict;
    }

    public String getStarName() {
        return starName;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public HashMap<String, String> getPriceList() {
        return priceList;
    }
}
