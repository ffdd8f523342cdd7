// Stand-in for the WeChat SDK (com.tencent.mm.sdk), written from this app's callers.
// A reply from the WeChat app: its kind (getType) and outcome (errCode, 0 ok).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
