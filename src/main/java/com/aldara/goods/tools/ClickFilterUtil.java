/*
 * Rate-limits clicks through shared static state. isCanClick returns true only when more than 800
 * ms have passed since the previous call, and every call, allowed or not, restarts that window.
 */
package com.aldara.goods.tools;

/**
 * 功能描述: 防止快速点击的工具类
 */
public class ClickFilterUtil {
    public static long filterTime = 800L;
    public static long lastClickTime = 0l;

    public static boolean isCanClick() {
        boolean needFilter = false;
        if ((System.currentTimeMillis() - lastClickTime) > filterTime) {
            needFilter = true;
            lastClickTime = System.currentTimeMillis();
        } else {
            needFilter = false;
            lastClickTime = System.currentTimeMillis();
        }
        return needFilter;
    }
}
