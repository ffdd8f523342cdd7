// Stand-in for the Mob SMS SDK (cn.smssdk), written from this app's callers. No SMS leaves the
// machine: getVerificationCode makes a 4-digit code for the number, keeps it and puts the text it
// would send in that number's inbox (inbox(phone) is where a test reads it);
// submitVerificationCode accepts only the code last sent to that number.
package cn.smssdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SMSSDK {
    private static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    private static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
    private static final Map<String, String> codes = new HashMap<String, String>();
    private static final Map<String, String> inbox = new HashMap<String, String>();
    private static final Random random = new Random();

    public static void initSDK(Context context, String appKey, String appSecret) {
    }

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterAllEventHandler() {
        handlers.clear();
    }

    /** For tests: the last text sent to the number, or null. */
    public static String inbox(String phone) {
        return inbox.get(phone);
    }

    public static void getVerificationCode(String country, String phone) {
        if (phone == null || !phone.matches("\\d{5,15}")) {
            fire(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new Throwable("invalid phone number: " + phone));
            return;
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(country + phone, code);
        inbox.put(phone, "Your verification code is " + code);
        fire(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.TRUE);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String sent = codes.get(country + phone);
        if (sent != null && sent.equals(code)) {
            codes.remove(country + phone);
            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("country", country);
            data.put("phone", phone);
            fire(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        } else {
            fire(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("wrong verification code"));
        }
    }

    private static void fire(int event, int result, Object data) {
        for (EventHandler h : new ArrayList<EventHandler>(handlers)) {
            h.afterEvent(event, result, data);
        }
    }
}
