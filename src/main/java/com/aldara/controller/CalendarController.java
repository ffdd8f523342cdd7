/*
 * Requests a goods item's usable calendar dates from the server through BaseHttp and passes the
 * parsed CalendarUsefulDateModel to the single listener set by setDateResultBack. One shared
 * instance comes from getControl. Each call to either getControl overload replaces its BaseHttp,
 * so the most recent call decides which one later requests use. Set the listener before a reply
 * arrives, because results go only to whichever listener is set at that time.
 */
package com.aldara.controller;

import android.content.Context;
import android.os.Bundle;

import com.aldara.comfig.BaseHttp;
import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.model.CalendarUsefulDateModel;

public class CalendarController {
	private static CalendarController control;
	private BaseHttp http;
	private DateResultBack dateResultBack;

	public static CalendarController getControl() {
		if (null == control)
			control = new CalendarController();
		// This runs even when the instance already exists, so a BaseHttp built with a context by
		// the other overload is replaced by one without.
		control.http = new BaseHttp();
		return control;
	}

	public static CalendarController getControl(Context context) {
		if (null == control)
			control = new CalendarController();
		control.http = new BaseHttp(context);
		return control;
	}

	@Deprecated
	public void getCalendarDate(String abCity, String gName, String gcGuid) {
		if (null == gcGuid)
			throw new NullPointerException("gcGuid is null!");
		Bundle bundle = new Bundle();
		bundle.putString("abCity", abCity);
		bundle.putString("gName", gName);
		bundle.putString("gcGuid", gcGuid);
		http.getData("@GoodsController.GetUsefulDates", bundle, Watting.LOCK,
				new DataCallBack<CalendarUsefulDateModel>(CalendarUsefulDateModel.class) {

					@Override
					public void onSuccess(CalendarUsefulDateModel result) {
						if (null != dateResultBack)
							dateResultBack.onDateBack(result);
					}

					public void onFail(DataException e) {
						// A code of 0 passes null to the base failure handling instead of the
						// exception.
						super.onFail(e.getCode() == 0 ? null : e);
					};

				});
	}

	public void getCalendarDate(Bundle bundle) {
		http.getData("@GoodsController.GetUsefulDates2", bundle, Watting.LOCK,
				new DataCallBack<CalendarUsefulDateModel>(CalendarUsefulDateModel.class) {

					@Override
					public void onSuccess(CalendarUsefulDateModel result) {
						if (null != dateResultBack)
							dateResultBack.onDateBack(result);
					}

					@Override
					public void onFail(DataException e) {
						// For a non-zero code the listener gets an empty model, so it still
						// receives a result; the exception then goes on to the base failure
						// handling.
						if (e.getCode() != 0) {
                            // 失败时回传一个空对象
                            if (null != dateResultBack)
                                dateResultBack.onDateBack(new CalendarUsefulDateModel());
                        } else {
							e = null;
						}
						super.onFail(e);
					}
				});
	}

	public void setDateResultBack(DateResultBack dateResultBack) {
		this.dateResultBack = dateResultBack;
	}

	public interface DateResultBack {
		void onDateBack(CalendarUsefulDateModel model);
	}
}
