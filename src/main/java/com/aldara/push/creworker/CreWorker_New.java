/*
 * Turns a new-job push into a broadcast and a notification, in the same order as the cancel
 * handler. setNewJob fills a NoticeModel from the push and writes action_no "0" into the action
 * parameter map, creating the map if it is missing. It broadcasts every entry as a string extra
 * and then passes that same map to AlertManage to display. getNew hands out one shared instance,
 * which holds the last push and context.
 */
package com.aldara.push.creworker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.aldara.model.PushChildInfo;
import com.aldara.notice.AlertManage;
import com.aldara.notice.NoticeModel;

import java.util.HashMap;

public class CreWorker_New {

	static CreWorker_New newJob;

	PushChildInfo info;

	Context context;

	private CreWorker_New() {

	}

	public static CreWorker_New getNew() {
		if (newJob == null) {
			newJob = new CreWorker_New();
		}
		return newJob;
	}

	public void setNewJob(Context context, String appNo, PushChildInfo params) {
		info = params;
		this.context = context;

		NoticeModel data = new NoticeModel();
		data.setTitle(info.getTitle());
		data.setContent(info.getDescription());
		data.setAction("com.aldara.aldara_cre_worker.MainActivity");
		try {
			data.setDrawableId(context.getApplicationInfo().icon);
		} catch (Exception e) {
		}
		data.setAppNo(appNo);

		// The existing map is modified in place; with no map, a fresh one holding only action_no
		// is attached to the push.
		if (info.getAction_prams() != null) {
			info.getAction_prams().put("action_no", "0");
		} else {
			info.setAction_prams(new HashMap<String, Object>());
			info.getAction_prams().put("action_no", "0");
		}

		Intent mIntent = new Intent("com.aldara.aldara_cre_worker.MainActivity");
		Bundle bundle = new Bundle();
		for (String key : info.getAction_prams().keySet()) {
			// Any null value in the map throws on toString before the broadcast or the notice
			// happens.
			bundle.putString(key, info.getAction_prams().get(key).toString());
		}
		mIntent.putExtras(bundle);
		context.sendBroadcast(mIntent);

		data.setParams(info.getAction_prams());
		// The notice carries the same map, including action_no, that was just broadcast.
		AlertManage alertManage = AlertManage.getAlertManage(context);
		alertManage.setNoticeModel(data);
		alertManage.start();

	}
}
