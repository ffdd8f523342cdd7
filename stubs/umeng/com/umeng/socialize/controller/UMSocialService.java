// Stand-in for the Umeng social SDK (com.umeng.socialize), written from this app's callers.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

/**
 * Only the calls this app makes are declared here; Umeng's own interface has more, such as
 * openShare.
 */
public interface UMSocialService {
    void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener);

    void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener);

    void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener);

    void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);

    SocializeConfig getConfig();

    void setShareContent(String content);

    void setShareMedia(UMImage media);
}
