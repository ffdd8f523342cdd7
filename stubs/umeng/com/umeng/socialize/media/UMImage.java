// Stand-in for the Umeng social SDK (com.umeng.socialize), written from this app's callers.
// A shared image (a drawable of the app) with the title and link shown with it.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resId;
    private String title;
    private String targetUrl;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
