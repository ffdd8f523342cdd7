/*
 * Turns a payback push into a broadcast and a notification aimed at the order detail screen.
 * setPayBack builds a NoticeModel from the title and description and adds "payback" = "0" to the
 * push's action parameter map, creating the map if it is missing. Every entry is then sent as a
 * string extra on a broadcast, and the map is given to AlertManage. getPayBack returns one lazily
 * created shared instance.
 */
package com.aldara.push.creworker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.aldara.model.PushChildInfo;
import com.aldara.notice.AlertManage;
import com.aldara.notice.NoticeModel;

import java.util.HashMap;

public class CreWorker_PayBack {


	static CreWorker_PayBack payBack;
	
	PushChildInfo info;

	private CreWorker_PayBack() {
		
	}

	public static CreWorker_PayBack getPayBack() {
		if (payBack == null) {
			payBack = new CreWorker_PayBack();
		}
		return payBack;
	}

	public void setPayBack(Context context, String appNo, PushChildInfo params) {
		info = params;

		NoticeModel data = new NoticeModel();
		data.setTitle(info.getTitle());
		data.setContent(info.getDescription());
		data.setAction("com.aldara.aldara_cre_worker.OrderDetialActivity");
		try {
			data.setDrawableId(context.getApplicationInfo().icon);
		} catch (Exception e) {
		}
		data.setAppNo(appNo);
		// The key added here is "payback", not the action_no that the other two CreWorker handlers
		// write.
		if (info.getAction_prams() != null) {
			info.getAction_prams().put("payback", "0");
		} else {
			info.setAction_prams(new HashMap<String, Object>());
			info.getAction_prams().put("payback", "0");
		}

		// The broadcast action matches the notice action, so both target the order detail name.
		Intent mIntent = new Intent("com.aldara.aldara_cre_worker.OrderDetialActivity");
		Bundle bundle = new Bundle();
		for (String key : info.getAction_prams().keySet()) {
			bundle.putString(key, info.getAction_prams().get(key).toString());
		}
		mIntent.putExtras(bundle);

		context.sendBroadcast(mIntent);

		// The notice gets the map after the payback key was added, so it matches the broadcast
		// extras.
		data.setParams(info.getAction_prams());
		AlertManage alertManage = AlertManage.getAlertManage(context);
		alertManage.setNoticeModel(data);
		alertManage.start();

	}
}
