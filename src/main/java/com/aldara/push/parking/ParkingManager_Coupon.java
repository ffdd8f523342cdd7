/*
 * Forwards a coupon push to the app only when notifyDisplay is "0", as a broadcast carrying the
 * pctpTmepGuid value. No notification is shown in either case.
 */
package com.aldara.push.parking;

import android.content.Context;
import android.content.Intent;

import com.aldara.model.PushChildInfo;

public class ParkingManager_Coupon {

	static ParkingManager_Coupon manager_Coupon;

	PushChildInfo info;

	/**
	 * Used as the broadcast action; ParkingManager_InandOut uses the same "0" for its own
	 * broadcast.
	 */
	private final String ACTION_PUSH_COUPON = "0";

	private ParkingManager_Coupon() {

	}

	public static ParkingManager_Coupon getInandOut() {
		if (manager_Coupon == null) {
			manager_Coupon = new ParkingManager_Coupon();
		}
		return manager_Coupon;
	}

	public void setCoupon(Context context, String appNo, PushChildInfo params) {
		info = params;

		if (params.getNotifyDisplay().equals("0")) {
			Intent intent = new Intent();
			intent.setAction(ACTION_PUSH_COUPON);
			// The key must be present in the action parameters, since a missing entry throws on
			// toString.
			intent.putExtra("pctpTmepGuid", info.getAction_prams().get("pctpTmepGuid").toString());
			context.sendBroadcast(intent);
		}

	}
}
