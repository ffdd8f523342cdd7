/*
 * Holds the goods server address and fixed string keys and paths used by the goods code.
 */
package com.aldara.goods.config;

public class Constants {
    /**
     * This field is protected and not final so ConfigManager, in the same package, can replace it
     * at runtime; the initial value applies until initGoodsServerUrl runs.
     */
    protected static String GoodsServerUrl = "http://192.168.1.35:9090/Do.ashx";// 商品服务器地址
    public static final String ChacheUrl = "/imgChache/";// 图片缓存
    public static final String KEY_CLASS_CODE_FROM_NO_MAP = "key_class_code_from_no_map";
    public static final String KEY_ORDER_FROM_NO_MAP = "key_order_from_no_map";
    public static final String KEY_GOODS_CONDITIONS_LIST_MAP = "key_goods_conditions_list_map";
    public static final String KEY_GOODS_CLASS_MAP = "key_goods_class_map";
    public static final String KEY_ORDER_CLASS_MAP = "key_order_class_map";
}
