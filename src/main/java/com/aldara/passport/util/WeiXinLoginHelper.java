/*
 * Runs WeChat sign-in through the Umeng social SDK and then looks up the matching passport
 * account. doOauthVerify first checks that the WeChat client is installed and supports the API. It
 * then authorizes and fetches the WeChat profile, clears the authorization, and passes the
 * profile's unionid to getPassPort. A successful server lookup goes to the wxLoginifce listener. A
 * failed lookup opens WeiXinRegisterActivity for a result when a network is up, and otherwise
 * shows a toast. Set the listener with setWxloginifce before calling doOauthVerify, because the
 * error and success paths call it directly. The context is cast to Activity on the failure path,
 * so it must be an Activity.
 */
package com.aldara.passport.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.wxapi.WXEntryActivity;
import com.aldara.aldara_travel.wxapi.WxLoginControl;
import com.aldara.passport.activity.WeiXinRegisterActivity;
import com.aldara.passport.common.PassportHttp;
import com.aldara.passport.model.UserModel;
import com.aldara.webtools.Dialog_Watting;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.util.Map;

//微信登录助手类
public class WeiXinLoginHelper {
    private String code;
    /**
     * The social service is keyed "com.umeng.login", so it is a different instance from the
     * "com.umeng.share" service used by the menu dialog.
     */
    UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
    private Context mContext;
    private PassportHttp passportHttp;
    private IWXAPI api;
    public Dialog_Watting dialog_Watting;
    private WXEntryActivity wxactivity;
    private String unionid;
    /**
     * Request code 0x0f (15), passed to startActivityForResult when registration is started; the
     * host activity's onActivityResult must check for it.
     */
    public static final int WXLOGINCODE=0x0f;
    public WeiXinLoginHelper(Context mContext){
        this.mContext=mContext;
        passportHttp=new PassportHttp(this.mContext);
        // Used here only to check whether the WeChat client is installed and supports the API.
        api =
				WXAPIFactory.createWXAPI(this.mContext, "YOUR_WEIXIN_APP_ID", false);
        wxactivity=new WXEntryActivity();
        dialog_Watting=new Dialog_Watting(this.mContext,null);
    }
    //获取微信账号的授权
    public void doOauthVerify(){
        // The check shows its own toast, so returning silently is enough here.
        if(!isWXAppInstalledAndSupported())
            return;
        // The shared login flag is raised before authorization starts; in this class only the
        // cancel callback lowers it again.
        WxLoginControl.getController().setLoginflag(true);
        mController.doOauthVerify(mContext, SHARE_MEDIA.WEIXIN,new SocializeListeners.UMAuthListener() {
                    @Override
                    public void onError(SocializeException e, SHARE_MEDIA platform) {
                        wxloginifce.onError();
                    }
                    @Override
                    public void onComplete(Bundle value, SHARE_MEDIA platform) {
                            // Authorization alone returns no unionid, so the profile is fetched
                            // next to obtain it.
                            mController.getPlatformInfo(mContext, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMDataListener() {
                                        @Override
                                        public void onStart() {
                                        }
                                        @Override
                                        public void onComplete(int status,
                                                               Map<String, Object> info) {
                                            // Authorization is cleared on every profile reply,
                                            // before the status is checked, so each login asks
                                            // WeChat again.
                                            deleteOauth();
                                            // Only status 200 with a non-null map goes on to the
                                            // server lookup; any other reply ends without calling
                                            // the listener.
                                            if (status == 200 && info != null) {
                                                getPassPort(info.get("unionid").toString());
                                            }
                                        }
                                    });
                    }
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        WxLoginControl.getController().setLoginflag(false);
                    }
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }
                });
    }
    //清除微信的授权信息
    public void deleteOauth(){
        // The outcome is only logged and does not affect the login flow.
        mController.deleteOauth(mContext, SHARE_MEDIA.WEIXIN, new SocializeListeners.SocializeClientListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int status, SocializeEntity entity) {
                if (status == 200) {
                    Log.d("微信", "清空本次登录信息");
                } else {
                    Log.d("微信", "清空本次登录信息失败");
                }
            }
        });
    }
    //获取通行证信息
    public void getPassPort(final String uWeiXinId){
        // The unionid is sent under the key "uWeiXinId" to the "@Member.weiXinLogin" request.
        Bundle bundle=new Bundle();
        bundle.putString("uWeiXinId",uWeiXinId);
        passportHttp.getData("@Member.weiXinLogin",
                bundle,
                Watting.NULL,
                new DataCallBack<UserModel>(UserModel.class) {
                    @Override
                    public void onSuccess(UserModel result) {
                        wxloginifce.onSuccess(result);
                    }
                    @Override
                    public void onFail(DataException e) {
                        // With a live network, any failure opens the registration screen and
                        // passes the same id under "uWeiXinId"; without one, only a toast is
                        // shown.
                        if(isNetworkConnected()) {
                            Intent intent = new Intent(mContext, WeiXinRegisterActivity.class);
                            intent.putExtra("uWeiXinId",uWeiXinId);
                            ((Activity) mContext).startActivityForResult(intent,WXLOGINCODE);
                        }else{Toast.makeText(mContext,"网络不可用,请检查网络设置",Toast.LENGTH_SHORT).show();}
                    }
                });

    }

    //判断微信客户端是否存在
    private boolean isWXAppInstalledAndSupported(){
        // Both conditions must hold, so an installed but outdated client also counts as missing
        // and triggers the toast.
        boolean sIsWXAppInstalledAndSupported=api.isWXAppInstalled()
                &&api.isWXAppSupportAPI();
        if(!sIsWXAppInstalledAndSupported){
            Toast.makeText(mContext,"未安装微信客户端,请安装后重试",Toast.LENGTH_SHORT).show();
        }
        return sIsWXAppInstalledAndSupported;
    }
    //判断网络是否存在
    public boolean isNetworkConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which gives false.
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }
    public WeiXinLoginHelper.wxLoginifce wxloginifce;
    //设置微信登录接口
    public void setWxloginifce(wxLoginifce wxloginifce) {
        this.wxloginifce = wxloginifce;
    }
    public WeiXinLoginHelper.wxLoginifce getWxloginifce() {
        return wxloginifce;
    }
    /**
     * Callback for the login result: onSuccess receives the server's UserModel, and onError is
     * called when authorization fails.
     */
    public  interface  wxLoginifce{
        public void onSuccess(UserModel userModel);
        public void onError();
    }
}
