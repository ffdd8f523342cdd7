/*
 * Keeps one shared instance that registers the logged-in user's push client ID with the server.
 * getControll replaces the context and the HTTP client on every call, so bindPush uses whichever
 * context was passed last. bindPush first sends BaseActivity's client ID. When the server answers
 * "0", it sends a second binding using the client ID saved in the pushInfo preferences.
 */
package com.aldara.passport.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.passport.common.PassportHttp;
import com.aldara.passport.model.UserModel;
import com.aldara.webtools.ResultInfo;

public class LoginControll {


    public PassportHttp http;
    public static LoginControll controll;
    public Context mContext;

    public static LoginControll getControll(Context context){
        if(controll==null){
            controll = new LoginControll();
        }
        // Reassigned even when the instance already exists, so it always holds the latest caller's
        // context.
        controll.mContext = context;
        controll.http = new PassportHttp(context);
        return controll;
    }

    private LoginControll(){}


    public void bindPush(final UserModel model){

        Bundle bundle = new Bundle();
        bundle.putString("uId",model.getuId());
        bundle.putString("clientID",BaseActivity.cidString);
        bundle.putString("deviceType","1");
        bundle.putString("appNo","1");
        bundle.putString("appID",BaseActivity.appId);

        // A separate client is built from mContext, and the inner callback captures it for the
        // second request.
        final PassportHttp http = new PassportHttp(mContext);

        http.getResultInfo("@GetuiPushController.SetPushBinding", bundle, Watting.NULL, new DataCallBack<ResultInfo>(ResultInfo.class) {
            @Override
            public void onSuccess(ResultInfo result) {

                if(result.getResult().equals("0")){
                    // 用本地保存的 clientid 再绑定一次
                    SharedPreferences sp = mContext.getSharedPreferences("pushInfo",Context.MODE_PRIVATE);
                    String cid = sp.getString("clientid","");
                    // The empty-string default stands for no saved ID, in which case the second
                    // binding is skipped.
                    if(cid.length()>0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("uId", model.getuId());
                        bundle.putString("clientID", cid);
                        bundle.putString("deviceType", "1");
                        bundle.putString("appNo", "1");
                        bundle.putString("appID", BaseActivity.appId);
                        http.getResultInfo("@GetuiPushController.SetPushBinding", bundle, Watting.NULL,
                                new DataCallBack<ResultInfo>(ResultInfo.class) {
                                    @Override
                                    public void onSuccess(ResultInfo result) {

                                    }
                                });
                    }
                }

            }
        });
    }
}
