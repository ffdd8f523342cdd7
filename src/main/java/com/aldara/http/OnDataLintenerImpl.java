/*
 * Turns a ResultInfo from a task into calls on a DataCallBack. A null result means failure with no
 * detail, and a non-zero code becomes a DataException. A zero code either hands the ResultInfo
 * itself to onSuccess or decodes its result string with Gson into the callback's type. Decoding
 * stays on unless setParse(false) is called before the task finishes.
 */
package com.aldara.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.webtools.ResultInfo;

/**
 * HttpImpl监听 <br>
 * 数据回调处理和Gson数据解析
 *
 * @param <M> 解析到对象数据类型
 */
public class OnDataLintenerImpl<M> implements OnDataListener {

    DataCallBack<M> callBack;
    private boolean isParse = true;

    public OnDataLintenerImpl(DataCallBack<M> callBack) {
        this.callBack = callBack;
    }

    /**
     * Giving the callback a context enables the toast and the -90 and 888 handling in its default
     * onFail.
     */
    public OnDataLintenerImpl(DataCallBack<M> callBack, Context context) {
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
                    // Unchecked cast, so the callback's M must accept a ResultInfo; the
                    // getResultInfo paths turn parsing off and rely on this.
                    M m = (M) resultInfo;
                    callBack.onSuccess(m);
                } else {
                    M object = null;
                    String data = resultInfo.getResult();
                    if (!BaseUtil.isEmpty(data)) {
                        // getType must be a plain Class here; a parameterized type, such as a
                        // generic list, fails this cast with ClassCastException.
                        Class<M> mClass = (Class<M>) callBack.getType();
                        Gson gson = new Gson();
                        try {
                            object = gson.fromJson(data, mClass);
                        } catch (JsonSyntaxException e) {
                            object = null;
                        }
                    }
                    // Empty, malformed or JSON null data leads to onFail with code 0, even though
                    // the server reported success.
                    if (object == null) {
                        DataException exception = new DataException(resultInfo.getCode(), resultInfo.getMsg());
                        exception.setData(resultInfo.getResult());
                        callBack.onFail(exception);
                    } else {
                        callBack.onSuccess(object);
                    }
                }
            }
        }
    }

    @Override
    public void onCancelRequest() {
        if (callBack != null) {
            callBack.onCancel();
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
}
