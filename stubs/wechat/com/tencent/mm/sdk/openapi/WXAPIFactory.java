// Stand-in for the WeChat SDK (com.tencent.mm.sdk), written from this app's callers.
// There is no WeChat app on this device unless a test's own call installs one (setWXApp).
// handleIntent hands on a reply the intent carries as the extras "wx_resp_type" and
// "wx_resp_errcode" (how a test plays the WeChat app answering). sendReq reaches the WeChat app
// only when one is installed; the last request sent is kept (lastReq) for tests.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    private static boolean installed;
    private static int supportApi;
    /** For tests: the last request sent to an installed WeChat app, or null. */
    public static BaseReq lastReq;

    /** For tests: whether a WeChat app is installed, and the API level it supports. */
    public static void setWXApp(boolean isInstalled, int supportedApi) {
        installed = isInstalled;
        supportApi = supportedApi;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return installed;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return installed && supportApi > 0;
            }

            @Override
            public int getWXAppSupportAPI() {
                return installed ? supportApi : 0;
            }

            @Override
            public boolean registerApp(String id) {
                return installed;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!installed) {
                    return false;
                }
                lastReq = req;
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra("wx_resp_type")) {
                    return false;
                }
                final int type = intent.getIntExtra("wx_resp_type", 0);
                BaseResp resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
                resp.errCode = intent.getIntExtra("wx_resp_errcode", -1);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
