/*
 * Stores and returns the goods server address, which lives in a static field of Constants and is
 * shared by every caller.
 */
package com.aldara.goods.config;

public class ConfigManager {
    /**
     * 初始化商城地址
     */
    public static void initGoodsServerUrl(String url) {
        Constants.GoodsServerUrl = url;
    }

    /**
     * @return 获取商城地址
     */
    public static String getGoodsServerUrl() {
        return Constants.GoodsServerUrl;
    }
}
