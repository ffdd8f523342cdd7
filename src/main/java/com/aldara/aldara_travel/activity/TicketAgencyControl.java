/*
 * Keeps one controller for the sale-point screens in a static field. It fetches a page of sale
 * points over TrainHttp and passes the outcome to the single registered TicketAfency listener.
 * Callers must set that listener with setTicketAfency before calling getTickerAgencyModelBack,
 * since success, code-99 failure and cancel each call it without a null check. The selected sale
 * point is also kept on the shared instance, so another screen can read it back through
 * getControl().getTickerAgencyModel(). Passing null to setTicketAgencyControl drops the instance,
 * and the next getControl builds a new one.
 */
package com.aldara.aldara_travel.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.config.TrainHttp;
import com.aldara.aldara_travel.model.TickerAgencyModel;

/**
 * 代售点列表的控制器
 * 
 */
public class TicketAgencyControl {

    private static TicketAgencyControl ticketAgencyControl = null;
    private Context context = null;
    private TrainHttp trainHttp = null;

    private TickerAgencyModel tickerAgencyModel;// 站点代售点的model
    private TicketAfency ticketAfency;// 列表数据返回接口

    public TickerAgencyModel getTickerAgencyModel() {
        return tickerAgencyModel;
    }

    public void setTickerAgencyModel(TickerAgencyModel tickerAgencyModel) {
        this.tickerAgencyModel = tickerAgencyModel;
    }

    public TicketAfency getTicketAfency() {
        return ticketAfency;
    }

    public void setTicketAfency(TicketAfency ticketAfency) {
        this.ticketAfency = ticketAfency;
    }

    /**
     * 获取控制器
     */
    public static TicketAgencyControl getControl(Context context) {
        // The context is stored only when the instance is created, and later calls keep the first
        // one. TrainHttp is rebuilt from that stored context on every call.
        if (ticketAgencyControl == null) {
            ticketAgencyControl = new TicketAgencyControl();
            ticketAgencyControl.context = context;
        }
        ticketAgencyControl.trainHttp = new TrainHttp(
                ticketAgencyControl.context);
        Log.i("debug", "context" + ticketAgencyControl.context);
        return ticketAgencyControl;
    }

    public static TicketAgencyControl getControl() {
        if (ticketAgencyControl == null) {
            // An instance created here has no context set, so its TrainHttp is built with a null
            // context.
            ticketAgencyControl = new TicketAgencyControl();
        }
        ticketAgencyControl.trainHttp = new TrainHttp(
                ticketAgencyControl.context);
        Log.i("debug", "context" + ticketAgencyControl.context);
        return ticketAgencyControl;
    }

    /**
     * 销毁对象
     * 
     * @param ticketAgencyControl
     */
    public static void setTicketAgencyControl(
            TicketAgencyControl ticketAgencyControl) {
        TicketAgencyControl.ticketAgencyControl = ticketAgencyControl;
    }

    /**
     * 获取代购点
     * 
     * @param lat 纬度
     * @param lng 经度
     * @param page 页数,从0开始
     * @param pageSize 默认分页的总数
     */
    public void getTickerAgencyModelBack(String lat, String lng, int page,
            int pageSize) {
        Bundle params = new Bundle();
        params.putString("lat", lat);
        params.putString("lng", lng);
        // All four values, including page and page size, are sent as strings.
        params.putString("page", String.valueOf(page));
        params.putString("pageSize", String.valueOf(pageSize));
        trainHttp.getData("@GuideController.GetSaleAddrInfos", params,
                Watting.UNLOCK,
                new DataCallBack<TickerAgencyModel[]>(TickerAgencyModel[].class) {

                    @Override
                    public void onSuccess(TickerAgencyModel[] result) {
                        ticketAfency.tickerAgencyModelBack(result);
                        Log.i("debug", "onSuccess(TickerAgencyModel[] result)");
                    }

                    @Override
                    public void onFail(DataException error) {
                        super.onFail(error);
                        Log.i("debug", "onFail(DataException e)");
                        // Only error code 99 reaches the listener, as "last page". Any other
                        // failure is handled just by the superclass, and the listener is not told.
                        if (error != null && error.getCode() == 99) {
                            ticketAfency.goBackFail();
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.i("debug", "onCancel()");
                        super.onCancel();
                        ticketAfency.onCancel();
                    }
                });
    }

    /**
     * 保存选中的代售点
     */
    public void sendTickerAgencyModel(TickerAgencyModel tickerAgencyModel) {
        // This writes to whatever instance the static field holds at the moment, creating one if
        // the field has been cleared. The write does not necessarily go to this object.
        this.getControl().setTickerAgencyModel(tickerAgencyModel);
    }

    /**
     * Package-private, so only classes in this package can implement the callback that the HTTP
     * request reports to.
     */
    interface TicketAfency {
        /**
         * 数据返回
         * 
         * @param tickerAgencyModels
         */
        void tickerAgencyModelBack(TickerAgencyModel[] tickerAgencyModels);

        /**
         * 已经是最后一页
         * 
         */
        void goBackFail();

        /**
         * 取消
         */
        void onCancel();
    }

}
