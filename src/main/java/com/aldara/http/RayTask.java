/*
 * Runs one remote call on a background thread. The action name and parameters (a Map, or an object
 * converted to one) go through a RemoteCall agent to the set url, and the reply string becomes a
 * ResultInfo that is passed to the listener on completion. A wait dialog is coordinated across
 * tasks through AldaraActivity's static isShowing flag and taskLst, and it is hidden about a
 * second after the last tracked task ends. setUrl, setStreams, setTimeOut and setOnDataListener
 * must be called before execute.
 */
package com.aldara.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.aldara.common.AldaraActivity;
import com.aldara.common.Watting;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.model.TokenModel;
import com.aldara.webtools.Dialog_Watting;
import com.aldara.webtools.ModelToJson;
import com.aldara.webtools.ResultHelper;
import com.aldara.webtools.ResultInfo;

import java.util.List;
import java.util.Map;

import ray.frame.bll.facade.jsonserver.client.PostStream;
import ray.frame.bll.facade.jsonserver.client.RemoteCall;
import ray.frame.bll.facade.jsonserver.client.ResultContent;

/**
 * 使用RayService框架的AsyncTask任务
 */
public class RayTask extends AsyncTask<String[], Integer, ResultInfo> {

    private Watting type;
    private String activityName;
    private Dialog_Watting watting;
    private String url;
    private String actionName;
    private Object params;
    private int timeOut;
    private OnDataListener listener;
    private List<PostStream> streams;
    /**
     * Handler() binds to the looper of the thread that builds the task, so the task must be built
     * on a looper thread; hideDialog relies on this handler to hide the dialog there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            watting.WattingHide();
            AldaraActivity.isShowing = false;
        }
    };

    /**
     * 不需要等待框时调用
     *
     * @param actionName 请求方法名称
     * @param object     实体 or MAP
     */
    public RayTask(String actionName, Object object) {
        this.actionName = actionName;
        this.params = doParams(object);
    }

    public RayTask(Context context, String actionName, Object object, Watting type) {
        this.actionName = actionName;
        this.params = doParams(object);
        this.type = type;
        // type must be non-null because equals is called on it. A dialog is created only when none
        // is showing and type is not NULL.
        if (!AldaraActivity.isShowing) {
            if (!type.equals(Watting.NULL)) {
                watting = new Dialog_Watting(context, this);
            }
        }
        this.activityName = context.getClass().getSimpleName();
    }

    /**
     * 设置请求连接地址
     *
     * @param str
     */
    public void setUrl(String str) {
        this.url = str;
    }

    /**
     * 设置超时时间
     *
     * @param timeOut 大于0时生效
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * 获取代理
     *
     * @return
     */
    private RemoteCall.IAgent getAgent() {
        // The current TokenModel goes with every call. The timeout is passed only when it is
        // positive; otherwise the two-argument getAgent is used.
        TokenModel tm = TokenModel.get();
        RemoteCall.IAgent agent;
        if (timeOut > 0) {
            agent = RemoteCall.getAgent(url, tm, timeOut);
        } else {
            agent = RemoteCall.getAgent(url, tm);
        }
        return agent;
    }

    @Override
    protected ResultInfo doInBackground(String[]... args) {
        String resultString = null;
        String logBy = String.format("params.%s", activityName);
        Log.i("webconnextion.url", url + "?Action=" + actionName);
        Log.i(logBy, "" + (new Gson()).toJson(params));
        try {
            //取服务
            ResultContent resultContent = getAgent().Do(actionName, params, streams);
            resultString = resultContent.getResultString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("return" + actionName, "" + resultString);
        ResultInfo resultInfo;
        // An empty reply or the literal "-10" becomes a ResultInfo with code -10, so the listener
        // reports failure through onFail instead of decoding.
        if (BaseUtil.isEmpty(resultString) || resultString.equals("-10")) {
            resultInfo = new ResultInfo();
            resultInfo.setCode(-10);
            resultInfo.setMsg("与服务器连接失败");
            resultInfo.setResult("-10");
        } else {
            ResultHelper helper = new ResultHelper();
            resultInfo = helper.getResult(resultString);
        }
        return resultInfo;
    }


    @Override
    protected void onCancelled() {
        // Removes this task if it is tracked and hides its dialog only when no tracked task
        // remains. The listener then learns of the cancel instead of receiving data.
        boolean isHas = false;
        for (int i = 0; i < AldaraActivity.taskLst.size(); i++) {
            if (AldaraActivity.taskLst.get(i).equals(this)) {
                isHas = true;
            }
        }
        if (isHas) {
            AldaraActivity.taskLst.remove(this);
            if (AldaraActivity.taskLst.size() == 0) {
                if (watting != null) {
                    hideDialog();
                }
            }
        }
        if (listener != null) {
            listener.onCancelRequest();
        }
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(ResultInfo result) {
        // Same bookkeeping as onCancelled, done before the listener runs; the actual hide happens
        // about a second later.
        boolean isHas = false;
        for (int i = 0; i < AldaraActivity.taskLst.size(); i++) {
            if (AldaraActivity.taskLst.get(i).equals(this)) {
                isHas = true;
            }
        }
        if (isHas) {
            AldaraActivity.taskLst.remove(this);
            if (AldaraActivity.taskLst.size() == 0) {
                if (watting != null) {
                    hideDialog();
                }
            }
        }
        if (listener != null) {
            listener.onDataListener(result);
        }
        super.onPostExecute(result);
    }

    private void hideDialog() {
        // Sleeps one second off the main thread, then the handler hides the dialog and clears
        // isShowing. A task built during that second finds isShowing set and gets no dialog of its
        // own.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    handler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Only tasks that own a dialog and find none showing are tracked. A type other than LOCK or
        // UNLOCK shows nothing but is still tracked.
        if (watting != null && !AldaraActivity.isShowing) {
            AldaraActivity.isShowing = true;
            if (type == Watting.UNLOCK) {
                watting.UnLockWattingShow();
            } else if (type == Watting.LOCK) {
                watting.LockWattingShow();
            }
            AldaraActivity.taskLst.add(this);
        }
    }

    /**
     * 请求参数转化
     *
     * @param object
     * @return
     */
    private Object doParams(Object object) {
        // null stays null, a Map is passed as is, and any other object is converted by
        // ModelToJson.toMap.
        Object obj = null;
        if (object != null) {
            if (object instanceof Map) {
                obj = object;
            } else {
                obj = ModelToJson.toMap(object);
            }
        }
        return obj;
    }

    public void setOnDataListener(OnDataListener listener) {
        this.listener = listener;
    }

    /**
     * get request stream
     *
     * @return
     */
    public List<PostStream> getStreams() {
        return streams;
    }

    /**
     * set request stream
     *
     * @param streams PostStream
     */
    public void setStreams(List<PostStream> streams) {
        this.streams = streams;
    }
}
