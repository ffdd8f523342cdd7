/*
 * Keeps one shared controller that requests a system configuration value over HTTP and passes the
 * result string to a registered Main_ConfigBack. It also holds a map that other code can store and
 * read. Every getController call replaces the HTTP helper, so later requests use the most recent
 * caller's Context, or null.
 */
package com.aldara.aldara_travel.activity;

import android.content.Context;
import android.os.Bundle;

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.aldara_travel.config.TrainHttp;
import com.aldara.webtools.ResultInfo;

import java.util.Map;

public class Main_Control {
    private TrainHttp trainHttp;
    private Context context;
    private static Main_Control controller;
    /**
     * Public and also reachable through the getter and setter; the stored map is shared as is, not
     * copied.
     */
    public Map MainMap;
    private Main_Control(){
        // The constructor also assigns the static field, so the instance is registered as soon as
        // it is built.
        controller = this;
    }
    /**
     * 获取控制器
     */
    public static Main_Control getController(){
        if(controller == null){
            controller = new Main_Control();
        }
        // Passing null replaces any helper that an earlier getController(Context) built.
        controller.trainHttp=new TrainHttp(null);
        return controller;
    }
    /**
     * 获取控制器
     */
    public static Main_Control getController(Context context) {
        if (controller == null) {
            controller = new Main_Control();
        }
        controller.trainHttp = new TrainHttp(context);
        controller.context=context;
        return controller;
    }
    /**
     * 获取系统配置
     */
    public void getConfig(String configStr,String configKey){
        Bundle bundle=new Bundle();
        bundle.putString("scClassify", configStr);
        bundle.putString("scKey",configKey);
        // Only success is handled here, and the listener gets returnData.getResult(); nothing in
        // this method calls main_ConfigBack when the request fails.
        trainHttp.getResultInfo("@TrainTask.SystemConfig", bundle, Watting.NULL, new DataCallBack<ResultInfo>(ResultInfo.class) {
            @Override
            public void onSuccess(ResultInfo returnData) {
                if(main_ConfigBack!=null){
                    main_ConfigBack.onConfigBack(returnData.getResult());
                }
            }
        });
    }
    private Main_ConfigBack main_ConfigBack;
    public void setMain_ConfigBack(Main_ConfigBack main_ConfigBack){
        this.main_ConfigBack=main_ConfigBack;
    }
    public interface Main_ConfigBack{
        void onConfigBack(String configValue);
    }


    public Map getMainMap() {
        return MainMap;
    }

    public void setMainMap(Map mainMap) {
        MainMap = mainMap;
    }
}
