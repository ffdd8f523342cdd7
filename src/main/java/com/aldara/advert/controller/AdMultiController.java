/*
 * Fetches and logs multi-segment adverts. getAdModel asks for a single position without server
 * buffering and hands the array to adContentListener as a list. loadAds first fills
 * AdMultiHelper's static lists from cached data, then requests the full advert set for an app
 * name. AdsBack then replaces AdMultiHelper.adContentModels with the flattened response, caches
 * the raw result and notifies the listener. showLog and clickLog send display and click records
 * with the current user id.
 */
package com.aldara.advert.controller;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.aldara.advert.model.AdMultiModel;
import com.aldara.advert.utils.AdHelper;
import com.aldara.advert.utils.AdHttp;
import com.aldara.advert.utils.AdMultiHelper;
import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.model.TokenModel;
import com.aldara.webtools.ResultInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 单个处理多段广告
 */
public class AdMultiController {
    public static final String CHACHE_FILE = "/image_ad_chache/";
    public static final String KEY_SHARE_CHACHE_CLEAR = "chache_clear";
    public static List<AdMultiModel> adMultiModels;
    private Context context;
    private AdHttp http;
    /**
     * Notified by both getAdModel and AdsBack; when null, getAdModel's results are dropped and
     * AdsBack only stores its list.
     */
    public AdContentBack adContentListener;

    public AdMultiController(Context ct) {
        this.context = ct;
        http = new AdHttp(ct);
    }

    public void getAdModel(final String advertNo) {
        Bundle bundle = new Bundle();
        bundle.putString("psCodeName", advertNo);
        http.getData("@Advertising.noBufferAdvertisingReading", bundle, Watting.NULL,
                new DataCallBack<AdMultiModel[]>(AdMultiModel[].class) {
                    @Override
                    public void onSuccess(AdMultiModel[] results) {
                        if (adContentListener != null) {
                            // Arrays.asList gives a fixed-size list backed by the results array.
                            List<AdMultiModel> list = Arrays.asList(results);
                            adContentListener.onAdContentBack(list);
                        }
                    }
                });
    }

    /**
     * 广告展示记录
     */
    public void showLog(String contentId, String paNO) {
        String uid = TokenModel.get().getIDUser();
        Bundle b = new Bundle();
        b.putString("cId", contentId);// 广告 ID
        b.putString("newadpCodeName", paNO);// 新广告代号
        b.putString("newaluGuid", uid);// 新广告UID
        http.sendData("@Advertising.KeepAdLog", b);
    }

    /**
     * 点击广告
     */
    public void clickLog(String contentId, String paNO) {
        Bundle bundle = new Bundle();
        bundle.putString("CodeName", paNO);
        bundle.putString("cId", contentId);
        bundle.putString("newaluGuid", TokenModel.get().getIDUser());
        http.sendData("@Advertising.GETADLOG", bundle);
    }

    /**
     * 加载缓存中广告
     */
    public void loadAds(String appName) {
        AdMultiHelper helper = new AdMultiHelper(context);
        // Cached data is an array of groups; each group's adverts are appended in order, so
        // [[a,b],[c]] becomes [a,b,c].
        AdMultiModel[][] models = helper.readAds(AdMultiModel[][].class);
        if (models != null) {
            // Without cached data both static lists keep their previous contents.
            AdMultiHelper.adContentModels = new ArrayList<AdMultiModel>();
            AdMultiHelper.adMultiModelsOld.clear();
            for (int i = 0; i < models.length; i++) {
                AdMultiHelper.adContentModels.addAll(Arrays.asList(models[i]));
                // adMultiModelsOld is cleared above and refilled here from the cache.
                AdMultiHelper.adMultiModelsOld.addAll(Arrays.asList(models[i]));
            }
        }

        // 广告更新
        AdHttp http = new AdHttp(context);
        Bundle bundle = new Bundle();
        // A null app name falls back to this app's package name.
        appName = appName == null ? context.getPackageName() : appName;
        bundle.putString("appName", appName);
        http.getResultInfo("@Advertising.SqlAdver3", bundle, Watting.NULL, new AdsBack(
                ResultInfo.class));
    }

    /**
     * Same as loadAds(null), using the package name as app name.
     */
    protected void loadAds() {
        this.loadAds(null);
    }

    public void setAdContentListener(AdContentBack list) {
        this.adContentListener = list;
    }

    private class AdsBack extends DataCallBack<ResultInfo> {
        public AdsBack(Type type) {
            super(type);
        }

        @Override
        public void onSuccess(ResultInfo xr) {
            Gson gson = new Gson();
            // The result string is parsed as JSON into groups of adverts and flattened like the
            // cached copy.
            AdMultiModel[][] models = gson.fromJson(xr.getResult(), AdMultiModel[][].class);
            if (models != null) {
                AdMultiHelper.adContentModels = new ArrayList<AdMultiModel>();
                for (int i = 0; i < models.length; i++) {
                    AdMultiHelper.adContentModels.addAll(Arrays.asList(models[i]));
                }
            }

            // 缓存广告信息
            AdHelper helper = new AdHelper(context);
            // The raw result string is cached through AdHelper before the listener runs.
            helper.saveAds(xr.getResult());

            // 回调接口
            if (adContentListener != null) {
                // If the response parsed to null, the listener receives whatever list was there
                // before.
                adContentListener.onAdContentBack(AdMultiHelper.adContentModels);
            }
        }

        @Override
        public void onFail(DataException msg) {
            // A failure clears AdMultiHelper's list; AdController's list is left alone.
            AdMultiHelper.adContentModels = null;
        }
    }

    public interface AdContentBack {
        void onAdContentBack(List<AdMultiModel> adContentModel);
    }

}
