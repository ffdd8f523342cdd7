// Stand-in for the Alipay demo helper classes (com.alipay.android.msp.demo), written from this
// app's callers: the merchant's partner and seller ids, which the app sets from its server's
// configuration.
package com.alipay.android.msp.demo;

public class Keys {
    public static String DEFAULT_PARTNER = "";
    public static String DEFAULT_SELLER = "";
}
