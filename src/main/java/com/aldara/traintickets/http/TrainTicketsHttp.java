/*
 * Supplies a request address from the static url field, which every instance shares, so the last
 * assignment applies to all of them.
 */
package com.aldara.traintickets.http;

import android.content.Context;

import com.aldara.http.AbstractHttp;

/**
 *
 * 获得火车票
 */
public class TrainTicketsHttp extends AbstractHttp {
    public static String url;
    public TrainTicketsHttp(){}
    public TrainTicketsHttp(Context context){
        super(context);
    }
    @Override
    public String getUrl() {
        // Returns null until url is assigned.
        return url;
    }
}
