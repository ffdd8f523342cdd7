/*
 * Base for services reached through HttpsTask. A subclass supplies the base address, and
 * getResultInfo appends a suffix, starts the task and passes the raw ResultInfo to the callback
 * without JSON parsing.
 */
package com.aldara.http;

import android.content.Context;

import com.aldara.common.Watting;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.HttpsTask;

/**
 * 使用HttpsTask连接服务 <br>
 * 扩展需要连接的服务器，以便于架构开发
 */
public abstract class AbstractHttps {

    private String url;
    private Context context;

    /**
     * getUrl runs during construction, before subclass fields are initialized, so implementations
     * must not rely on them.
     */
    public AbstractHttps() {
        this.url = getUrl();
    }

    public AbstractHttps(Context context) {
        this.context = context;
        this.url = getUrl();
    }

    public Context getContext() {
        return context;
    }

    /**
     * 请求 url + suffix，返回未解析的结果
     *
     * @param suffix
     * @param wattingState
     * @param callBack
     * @param <M> 返回类型
     */
    public <M> void getResultInfo(String suffix, Watting wattingState, DataCallBack<M> callBack) {
        HttpsTask httpsTask;
        OnDataLintenerImpl<M> lisntener;
        // Without a context no wait dialog is used and the callback gets no context, so its
        // default onFail shows nothing.
        if (this.context == null) {
            httpsTask = new HttpsTask();
            lisntener = new OnDataLintenerImpl<>(callBack);
        } else {
            httpsTask = new HttpsTask(context, wattingState);
            lisntener = new OnDataLintenerImpl<>(callBack, context);
        }
        lisntener.setParse(false);
        httpsTask.setUrl(url + suffix);
        httpsTask.setOnDataListener(lisntener);
        AsyncTaskTools.execute(httpsTask);
    }

    public abstract String getUrl();
}
