// Stand-in for the WeChat SDK (com.tencent.mm.sdk), written from this app's callers: the request
// that asks the WeChat app to pay (type 5, answered with a reply of type 5).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    @Override
    public int getType() {
        return 5;
    }
}
