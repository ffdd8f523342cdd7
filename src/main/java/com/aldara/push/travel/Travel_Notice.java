/*
 * Handles a travel notice push. setNotice shows a notification pointing at the railway notice
 * detail screen and stores the action map in BaseApplication.pushDataList. It then tells the
 * registered listener. The singleton holds a single listener, so each new registration replaces
 * the previous one.
 */
package com.aldara.push.travel;

import android.content.Context;

import com.aldara.common.BaseApplication;
import com.aldara.model.PushChildInfo;
import com.aldara.notice.AlertManage;
import com.aldara.notice.NoticeModel;

public class Travel_Notice {

	static Travel_Notice notice;

	PushChildInfo info;

	String params;

	/**
	 * Public, so it can be set either directly or through setTravelNoticeListener; null means
	 * nobody is told.
	 */
	public TravelNoticeListener listener;

	public static Travel_Notice getNotice() {
		if (notice == null) {
			notice = new Travel_Notice();
		}
		return notice;
	}

	private Travel_Notice() {

	}

	public void setNotice(Context context, String appNo, PushChildInfo params) {
		this.info = params;
		NoticeModel data = new NoticeModel();
		data.setTitle(info.getTitle());
		data.setContent(info.getDescription());
		data.setAction("com.aldara.aldara_travel.activity.RailwayAdminNoticeDetail_Activity");
		try {
			data.setDrawableId(context.getApplicationInfo().icon);
		} catch (Exception e) {
		}
		data.setAppNo(appNo);
		data.setParams(info.getAction_prams());
		AlertManage alertManage = AlertManage.getAlertManage(context);
		alertManage.setNoticeModel(data);
		alertManage.start();
		// The map is stored after the alert starts and before the listener runs, so onNotice can
		// already read it from the list.
		BaseApplication application = (BaseApplication) context.getApplicationContext();
		application.pushDataList.add(info.getAction_prams());

		// With no listener, the notice is still shown and stored.
		if (listener != null) {
			listener.onNotice();
		}
	}

	public void setTravelNoticeListener(TravelNoticeListener listener) {
		this.listener = listener;
	}

	public interface TravelNoticeListener {
		public void onNotice();
	}

}
