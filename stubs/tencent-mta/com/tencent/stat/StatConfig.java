// Stand-in for Tencent MTA statistics (com.tencent.stat), written from this app's callers.
// Keeps the settings it is given.
package com.tencent.stat;

public class StatConfig {
    private static int methodsCalledLimitCount;
    private static long methodsCalledLimitMillis;

    public static void setNumOfMethodsCalledLimit(int count, long millis) {
        methodsCalledLimitCount = count;
        methodsCalledLimitMillis = millis;
    }
}
