package com.aldara.http;

import android.content.Context;

import com.aldara.common.Watting;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.ResultInfo;
import com.aldara.webtools.dataTask;

import java.util.List;

import ray.frame.bll.facade.jsonserver.client.PostStream;

/**
 * 基类，帮助连接后台 <br>
 * 扩展需要连接的服务器，以便于架构开发
 */
public abstract class AbstractHttp {

    /**
     * Defaults to 0. Only getResultInfo passes it to the task, and only when it is above 0.
     */
    private int timeOut;
    private String url;
    private Context context;

    /**
     * getUrl is an abstract call made from the constructor, so it runs before subclass fields are
     * set. Implementations should return a value that does not depend on instance fields.
     */
    public AbstractHttp() {
        this.url = getUrl();
    }

    /**
     * With a context, tasks may show a waiting dialog and callbacks get the context. Without one,
     * any Watting argument is ignored.
     */
    public AbstractHttp(Context context) {
        this.context = context;
        this.url = getUrl();
    }

    public Context getContext() {
        return context;
    }

    /**
     * 设置服务器地址
     *
     * @param url
     */
    public void setUrl(String url) {
        // Affects only requests started after this call.
        this.url = url;
    }

    /**
     * 设置连接超时时间 <br>
     *
     * @param timeOut 大于0时生效
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * 取数据接口，等待方式为UNLOCK
     *
     * @param action
     * @param object
     * @param callBack
     * @param <M> 返回类型
     */
    public <M> void getData(final String action, final Object object, DataCallBack<M> callBack) {
        executeRayTask(action, object, null, Watting.UNLOCK, callBack);
    }

    /**
     * 取数据接口
     *
     * @param action 接口方法名称
     * @param object 接口参数
     * @param type 等待方式
     * @param callBack 接口回调类
     * @param <M> 返回类型
     * @deprecated 弃用，新项目不赞成使用
     */
    @Deprecated
    public <M> void getData(final String action, final Object object, int type, DataCallBack<M> callBack) {
        Watting watting = toWattingState(type);
        executeRayTask(action, object, null, watting, callBack);
    }

    /**
     * 取数据接口
     *
     * @param action 接口方法名称
     * @param object 接口参数
     * @param type 等待方式
     * @param callBack 接口回调类
     * @param <M> 返回类型
     */
    public <M> void getData(final String action, final Object object, Watting type, DataCallBack<M> callBack) {
        executeRayTask(action, object, null, type, callBack);
    }

    /**
     * 取数据接口
     *
     * @param action 接口方法名称
     * @param object 接口参数
     * @param type 等待方式
     * @param streams 文件流对象
     * @param callBack 接口回调类
     * @param <M> 返回类型
     */
    public <M> void getData(final String action, final Object object, List<PostStream> streams, Watting type, DataCallBack<M> callBack) {
        executeRayTask(action, object, streams, type, callBack);
    }

    /**
     * 取数据接口
     *
     * @param action 接口方法名称
     * @param object 接口参数
     * @param wattingState 等待方式
     * @param callBack 接口回调类
     * @deprecated 弃用，新项目不赞成使用
     */
    @Deprecated
    public void getResultInfo(String action, Object object, int wattingState, DataCallBack<ResultInfo> callBack) {
        Watting watting = toWattingState(wattingState);
        getResultInfo(action, object, watting, callBack);
    }

    /**
     * 取数据接口
     *
     * @param action 接口名称
     * @param object 接口参数
     * @param watting 等待方式
     * @param callBack 接口回调类
     */
    public void getResultInfo(String action, Object object, Watting watting, DataCallBack<ResultInfo> callBack) {
        getResultInfo(action, object, null, watting, callBack);
    }

    /**
     * 取数据接口
     *
     * @param action 接口名称
     * @param object 接口参数
     * @param streams 接口文件流
     * @param wattingState 等待方式
     * @param callBack 接口回调类
     */
    public void getResultInfo(String action, Object object, List<PostStream> streams, Watting wattingState, DataCallBack<ResultInfo> callBack) {
        // Works like executeRayTask, but it also applies timeOut and turns parsing off, so the
        // callback receives the raw ResultInfo.
        RayTask rayTask;
        OnDataLintenerImpl<ResultInfo> lisntener;
        if (this.context == null) {
            rayTask = new RayTask(action, object);
            if (timeOut > 0) {
                rayTask.setTimeOut(timeOut);
            }
            lisntener = new OnDataLintenerImpl<>(callBack);
        } else {
            rayTask = new RayTask(context, action, object, wattingState);
            if (timeOut > 0) {
                rayTask.setTimeOut(timeOut);
            }
            lisntener = new OnDataLintenerImpl<>(callBack, context);
        }
        // Without this, the listener would cast callBack.getType() to Class and parse the result
        // with Gson.
        lisntener.setParse(false);
        rayTask.setUrl(url);
        rayTask.setStreams(streams);
        rayTask.setOnDataListener(lisntener);
        AsyncTaskTools.execute(rayTask);
    }


    /**
     * 当只做方法请求，不需要返回值时调用
     *
     * @param action 接口名称
     * @param object 接口参数
     */
    public void sendData(String action, Object object) {
        // Fire and forget: no listener and no context, so no dialog is shown and the result is
        // dropped.
        RayTask rayTask = new RayTask(action, object);
        rayTask.setUrl(url);
        AsyncTaskTools.execute(rayTask);
    }

    /**
     * 取数据接口
     *
     * @param action 接口名称
     * @param object 接口参数
     * @param wattingState 等待方式
     * @param <M> 返回类型
     * @deprecated 弃用，新项目不赞成使用
     */
    @Deprecated
    public <M> void getModelByGson(String action, Object object, int wattingState, DataCallBack<M> callBack) {
        // OnGsonDataListener parses with the callback's Type as given, so a generic list Type
        // works here.
        dataTask dataTask = new dataTask(action, object, context, wattingState);
        dataTask.SetconnectionUrl(url);
        OnGsonDataListener<M> lisntener = new OnGsonDataListener<>(callBack, context);
        dataTask.SetOnDataListener(lisntener);
        AsyncTaskTools.execute(dataTask);
    }

    /**
     * 取数据接口
     *
     * @param action 接口名称
     * @param object 接口参数
     * @param wattingState 等待方式
     * @deprecated 弃用，新项目不赞成使用
     */
    @Deprecated
    public <M> void getListByGson(String action, Object object, int wattingState, DataCallBack<M> callBack) {
        // The body is the same as getModelByGson. The callback's Type alone decides what is
        // parsed.
        dataTask dataTask = new dataTask(action, object, context, wattingState);
        dataTask.SetconnectionUrl(url);
        OnGsonDataListener<M> lisntener = new OnGsonDataListener<>(callBack, context);
        dataTask.SetOnDataListener(lisntener);
        AsyncTaskTools.execute(dataTask);
    }

    /**
     * 需要返回结果值
     *
     * @param action 接口方法名称
     * @param object 接口参数
     * @param streams 接口文件流
     * @param watting 等待方式
     * @param callBack 接口回调类
     * @param <M> 返回类型
     */
    private <M> void executeRayTask(final String action,
                                    final Object object,
                                    List<PostStream> streams,
                                    Watting watting,
                                    DataCallBack<M> callBack) {
        // The context decides both which task constructor is used and whether the callback gets a
        // context. The watting argument is used only with a context.
        RayTask task;
        OnDataLintenerImpl<M> listener;
        if (context == null) {
            task = new RayTask(action, object);
            listener = new OnDataLintenerImpl<>(callBack);
        } else {
            task = new RayTask(context, action, object, watting);
            listener = new OnDataLintenerImpl<>(callBack, context);
        }
        task.setUrl(url);
        task.setStreams(streams);
        task.setOnDataListener(listener);
        AsyncTaskTools.execute(task);
    }

    /**
     * Maps the deprecated codes 0 to LOCK, 1 to UNLOCK and 2 to NULL. Any other value gives null.
     */
    private Watting toWattingState(int wattingState) {
        Watting watting = null;
        switch (wattingState) {
            case 0:
                watting = Watting.LOCK;
                break;
            case 1:
                watting = Watting.UNLOCK;
                break;
            case 2:
                watting = Watting.NULL;
                break;
        }
        return watting;
    }

    /**
     * 提供BaseUrl
     *
     * @return
     */
    public abstract String getUrl();

}
