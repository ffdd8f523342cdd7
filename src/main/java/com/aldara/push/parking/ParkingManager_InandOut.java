/*
 * Routes parking pushes into notifications, a shared list and broadcasts. setInandOut shows a
 * notice unless notifyDisplay is "0". In every case it then appends the action map to
 * BaseApplication.pushDataList and sends an extra-less broadcast. spaceChange and diganChange only
 * broadcast under an action chosen by the caller, and diganChange also copies three values out of
 * the push.
 */
package com.aldara.push.parking;

import android.content.Context;
import android.content.Intent;

import com.aldara.common.BaseApplication;
import com.aldara.model.PushChildInfo;
import com.aldara.notice.AlertManage;
import com.aldara.notice.NoticeModel;

public class ParkingManager_InandOut {

	static ParkingManager_InandOut manager_InandOut;

	PushChildInfo info;

	private final String ACTION_PUSH_MSG = "0";

	private ParkingManager_InandOut() {

	}

	public static ParkingManager_InandOut getInandOut() {
		if (manager_InandOut == null) {
			manager_InandOut = new ParkingManager_InandOut();
		}
		return manager_InandOut;
	}

	public void setInandOut(Context context, String appNo, PushChildInfo params) {
		info = params;
		if (!params.getNotifyDisplay().equals("0")) {

			// The fragment key goes in only when a notice is shown; because the same map object is
			// stored in pushDataList below, that stored entry carries it too.
			info.getAction_prams().put("fragment", "HomeFragment");

			NoticeModel data = new NoticeModel();
			data.setTitle(info.getTitle());
			data.setContent(info.getDescription());
			data.setAction("com.aldara.parking.manager.MainActivity");
			try {
				data.setDrawableId(context.getApplicationInfo().icon);
			} catch (Exception e) {
			}
			data.setAppNo(appNo);
			data.setParams(info.getAction_prams());
			AlertManage alertManage = AlertManage.getAlertManage(context);
			alertManage.setNoticeModel(data);
			alertManage.start();

		}

		// The application object must be a BaseApplication or a subclass of it, or the cast
		// throws.
		BaseApplication application = (BaseApplication) context.getApplicationContext();
		application.pushDataList.add(info.getAction_prams());

		// The broadcast follows the list append, so a receiver reading pushDataList finds the new
		// entry; the intent has no extras.
		Intent intent = new Intent();
		intent.setAction(ACTION_PUSH_MSG);
		context.sendBroadcast(intent);

	}

	public void spaceChange(Context context, String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		context.sendBroadcast(intent);
	}

	public void diganChange(Context context, PushChildInfo params, String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		// psParkingNumber, changeTime and tips must all be present, because a missing one throws
		// on toString before anything is sent.
		intent.putExtra("psParkingNumber", params.getAction_prams().get("psParkingNumber").toString());
		intent.putExtra("changeTime", params.getAction_prams().get("changeTime").toString());
		intent.putExtra("tips", params.getAction_prams().get("tips").toString());
		context.sendBroadcast(intent);
	}

}
