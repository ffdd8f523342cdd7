/*
 * Shows a notification for a repair push that points at the comment order detail screen. The
 * action parameters go into the notice unchanged: unlike the CreWorker handlers, it sends no
 * broadcast and adds no key.
 */
package com.aldara.push.travel;

import android.content.Context;

import com.aldara.model.PushChildInfo;
import com.aldara.notice.AlertManage;
import com.aldara.notice.NoticeModel;

public class Travel_Repair {

	static Travel_Repair repair;

	PushChildInfo info;

	private Travel_Repair() {

	}

	public static Travel_Repair getRepair() {
		if (repair == null) {
			repair = new Travel_Repair();
		}
		return repair;
	}

	public void setRepair(Context context, String appNo, PushChildInfo params) {
		this.info = params;
		NoticeModel data = new NoticeModel();
		data.setTitle(info.getTitle());
		data.setContent(info.getDescription());
		data.setAction("com.aldara.aldara_order.activity.CommentOrderDetialActivity");
		try {
			data.setDrawableId(context.getApplicationInfo().icon);
		} catch (Exception e) {
		}
		data.setAppNo(appNo);
		// No empty map is created when the action parameters are missing, so null is passed on as
		// it is.
		data.setParams(info.getAction_prams());
		AlertManage alertManage = AlertManage.getAlertManage(context);
		alertManage.setNoticeModel(data);
		alertManage.start();
	}
}
