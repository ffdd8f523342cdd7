/*
 * Points AbstractHttp requests at Constants.TRAVEL_URL_AJAX and hands the given Context to the
 * superclass constructor.
 */
package com.aldara.aldara_travel.config;

import android.content.Context;

import com.aldara.http.AbstractHttp;

/**
 * 度假版的网络路径
 */
public class TravelHttp extends AbstractHttp {

    public TravelHttp(Context context) {
        super(context);
    }

    /**
     * 请求路径
     *
     * @return
     */
    @Override
    public String getUrl() {
        return Constants.TRAVEL_URL_AJAX;
    }


}
