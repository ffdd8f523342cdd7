/*
 * Keeps a single shared controller for the train ticket order-confirmation step. It requests the
 * configured ticket delivery time range and hands it as start/end strings to the registered
 * sendTimeData listener. getSendTimeDataBack must be called before getSendTime, because onSuccess
 * calls the listener without a null check. It also stores the user's chosen time option in a
 * Bundle that any holder of the shared instance can read.
 */
package com.aldara.aldara_travel.activity;

import android.content.Context;
import android.os.Bundle;

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.aldara_travel.config.TrainHttp;
import com.aldara.webtools.ResultInfo;

/**
 * 火车票 订单确认模块控制器
 * 
 * 
 */
public class TicketOrderConfirmationControl {

    private static TicketOrderConfirmationControl control = null;

    private Context context;

    private TrainHttp trainHttp;

    // 记录选中的选项
    private Bundle timeScopeBundle;

    public static TicketOrderConfirmationControl getControl() {
        if (control == null) {
            control = new TicketOrderConfirmationControl();
        }
        // Reuses the stored context, which is null if the instance was never given one through
        // getControl(Context).
        control.trainHttp = new TrainHttp(control.context);
        return control;
    }

    public static TicketOrderConfirmationControl getControl(Context context) {
        if (control == null) {
            control = new TicketOrderConfirmationControl();
        }
        // Storing the application context keeps the shared static instance from holding on to the
        // caller's activity.
        control.context = context.getApplicationContext();
        control.trainHttp = new TrainHttp(control.context);
        return control;
    }

    /** 送票时间sendTimeData接口 */
    private sendTimeData timeData;

    public interface sendTimeData {
        void sendTimeBack(Bundle params);
    }

    /** 获取送票时间 */
    public void getSendTime() {
        Bundle params = new Bundle();
        params.putString("scClassify", "TrainTask");
        params.putString("scKey", "songpiaoTime");
        trainHttp.getResultInfo("@TrainTask.songpiaoTime", params, Watting.NULL,
                new DataCallBack<ResultInfo>(ResultInfo.class) {

                    @Override
                    public void onSuccess(ResultInfo result) {
                        String start = "", end = "";
                        if (result.getResult() != null) {
                            // The result must split into exactly two parts: "8:00,18:00" gives
                            // start "8:00" and end "18:00", while any other count leaves both
                            // empty.
                            String[] temp = result.getResult().split(",");
                            if (temp.length == 2) {
                                start = temp[0];
                                end = temp[1];
                            }
                        }
                        Bundle params = new Bundle();
                        params.putString("start", start);
                        params.putString("end", end);
                        timeData.sendTimeBack(params);
                    }
                });
    }

    /** 获取送票时间设置接口 */
    public void getSendTimeDataBack(sendTimeData timeData) {
        // Only one listener is kept, so a later call replaces the earlier one.
        this.timeData = timeData;
    }

    public Bundle getTimeScopeBundle() {
        return timeScopeBundle;
    }

    public void setTimeScopeBundle(Bundle timeScopeBundle) {
        this.timeScopeBundle = timeScopeBundle;
    }

}
