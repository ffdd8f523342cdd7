package com.aldara.aldara_travel_tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

/** The travel screens' tools: the shared ones plus click guard, network check and menu sizing. */
public class Tool extends com.aldara.common.Tool {

	private static long lastClickTime;

	/** True when called again within half a second of the last call. */
	public static boolean isFastClick() {
		long time = System.currentTimeMillis();
		boolean fast = time - lastClickTime < 500;
		lastClickTime = time;
		return fast;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Makes the view a value-th of the screen's width (a menu shows value buttons at a time). */
	public static void setViewSize(float value, Context context, View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels / value);
		view.setLayoutParams(lp);
	}

	/** Splits the screen's width less rightValue px each side into value views, height = width * multiple. */
	public static void setViewSize(int rightValue, float value, Context context, View view, float multiple) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = (int) ((context.getResources().getDisplayMetrics().widthPixels - 2 * rightValue) / value);
		lp.height = (int) (lp.width * multiple);
		view.setLayoutParams(lp);
	}

	/** How far a menu of value-th-screen buttons scrolls to show its next half button. */
	public static int getScollSize(float value, Context context) {
		return (int) (context.getResources().getDisplayMetrics().widthPixels / value / 2);
	}
}
