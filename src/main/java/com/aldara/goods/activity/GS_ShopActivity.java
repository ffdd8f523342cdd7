package com.aldara.goods.activity;

/**
 * The shop screen the search lists and the goods detail open (GS_ naming): the shop's goods,
 * info and dates, read from ProductsShowControl as ShopGoodsShowActivity shows them.
 */
public class GS_ShopActivity extends ShopGoodsShowActivity {
}
