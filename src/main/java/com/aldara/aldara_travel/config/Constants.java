/*
 * Holds app-wide string constants: the application id, the service base addresses, the AJAX
 * handler addresses built from them, preference keys for saved user and train-booking data,
 * calendar theme tags and an image cache folder. Every service address equals BASE_URL, and every
 * *_URL_AJAX value is BASE_URL followed by the same /Do.ashx path. So all the HTTP classes in this
 * package that use these constants reach one handler.
 */
package com.aldara.aldara_travel.config;

public class Constants {
    public static final String AppID = "com.aldara.aldara_travel";
    public static final String BASE_URL = "http://api.travel.example";
    public static final String TRAVEL_URL = BASE_URL;
    public static final String LOG_URL = BASE_URL;
    public static final String PASSPORT_URL = BASE_URL;
    public static final String PAY_URL = BASE_URL;
    public static final String IMG_URL = BASE_URL;
    public static final String GOODS_URL = BASE_URL;
    public static final String AD_URL = BASE_URL;
    public static final String TRAIN_URL = BASE_URL;
    public static final String ALIPAY_NOTIFY_URL = BASE_URL;

    /**
     * Because each handler address is built from BASE_URL, changing BASE_URL moves every AJAX
     * address at once, and each one stays BASE_URL plus /Do.ashx.
     */
    public static final String TRAVEL_URL_AJAX = BASE_URL + "/Do.ashx";
    public static final String LOG_URL_AJAX = BASE_URL + "/Do.ashx";
    public static final String PASSPORT_URL_AJAX =BASE_URL + "/Do.ashx";
    public static final String PAY_URL_AJAX = BASE_URL + "/Do.ashx";
    public static final String IMG_URL_AJAX = BASE_URL + "/Do.ashx";
    public static final String GOODS_URL_AJAX = BASE_URL + "/Do.ashx";
    public static final String AD_URL_AJAX = BASE_URL + "/Do.ashx";
    public static final String TRAIN_URL_AJAX = BASE_URL + "/Do.ashx";

    // 保存data -- key
    public static final String KEY_USER_INFO_SHARE = "key_user_info_share";//保存 -- 个人信息
    public static final String KEY_USER_TOKEN_SHARE = "key_user_token_share";//保存 -- 用户token
    public static final String KEY_TRAIN_DATE_SCOPE="key_train_date_scope";//保存 -- 火车预定日期范围
    public static final String KEY_TRAIN_TIME_SCOPE="key_train_time_scope";//保存 -- 火车预定起售时间范围

    //度假主题
    public static final String CALENDAR_ALDARA_THEME = "aldara";//度假日历
    public static final String CALENDAR_TRAIN_THEME = "train";//火车票日历

    //图片缓存路径
    public static final String ChacheUrl = "/imgChache/";
}
