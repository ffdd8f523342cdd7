// Stand-in for the Getui push SDK (com.igexin.sdk), written from this app's callers. There is no
// push server here: initialize gives the device a client id made from the app's package name,
// and receipts for delivered messages are kept in a list. Messages reach the app as the Getui
// broadcast its receiver reads (a test sends it).
package com.igexin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private String clientId;
    /** Receipts sent, each "taskid/messageid/actionid". */
    public final List<String> feedbacks = new ArrayList<String>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        if (clientId == null) {
            clientId = String.format("%032x", Math.abs((long) context.getPackageName().hashCode()));
        }
    }

    public String getClientid(Context context) {
        return clientId;
    }

    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        if (clientId == null || taskid == null || messageid == null) {
            return false;
        }
        feedbacks.add(taskid + "/" + messageid + "/" + actionid);
        return true;
    }
}
