/*
 * Wraps the common-address server actions as PassportHttp requests: listing cities, adding or
 * editing, deleting, reading saved addresses, and checking an address. Each method names a server
 * action and passes its parameters in a Bundle or map. Results go to the one AddressDataListener
 * set through setAddressDataListener. Every failure path also calls that listener's method with
 * null, so callers must treat null as a failure. getcontrol returns one shared instance but
 * rebinds its PassportHttp and context on every call, so later requests use the most recent
 * caller's context.
 */
package com.aldara.cre.controller;

import android.content.Context;
import android.os.Bundle;

import com.aldara.common.Watting;
import com.aldara.cre.model.AddressModle;
import com.aldara.cre.model.EditAddressModle;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.passport.common.PassportHttp;
import com.aldara.webtools.ResultInfo;

import java.util.HashMap;

public class AddressControl {
	/**
	 * Holds one listener at a time. A later setAddressDataListener replaces it, and responses to
	 * earlier requests then reach the new listener.
	 */
	private AddressDataListener listener;
	private static AddressControl control;

	private PassportHttp passportHttp;
	private Context context;

	private AddressControl() {

	}

	public static AddressControl getcontrol(Context context) {
		if (control == null) {
			control = new AddressControl();
		}
		// The HTTP helper is rebuilt on every call, even when the instance already exists.
		control.passportHttp = new PassportHttp(context);
		control.context = context;
		return control;
	}

	/**
	 * 查询地址
	 * 
	 * @param sendTime
	 */
	public void AddressData(String sendTime, String gcClassNo) {
		Bundle bundle = new Bundle();
		bundle.putString("sendTime", sendTime);
		bundle.putString("gcClassNo", gcClassNo);
		passportHttp.getData("@CommonAddressController.GetReceiveSendCity",
				bundle, Watting.LOCK,
				new DataCallBack<AddressModle[]>(AddressModle[].class) {
					@Override
					public void onSuccess(AddressModle[] result) {
						if (listener != null) {
							listener.AddressData(result);
						}
					}

					public void onFail(DataException e) {
						// Failures with code 0 reach the base handler as null, and other codes
						// pass the exception on; either way the listener is then called with null.
						super.onFail(e.getCode() == 0 ? null : e);
						onSuccess(null);
					};
				});
	}

	/**
	 * 自定义常用地址编辑
	 * 
	 * @param modle
	 */
	public void EditAddress(EditAddressModle modle) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		// The whole address model is sent as a map entry instead of as Bundle strings.
		hashMap.put("addressModel", modle);
		passportHttp.getData(
				"@CommonAddressController.AddUpAcceptanceAddress", hashMap,
				Watting.LOCK,
				new DataCallBack<EditAddressModle>(EditAddressModle.class) {
					@Override
					public void onSuccess(EditAddressModle result) {
						if (listener != null) {
							listener.EditAddress(result);
						}
					}

					public void onFail(DataException e) {
						// The base handler runs first, and then the listener receives null.
						super.onFail(e);
						onSuccess(null);
					};
				});
	}

	/**
	 * 常用地址删除
	 * 
	 * @param aaGuid
	 */
	public void delecteAddress(String aaGuid) {
		Bundle bundle = new Bundle();
		bundle.putString("aaGuid", aaGuid);
		passportHttp.getResultInfo(
				"@CommonAddressController.DeletedAcceptanceAddress", bundle,
				Watting.LOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {
					@Override
					public void onSuccess(ResultInfo result) {
						if (listener != null) {
							listener.delecteAddress(result);
						}
					}

					@Override
					public void onFail(DataException e) {
						// Here the listener hears null before the base handler runs, which is the
						// reverse order of the other onFail methods in this class.
						onSuccess(null);
						super.onFail(e);
					}
				});
	}

	/**
	 * 读取常用地址
	 * 
	 * @param uiGuid
	 * @param identity
	 * @param page
	 * @param pageSize
	 */
	public void ReadAcceptanceAddress(String uiGuid, String identity,
			String gcClassNo, String keywords, String page, String pageSize) {
		Bundle bundle = new Bundle();
		bundle.putString("uiGuid", uiGuid);
		bundle.putString("identity", identity);
		bundle.putString("gcClassNo", gcClassNo);
		// Putting gcClassNo twice leaves a single entry with the same value.
		bundle.putString("gcClassNo", gcClassNo);
		bundle.putString("keywords", keywords);
		bundle.putString("page", page);
		bundle.putString("pageSize", pageSize);
		passportHttp.getData(
				"@CommonAddressController.ReadAcceptanceAddress", bundle,
				Watting.LOCK,
				new DataCallBack<EditAddressModle[]>(EditAddressModle[].class) {
					@Override
					public void onSuccess(EditAddressModle[] result) {
						if (listener != null) {
							listener.ReadAcceptanceAddress(result);
						}
					}

					public void onFail(DataException e) {
						// Swaps the server's no-address message for a no-match message before the
						// base handler sees it. getMsg must not be null, or equals throws.
						if (e.getMsg().equals("查不到对应地址")) {
							e.setMsg("无匹配信息");
						}
						onSuccess(null);
						super.onFail(e);
					};
				});

	}

	/**
	 * 地址判断
	 * 
	 * @param province
	 * @param city
	 * @param area
	 * @param gcClassNo
	 */
	public void AddressJudge(String province, String city, String area,
			String gcClassNo) {
		Bundle bundle = new Bundle();
		bundle.putString("province", province);
		bundle.putString("city", city);
		bundle.putString("area", area);
		bundle.putString("gcClassNo", gcClassNo);
		passportHttp.getData("@CommonAddressController.AddressJudge", bundle,
				Watting.LOCK,
				new DataCallBack<EditAddressModle>(EditAddressModle.class) {
					@Override
					public void onSuccess(EditAddressModle result) {
						if (listener != null) {
							listener.AddressJudge(result);
						}
					}

					public void onFail(DataException e) {
						// As with editing, a failed address check reaches the listener as null
						// after the base handler runs.
						super.onFail(e);
						onSuccess(null);
					};
				});
	}

	public void setAddressDataListener(AddressDataListener listener) {
		this.listener = listener;
	}

	/**
	 * Each method receives null when its request fails, so implementations must check for null
	 * before using the result.
	 */
	public interface AddressDataListener {
		/**
		 * 获取地址
		 * 
		 * @param results
		 */
		void AddressData(AddressModle[] results);

		/**
		 * 编辑地址
		 * 
		 * @param result
		 */
		void EditAddress(EditAddressModle result);

		/**
		 * 删除
		 * 
		 * @param result
		 */
		void delecteAddress(ResultInfo result);

		/**
		 * 读取常用地址
		 * 
		 * @param results
		 */
		void ReadAcceptanceAddress(EditAddressModle[] results);

		/**
		 * 地址判断
		 * 
		 * @param result
		 */
		void AddressJudge(EditAddressModle result);
	}
}
