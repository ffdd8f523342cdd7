// Stand-in for the Umeng social SDK (com.umeng.socialize), written from this app's callers.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
    public SocializeException(String msg) {
        super(msg);
    }
}
