/*
 * Receives the outcome of a request: listeners call onSuccess with the decoded value, onFail with
 * a DataException or null, or onCancel. The default onFail acts only after setContext. It shows
 * the message as a toast, and for code -90 it broadcasts a logout through the application and
 * opens the login screen, while code 888 starts an app update. The Type given to the constructor
 * is what the listeners use for JSON decoding.
 */
package com.aldara.http;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.aldara.common.AppActions;
import com.aldara.common.BaseApplication;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.log.LoginLog;
import com.aldara.model.TokenModel;
import com.aldara.update.UpdateManager;

import java.lang.reflect.Type;

/**
 * 回调类 <br>
 * <p/>
 * * 请求数据回调 <br>
 * * 当数据请求失败或成功后执行；
 *
 * @param <M> 返回类型
 */
public abstract class DataCallBack<M> {

    //带result的请求code
    public final static int LOGIN_ACTIVITY_REQUEST_CODE = 90;

    /**
     * Class name of the login activity; it must be set before a -90 failure reaches
     * toLoginActivity.
     */
    public static String loginActivity = "";

    private Type type;
    private Context mContext;
    private BaseApplication app;


    public DataCallBack(Type type) {
        this.type = type;
    }

    /**
     * 成功之后调用
     *
     * @param t
     */
    public abstract void onSuccess(M t);


    /**
     * 失败之后调用
     *
     * @param exception
     */
    public void onFail(DataException exception) {
        if (mContext != null && exception != null) {
            BaseUtil.showToast(mContext, exception.getMsg());
            switch (exception.getCode()) {
                case -90:
                    LoginLog.print("令牌验证错误");
                    //退出登录
                    exeLogout();

                    //跳转到登录界面
                    toLoginActivity();
                    break;
                case 888:
                    //更新版本
                    UpdateManager updateManager = new UpdateManager(mContext);
                    updateManager.updateApp();
                    break;
            }
        }
    }

    /**
     * 执行退出登录事件
     */
    private void exeLogout() {
        Intent intent = new Intent();
        String action = AppActions.LOGOUT.name();
        intent.setAction(action);
        // app is set in setContext, the only place mContext is set, and onFail requires mContext,
        // so app is always set by the time this runs.
        app.execute(intent);
    }

    /**
     * 跳转到登录界面
     */
    private void toLoginActivity() {
        Intent intent = new Intent();
        ComponentName link = new ComponentName(mContext, loginActivity);
        intent.setComponent(link);
        // An Activity context starts the login screen for a result with code 90; any other context
        // needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            activity.startActivityForResult(intent, LOGIN_ACTIVITY_REQUEST_CODE);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * 取消事件回调
     */
    public void onCancel() {
    }

    public Type getType() {
        return type;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
        // The application object must be a BaseApplication, or this cast throws
        // ClassCastException.
        app = (BaseApplication) context.getApplicationContext();
    }
}
