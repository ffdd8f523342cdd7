/*
 * Keeps one shared controller that fetches station scene lists from the server and hands them to
 * registered listeners. Callers obtain it through getController, which replaces the HTTP helper
 * each time, register a listener, then call one of the two getStationScene methods. Results arrive
 * later through the callback for that method. It also holds the scene currently being shown, for
 * other screens to read.
 */
package com.aldara.aldara_travel.activity;

import android.content.Context;
import android.os.Bundle;

import com.aldara.common.Watting;
import com.aldara.goods.http.GoodsHttp;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.model.WiFiScenes;

public class StationGuidControl {

	/**
	 * Created on the first getController call and reused by every later call.
	 */
	private static StationGuidControl controller = null;

	private GoodsHttp goodsHttp;

	private WiFiScenes currentScenes;// 当前页面显示的场景

	public static StationGuidControl getController() {
		if (controller == null) {
			controller = new StationGuidControl();
		}
		// The helper is replaced on every call, even when the instance already exists.
		controller.goodsHttp = new GoodsHttp();
		return controller;
	}

	private Context context;
	private OnSceneBack onSceneBack;
	private OnMacGetSceneBack onMacGetSceneBack;

	public static StationGuidControl getController(Context context) {
		if (controller == null) {
			controller = new StationGuidControl();
		}
		controller.goodsHttp = new GoodsHttp(context);
		// The stored context stays until another call with a context replaces it; the no-argument
		// overload leaves it unchanged.
		controller.context = context;
		return controller;
	}

	public void getStationScene(String wfsGuid, String wfsModifyTime) {
		Bundle bundle = new Bundle();
		bundle.putString("wfsGuid", wfsGuid);
		bundle.putString("wfsModifyTime", wfsModifyTime);
		goodsHttp.getData("@GoodsController.getWifiMAC", bundle,
				Watting.UNLOCK, new DataCallBack<WiFiScenes[]>(
						WiFiScenes[].class) {

					@Override
					public void onSuccess(WiFiScenes[] result) {
						// With no listener registered, the result is dropped; failures only get
						// the base callback's handling.
						if (onSceneBack != null) {
							onSceneBack.onBack(result);
						}
					}

					@Override
					public void onFail(DataException e) {
						super.onFail(e);
					}
				});
	}

	/**
	 * @param mac
	 *            说明:根据MAC 获取场景
	 */
	public void getStationScene(String mac) {
		Bundle bundle = new Bundle();
		bundle.putString("wifiMAC", mac);
		goodsHttp.getData("@GoodsController.getMACoflist", bundle,
				Watting.UNLOCK, new DataCallBack<WiFiScenes[]>(
						WiFiScenes[].class) {

					@Override
					public void onSuccess(WiFiScenes[] result) {
						if (onMacGetSceneBack != null) {
							onMacGetSceneBack.onBack(result);
						}

					}

					@Override
					public void onFail(DataException e) {
					   // Unlike the other overload, failures are forwarded to the listener's
					   // onFail when a listener is set.
					   if (onMacGetSceneBack != null) {
						   onMacGetSceneBack.onFail(e);
					   }
					}
				});
	}

	public void setOnSceneBack(OnSceneBack onSceneBack) {
		this.onSceneBack = onSceneBack;
	}

	public void setOnMacGetSceneBack(OnMacGetSceneBack onMacGetSceneBack) {
		this.onMacGetSceneBack = onMacGetSceneBack;
	}

	public interface OnSceneBack {
		void onBack(WiFiScenes[] scenes);
	}

	public interface OnMacGetSceneBack {
		void onBack(WiFiScenes[] scenes);
		void onFail(DataException e);
	}

	public WiFiScenes getCurrentScenes() {
		return currentScenes;
	}

	public void setCurrentScenes(WiFiScenes currentScenes) {
		this.currentScenes = currentScenes;
	}

}
