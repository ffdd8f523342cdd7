// Stand-in for the Mob SMS SDK (cn.smssdk), written from this app's callers: receives the outcome
// of each SMS call (event 2: code sent, 3: code checked; result SMSSDK.RESULT_COMPLETE or
// RESULT_ERROR with a Throwable as data).
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
