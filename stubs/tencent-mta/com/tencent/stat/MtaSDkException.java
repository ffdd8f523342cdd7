// Stand-in for Tencent MTA statistics (com.tencent.stat), written from this app's callers.
package com.tencent.stat;

public class MtaSDkException extends Exception {
    public MtaSDkException(String msg) {
        super(msg);
    }
}
