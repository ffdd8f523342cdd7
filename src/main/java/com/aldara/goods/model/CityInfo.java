package com.aldara.goods.model;

/**
 * 城市
 */
public class CityInfo {
    
}
