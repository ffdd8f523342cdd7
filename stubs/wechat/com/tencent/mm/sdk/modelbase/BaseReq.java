// Stand-in for the WeChat SDK (com.tencent.mm.sdk), written from this app's callers.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
