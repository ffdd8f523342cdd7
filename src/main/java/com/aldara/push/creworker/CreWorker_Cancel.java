/*
 * Turns a cancel push into a broadcast and a notification. setCancel copies the title and
 * description into a NoticeModel and stamps action_no "1" into the push's action parameter map,
 * creating the map if it is missing. It then sends each map entry as a string extra on a broadcast
 * and hands the same map to the AlertManage singleton to display. The one shared instance from
 * getCancel keeps the last push in info.
 */
package com.aldara.push.creworker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.aldara.model.PushChildInfo;
import com.aldara.notice.AlertManage;
import com.aldara.notice.NoticeModel;

import java.util.HashMap;

public class CreWorker_Cancel {

	static CreWorker_Cancel cancel;

	PushChildInfo info;

	private CreWorker_Cancel() {

	}

	public static CreWorker_Cancel getCancel() {
		if (cancel == null) {
			cancel = new CreWorker_Cancel();
		}
		return cancel;
	}

	public void setCancel(Context context, String appNo, PushChildInfo params) {
		info = params;
		NoticeModel data = new NoticeModel();
		data.setTitle(info.getTitle());
		data.setContent(info.getDescription());
		data.setAction("com.aldara.aldara_cre_worker.MainActivity");
		try {
			// A failure while reading the icon is swallowed, so the notice is still built and
			// shown.
			data.setDrawableId(context.getApplicationInfo().icon);
		} catch (Exception e) {
		}
		data.setAppNo(appNo);
		// The key is written into the caller's own map, so the PushChildInfo passed in is changed
		// too; "1" here differs from the "0" that CreWorker_New writes.
		if (info.getAction_prams() != null) {
			info.getAction_prams().put("action_no", "1");
		} else {
			info.setAction_prams(new HashMap<String, Object>());
			info.getAction_prams().put("action_no", "1");
		}

		Intent mIntent = new Intent("com.aldara.aldara_cre_worker.MainActivity");
		Bundle bundle = new Bundle();
		for (String key : info.getAction_prams().keySet()) {
			// Every value goes through toString, so receivers only ever see strings, and a null
			// value throws here.
			bundle.putString(key, info.getAction_prams().get(key).toString());
		}
		mIntent.putExtras(bundle);

		context.sendBroadcast(mIntent);

		data.setParams(info.getAction_prams());
		AlertManage alertManage = AlertManage.getAlertManage(context);
		alertManage.setNoticeModel(data);
		alertManage.start();

	}
}
