/*
 * Fills an AdView's image with an advert. A default local image is shown first if the view names
 * one. Then the advert whose position code matches is taken from the shared
 * AdHelper.adContentModels list. init reads the view's settings and calls loadData, which stores
 * the match in tmpContentModel; doAdContent then shows its text, a cached image file, or starts an
 * asynchronous download through loadImage. When the image arrives, OnImageLoad shows the view,
 * optionally slides in a separate ImageView, and promotes tmpContentModel to contentModel, the
 * model clickLog reports.
 */
package com.aldara.advert.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.aldara.advert.model.AdContentModel;
import com.aldara.advert.utils.AdHelper;
import com.aldara.advert.utils.AdHttp;
import com.aldara.advert.view.AdView;
import com.aldara.common.GetSDCard;
import com.aldara.common.ImgTool;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.AbstractHttp;
import com.aldara.model.TokenModel;
import com.aldara.webtools.AsyncTaskTools;
import com.aldara.webtools.imgTask;

import java.io.File;
import java.util.List;

public class AdController {
    /**
     * Folder appended after the package name under the SD-card path when doAdContent looks for
     * cached images.
     */
    public static final String CHACHE_FILE = "/image_ad_chache/";
    public static final String KEY_SHARE_CHACHE_CLEAR = "chache_clear";

    private boolean isAnimation;
    private OnControllerListener onControllerListener;
    private int animDuration = 1000;
    private ImageView animationView;
    private Context context;
    private AdView adView;
    /**
     * The advert currently on screen; set only once an image or default is actually displayed.
     */
    private AdContentModel contentModel;// 广告实体
    /**
     * Matched candidate advert; it becomes contentModel only after its image is shown.
     */
    private AdContentModel tmpContentModel;// 广告实体
    private AbstractHttp http;
    private String advertNo;
    /**
     * Set when the view supplies a default image; it makes the view visible even when no advert
     * matches or while a download runs.
     */
    private boolean hasDefautImage;

    public AdController(AdView adView) {
        this.adView = adView;
        context = adView.getImageView().getContext();
        http = new AdHttp(context);
    }

    /**
     * 初始化
     */
    public void init() {
        String defaultImage = adView.defaultImage;
        if (!BaseUtil.isEmpty(defaultImage)) {
            hasDefautImage = true;

            // The default model carries only the view's link values, so clicks before an advert
            // loads use the default link.
            AdContentModel adContentModel = new AdContentModel();
            adContentModel.setcLink(adView.defaultLink);
            adContentModel.setcLinkClass(adView.defaultLinkClass);
            Bitmap b = ImgTool.readImage(context, defaultImage);
            adView.getImageView().setImageBitmap(b);
            setAdContentModel(adContentModel);
        }

        isAnimation = adView.animation;
        final String no = adView.no;
        if (!TextUtils.isEmpty(no)) {
            loadData(no);
        }
    }

    /**
     * 填充数据
     */
    public void loadData(String advertNo) {
        // 广告位标识
        if (!BaseUtil.isEmpty(advertNo)) {
            // An empty code leaves the earlier advertNo in place, null at first, so no position
            // matches.
            this.advertNo = advertNo.trim();
        }
        // The animation view copies the main image's layout params so, once added, it covers the
        // same area.
        if (isAnimation) {
            animationView = new ImageView(context);
            animationView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams layParams = adView.getImageView().getLayoutParams();
            animationView.setLayoutParams(layParams);
        }

        List<AdContentModel> adContentModels = AdHelper.adContentModels;

        // 新广告
        if (adContentModels != null) {
            // The loop does not stop at a match, so the last matching entry wins; without a match,
            // a model kept from an earlier call stays.
            for (int i = 0; i < adContentModels.size(); i++) {
                AdContentModel model = adContentModels.get(i);
                String psCodeName = model.getPsCodeName();
                if (!BaseUtil.isEmpty(psCodeName)) {
                    psCodeName = psCodeName.trim();
                    // 匹配广告位
                    if (psCodeName.equals(this.advertNo)) {
                        tmpContentModel = model;
                    }
                }
            }
        }

        if (tmpContentModel != null) {
            doAdContent();
        } else if (hasDefautImage) {
            adView.show();
        }
    }

    /**
     * 下载图片
     */
    public void loadImage(String url) {
        final ImageView imageView = adView.getImageView();

        String packgeName = imageView.getContext().getPackageName();
        // Only the SD-card base folder is created here; the package name and cache folder are
        // passed to imgTask separately.
        String sdc = GetSDCard.GetSDCard(packgeName);
        sdc += File.separator;

        File parentFile = new File(sdc);
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        imgTask task;
        // When animated, the download fills animationView, leaving the current image in place
        // until the new one slides over it.
        if (isAnimation) {
            task = new imgTask(sdc, packgeName, CHACHE_FILE, "", url, animationView);
        } else {
            task = new imgTask(sdc, packgeName, CHACHE_FILE, "", url, adView.getImageView());
        }
        task.SetOnImageLoadListener(new OnImageLoad());
        AsyncTaskTools.execute(task);
    }

    private class OnImageLoad implements imgTask.ImageLoadListener {
        @Override
        public void OnImageLoadListener(Bitmap bitmap) {
            adView.show();
            if (isAnimation) {
                adView.addView(animationView);
                animationView.startAnimation(createAnimationSet());
            } else {
                // Without animation the model is promoted as soon as the image is in place.
                setAdContentModel(tmpContentModel);
            }

            if (onControllerListener != null) {
                onControllerListener.onImageComplete(bitmap);
            }

            if (adView.getOnLoadingListener() != null) {
                adView.getOnLoadingListener().onLoadingComplete(tmpContentModel.getcContent(),
                    adView.getImageView(), bitmap);
            }
        }
    }

    /**
     * 组合动画
     */
    private AnimationSet createAnimationSet() {
        // The image fades from transparent to opaque while sliding in from one own width to the
        // left, both over animDuration, 1000 ms by default.
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f,
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f);

        animationSet.addAnimation(alpha);
        animationSet.addAnimation(translate);
        animationSet.setDuration(animDuration);
        // The listener promotes tmpContentModel only at animation end, so clicks during the slide
        // still report the previous model.
        animationSet.setAnimationListener(new OnAnimationListener());
        return animationSet;
    }

    /**
     * 广告浏览记录
     */
    public void showLog() {
        // Nothing is sent when no advert matched; a null user id is sent as an empty string.
        if (tmpContentModel != null) {
            String uid = TokenModel.get().getIDUser();
            Bundle b = new Bundle();
            b.putString("contentsId", tmpContentModel.getcId());
            b.putString("positionNo", tmpContentModel.getPsCodeName());
            uid = uid == null ? "" : uid;
            b.putString("uid", uid);// uid
            http.sendData("@Advertising.AdverBrowseLog", b);
        }
    }

    /**
     * 广告点击次数
     */
    public void clickLog() {
        Bundle b = new Bundle();
        b.putString("pcpgNo", advertNo);
        // With no displayed advert, only the position code and user id are sent.
        if(contentModel!=null){
        	b.putString("cId", contentModel.getcId());
        }
        b.putString("acuId", TokenModel.get().getIDUser());
        http.sendData("@Advertising.Adverlog", b);
    }

    public AdContentModel getAdContentModel() {
        return contentModel;
    }

    public void setAdContentModel(AdContentModel adContentModel) {
        contentModel = adContentModel;
    }

    /**
     * 广告处理
     */
    private void doAdContent() {
        // A value of "是" marks a text notice: the text is shown and no image is loaded.
        String noticeFlag = tmpContentModel.getcBTxt();
        // 广告有文字
        if ("是".equals(noticeFlag)) {
            adView.setNoticeState(tmpContentModel.getcTxt());
        } else {
            adView.setNoticeState(null);

            String packgeName = context.getPackageName();
            String path = GetSDCard.GetSDCard(packgeName);
            path += File.separator;
            path += packgeName;
            path += CHACHE_FILE;

            File parentFile = new File(path);
            if (parentFile.isDirectory()) {
                File[] files = parentFile.listFiles();
                for (File file : files) {
                    String fileName = file.getName();
                    String imgUrl = tmpContentModel.getcContent();
                    // 图片已缓存
                    if (imgUrl.indexOf(fileName) != -1) {
                        Bitmap bm = BitmapFactory.decodeFile(file.getPath());

                        adView.getImageView().setImageBitmap(bm);
                        adView.setIscomplete(true);
                        adView.setBitmap(bm);
                        // The cache folder path is passed here, not the path of the matched file.
                        adView.setUrl(path);
                        setAdContentModel(tmpContentModel);
                        adView.show();
                        return;
                    }
                }
            }

            // The default image stays visible while the download started below runs.
            if (hasDefautImage) {
                adView.show();
            }
            loadImage(tmpContentModel.getcContent());
        }
    }

    public boolean isAnimation() {
        return isAnimation;
    }

    public void setAnimation(boolean isAnimation) {
        this.isAnimation = isAnimation;
    }

    public OnControllerListener getOnControllerListener() {
        return onControllerListener;
    }

    public void setOnControllerListener(OnControllerListener onControllerListener) {
        this.onControllerListener = onControllerListener;
    }

    public int getAnimDuration() {
        return animDuration;
    }

    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }

    public Context getContext() {
        return context;
    }

    private class OnAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationEnd(Animation arg0) {
            // Completes the switch made in OnImageLoad for the animated case.
            setAdContentModel(tmpContentModel);
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationStart(Animation arg0) {
        }
    }

    public boolean isHasDefautImage() {
        return hasDefautImage;
    }

    public void setHasDefautImage(boolean hasDefautImage) {
        this.hasDefautImage = hasDefautImage;
    }

    /**
     * 监听器
     */
    public interface OnControllerListener {
        /**
         * Receives the downloaded bitmap after the view is shown, before the AdView's own loading
         * listener runs.
         */
        void onImageComplete(Bitmap b);
    }

}
