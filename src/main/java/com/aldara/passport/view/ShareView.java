/*
 * Builds a popup anchored to the bottom of the screen with eight share targets, using the
 * UMSocialService passed in. The constructor builds the popup and its rows before filling the
 * platform array. Each row's click calls directShare with a fixed index into mPlatforms. Showing
 * the popup dims the host window to half opacity, and the dismiss listener restores full opacity.
 * The context is cast to Activity for the window, so it must be an Activity.
 */
package com.aldara.passport.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldara.passport.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * @Description:分享弹窗
 */
public class ShareView {
    private PopupWindow popupWindow;
    private TextView set_share_title;
    private UMSocialService mController;
    private RelativeLayout pyq_layout;
    private RelativeLayout qq_layout;
    private RelativeLayout qqzone_layout;
    private RelativeLayout sina_layout;
    private RelativeLayout wx_layout, tencent_layout, ynonte_layout, sms_layout;
    private Context context;
    /**
     * Indexes 0 to 7 are the share targets in the order set by initPlat; the click handlers rely
     * on this order.
     */
    private SHARE_MEDIA[] mPlatforms;

    public ShareView(Context context,UMSocialService mController) {
        this.mController=mController;
        this.context = context;
        initView();
        initPlat();
    }

    /**
     * 设置屏幕透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * 分享弹窗
     */
    public void share() {
        // Anchored to the activity's decor view, so the popup sits along the screen's bottom edge
        // whatever view is showing.
        popupWindow.showAtLocation(((Activity)context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
    }

    /**
     * 分享平台
     */
    private void initPlat() {
        mPlatforms = new SHARE_MEDIA[8];
        mPlatforms[0] = SHARE_MEDIA.WEIXIN;
        mPlatforms[1] = SHARE_MEDIA.WEIXIN_CIRCLE;
        mPlatforms[2] = SHARE_MEDIA.QZONE;
        mPlatforms[3] = SHARE_MEDIA.SINA;
        mPlatforms[4] = SHARE_MEDIA.QQ;
        mPlatforms[5] = SHARE_MEDIA.TENCENT;
        mPlatforms[6] = SHARE_MEDIA.YNOTE;
        mPlatforms[7] = SHARE_MEDIA.SMS;
    }

    /**
     * 分享
     * @param index 下标
     */
    public void directShare(Integer index) {
        // Posts to the platform at the given index; only 0 to 7 are valid, and the callbacks take
        // no action on the result.
        mController.postShare(context, mPlatforms[index], new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {

            }
        });
    }

    /**
     * Changes the popup's heading text; it works only after initView has found the title view.
     */
    public void setShareTitle(String title){
        set_share_title.setText(title);
    }

    private void initView() {
        popupWindow = new PopupWindow(context);
        View view = View.inflate(context, R.layout.activity_custom_share, null);
        wx_layout = (RelativeLayout) view.findViewById(R.id.wx_layout);
        qq_layout = (RelativeLayout) view.findViewById(R.id.qq_layout);
        pyq_layout = (RelativeLayout) view.findViewById(R.id.pyq_layout);
        qqzone_layout = (RelativeLayout) view.findViewById(R.id.qqzone_layout);
        sina_layout = (RelativeLayout) view.findViewById(R.id.sina_layout);
        tencent_layout = (RelativeLayout) view.findViewById(R.id.tencent_layout);
        ynonte_layout = (RelativeLayout) view.findViewById(R.id.ynonte_layout);
        sms_layout = (RelativeLayout) view.findViewById(R.id.sms_layout);

        initOnclick();

        popupWindow.setContentView(view);
        // The popup spans the full width and is as tall as its content.
        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // A background drawable, outside touch and focus together let a tap outside or the back
        // key close the popup, and closing it runs the dismiss listener.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new poponDismissListener());
        set_share_title=(TextView)view.findViewById(R.id.set_share_title);
    }

    /**
     * Row-to-index mapping: WeChat 0, Moments 1, QZone 2, Sina 3, QQ 4, Tencent 5, YNote 6, SMS 7;
     * the QQ row uses 4 even though its layout is found second.
     */
    private void initOnclick() {
        wx_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                directShare(0);
            }
        });

        pyq_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                directShare(1);
            }
        });

        qqzone_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                directShare(2);
            }
        });

        sina_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                directShare(3);
            }
        });

        qq_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                directShare(4);
            }
        });

        tencent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                directShare(5);
            }
        });

        ynonte_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                directShare(6);
            }
        });

        sms_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                directShare(7);
            }
        });

    }
    /**
     * Undoes the 0.5 dimming from share() however the popup is closed.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener{
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
}
