/*
 * Callback a task uses to deliver its ResultInfo or to report that the request was cancelled.
 */
package com.aldara.http;

import com.aldara.webtools.ResultInfo;

/**
 * HttpImpl监听 <br>
 * 数据回调处理和Gson数据解析
 */
public interface OnDataListener {
    public void onDataListener(ResultInfo resultInfo);

    public void onCancelRequest();
}
