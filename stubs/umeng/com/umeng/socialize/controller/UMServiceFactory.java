// Stand-in for the Umeng social SDK (com.umeng.socialize), written from this app's callers.
// One service per descriptor. No platform app or account is reachable here: authorising a
// platform fails unless a test's own call has given that platform an account (its user info,
// e.g. a WeChat "unionid"); shares are kept in a list, each with its platform and the content and
// image the service was given, and answered 200.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMServiceFactory {
    private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();
    private static final Map<SHARE_MEDIA, Map<String, Object>> accounts = new HashMap<SHARE_MEDIA, Map<String, Object>>();
    /** Shares made, in order. */
    public static final List<Share> shares = new ArrayList<Share>();

    /** One share: the platform, the text and the image (with its title and link) it carried. */
    public static class Share {
        public final SHARE_MEDIA platform;
        public final String content;
        public final UMImage media;

        Share(SHARE_MEDIA platform, String content, UMImage media) {
            this.platform = platform;
            this.content = content;
            this.media = media;
        }
    }

    /** For tests: the account a platform's authorisation yields (null: none). */
    public static void setAccount(SHARE_MEDIA platform, Map<String, Object> info) {
        if (info == null) accounts.remove(platform);
        else accounts.put(platform, info);
    }

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService s = services.get(descriptor);
        if (s == null) {
            s = new Service(descriptor);
            services.put(descriptor, s);
        }
        return s;
    }

    private static class Service implements UMSocialService {
        private final SocializeEntity entity;
        private final SocializeConfig config = new SocializeConfig();
        private final List<SHARE_MEDIA> authorised = new ArrayList<SHARE_MEDIA>();
        private String content;
        private UMImage media;

        Service(String descriptor) {
            entity = new SocializeEntity(descriptor);
        }

        @Override
        public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
            listener.onStart(platform);
            if (!accounts.containsKey(platform)) {
                listener.onError(new SocializeException("no " + platform + " account on this device"), platform);
                return;
            }
            authorised.add(platform);
            Bundle value = new Bundle();
            value.putString("platform", platform.name());
            listener.onComplete(value, platform);
        }

        @Override
        public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
            listener.onStart();
            if (authorised.contains(platform) && accounts.containsKey(platform)) {
                listener.onComplete(200, new HashMap<String, Object>(accounts.get(platform)));
            } else {
                listener.onComplete(401, null);
            }
        }

        @Override
        public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
            listener.onStart();
            authorised.remove(platform);
            listener.onComplete(200, entity);
        }

        @Override
        public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
            listener.onStart();
            shares.add(new Share(platform, content, media));
            listener.onComplete(platform, 200, entity);
        }

        @Override
        public SocializeConfig getConfig() {
            return config;
        }

        @Override
        public void setShareContent(String content) {
            this.content = content;
        }

        @Override
        public void setShareMedia(UMImage media) {
            this.media = media;
        }
    }
}
