/*
 * Points the passport network requests at the passport AJAX address by overriding getUrl from the
 * base request class.
 */
package com.aldara.aldara_travel.config;

import android.content.Context;

import com.aldara.http.AbstractHttp;

/**
 *　通行证相关的网络请求
 */
public class PassportHttp extends AbstractHttp {

    public PassportHttp(Context context) {
        super(context);
    }

    /**
     * 请求路径
     *
     * @return
     */
    @Override
    public String getUrl() {
        return Constants.PASSPORT_URL_AJAX;
    }
}
