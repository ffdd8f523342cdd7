/*
 * Process-wide singleton that asks the server to send an SMS verification code to a phone number
 * and then checks a code entered for that number. Both requests go through the AbstractHttp last
 * passed to getControl(http), with the waiting dialog locked, and each success hands the server's
 * result string to its own listener. The listener has to be set before the reply arrives, and
 * getControl(http) has to have been called once before the no-argument getControl is used to make
 * requests.
 */
package com.aldara.common;

import android.content.Context;
import android.os.Bundle;

import com.aldara.http.AbstractHttp;
import com.aldara.http.DataCallBack;
import com.aldara.webtools.ResultInfo;

public class SendAndTestCodeController {
	private static SendAndTestCodeController control;
	private AbstractHttp http;
	private Context context;

	/**
	 * Server method names passed as the first argument to getResultInfo.
	 */
	private String sendCode = "@SMSController.getSMSCode";
	private String getCode = "@SMSController.checkPhoneCode";

	/**
	 * Plain holders for callers; the requests below take the phone number as a parameter instead.
	 */
	private String phoneNum;
	private String codeTitle;
	private String abGuid;

	public String getCodeTitle() {
		return codeTitle;
	}

	public void setCodeTitle(String codeTitle) {
		this.codeTitle = codeTitle;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getAbGuid() {
		return abGuid;
	}

	public void setAbGuid(String abGuid) {
		this.abGuid = abGuid;
	}

	/**
	 * Each call swaps in the given http, so every later request, from any holder of the singleton,
	 * goes through it.
	 */
	public static SendAndTestCodeController getControl(AbstractHttp http) {
		if (control == null) {
			control = new SendAndTestCodeController();
		}
		control.http = http;
		return control;
	}
	
	public static SendAndTestCodeController getControl() {
		if (control == null) {
			control = new SendAndTestCodeController();
		}
		return control;
	}

	/**
	 * Sends phoneNumber; on success the server's result string goes to the OnSendCodeBack set
	 * through setSendCodeBack.
	 */
	public void sendIdentifyingCode(String phoneNum) {
		Bundle bundle = new Bundle();
		bundle.putString("phoneNumber", phoneNum);
		http.getResultInfo(sendCode, bundle, Watting.LOCK,
				new DataCallBack<ResultInfo>(ResultInfo.class) {

					@Override
					public void onSuccess(ResultInfo result) {
						String sCodeBack = result.getResult();
						sendCodeBack.mCode(sCodeBack);
					}
				});

	}

	private OnSendCodeBack sendCodeBack;

	public void setSendCodeBack(OnSendCodeBack sendCode) {
		this.sendCodeBack = sendCode;
	}

	public interface OnSendCodeBack {
		void mCode(String code);
	}

	/**
	 * Sends phoneNumber and code; on success the server's result string goes to the OnGetCodeBack
	 * set through setGetCodeBack.
	 */
	public void getInIdentifyingCode(String phoneNum, String code) {
		Bundle bund = new Bundle();
		bund.putString("phoneNumber", phoneNum);
		bund.putString("code", code);
		http.getResultInfo(getCode, bund, Watting.LOCK,
				new DataCallBack<ResultInfo>(ResultInfo.class) {

					@Override
					public void onSuccess(ResultInfo result) {
						String gCodeBack = result.getResult();
						getCodeBack.tCode(gCodeBack);
					}
				});

	}

	private OnGetCodeBack getCodeBack;

	public void setGetCodeBack(OnGetCodeBack getCode) {
		this.getCodeBack = getCode;
	}

	public interface OnGetCodeBack {
		void tCode(String code);
	}

}
