// Stand-in for the Alipay demo helper classes (com.alipay.android.msp.demo), written from this
// app's callers: a payment outcome read from a reply such as "resultStatus=9000;memo" (9000 paid,
// 6001 cancelled). getResultCode gives the status, or null when the reply has none.
package com.alipay.android.msp.demo;

public class Result {
    private final String rawResult;
    private String resultCode;

    public Result(String rawResult) {
        this.rawResult = rawResult;
        if (rawResult != null) {
            for (String part : rawResult.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0 && part.substring(0, eq).trim().equals("resultStatus")) {
                    resultCode = part.substring(eq + 1).replace("{", "").replace("}", "").trim();
                }
            }
        }
    }

    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return rawResult;
    }
}
