/*
 * Routes results like OnDataLintenerImpl but always takes a context and handles the edge cases
 * differently. Empty result data gives onSuccess(null), and a parse failure gives onFail without
 * the raw data. Cancellation does nothing, so the callback's onCancel is never called from here.
 */
package com.aldara.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.webtools.ResultInfo;

/**
 * HttpImpl监听 <br>
 * 数据回调处理和Gson数据解析
 *
 * @param <M> 解析到对象数据类型
 */
public class OnGsonDataListener<M> implements OnDataListener {

    DataCallBack<M> callBack;
    Gson gson = new Gson();
    private boolean isParse = true;

    public OnGsonDataListener(DataCallBack<M> callBack, Context context) {
        this.callBack = callBack;
        this.callBack.setContext(context);
    }

    @Override
    public void onDataListener(ResultInfo resultInfo) {
        if (resultInfo == null) {
            //取数据失败
            callBack.onFail(null);
        } else {
            if (resultInfo.getCode() != 0) {
                DataException exception = new DataException(resultInfo.getCode(), resultInfo.getMsg());
                exception.setData(resultInfo.getResult());
                //数据内容未达到要求
                callBack.onFail(exception);
            } else {
                if (!isParse) {
                    M m = (M) resultInfo;
                    callBack.onSuccess(m);
                } else {
                    M m = null;
                    String data = resultInfo.getResult();
                    if (!BaseUtil.isEmpty(data)) {
                        try {
                            // Decoding with the Type rather than a Class lets a parameterized
                            // type, such as a generic list, work here.
                            m = gson.fromJson(data, callBack.getType());
                        } catch (JsonParseException e) {
                            // JsonSyntaxException is a subclass of JsonParseException, so
                            // malformed text lands here; the return keeps onSuccess from also
                            // running.
                            e.printStackTrace();
                            callBack.onFail(new DataException(resultInfo.getCode(), resultInfo.getMsg()));
                            return;
                        }
                    }
                    callBack.onSuccess(m);
                }
            }
        }
    }

    public boolean isParse() {
        return isParse;
    }

    /**
     * 是否解析json,默认开启
     *
     * @param isParse true or false
     */
    public void setParse(boolean isParse) {
        this.isParse = isParse;
    }

    @Override
    public void onCancelRequest() {

    }
}
