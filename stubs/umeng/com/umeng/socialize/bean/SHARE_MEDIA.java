// Stand-in for the Umeng social SDK (com.umeng.socialize), written from this app's callers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QZONE, SINA, QQ, TENCENT, YNOTE, SMS
}
