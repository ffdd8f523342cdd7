/*
 * Routes AbstractHttp requests to Constants.LOG_URL_AJAX; unlike its sibling classes it declares
 * no Context constructor.
 */
package com.aldara.aldara_travel.config;

import com.aldara.http.AbstractHttp;

public class LogHttp extends AbstractHttp{

    /**
     * 请求路径
     *
     * @return
     */
    @Override
    public String getUrl() {
        return Constants.LOG_URL_AJAX;
    }
}
