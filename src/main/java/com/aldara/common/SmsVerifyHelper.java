/*
 * Listens for incoming SMS broadcasts and pulls a numeric verification code out of any message
 * that contains both the signature text in verSign and the verification-code keyword. The
 * constructor gets a receiver from ReceiverCreater for the SMS-received action. It installs a
 * callback that runs isVerSms, then getVerCode, which calls getVerCodeNumber on each message part.
 * The result goes to the listener set with setSmsVerCallback. Call onDestory when finished so the
 * receiver is unregistered.
 */
package com.aldara.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

/**
 * 短信验证辅助类
 * 
 */
public class SmsVerifyHelper {
	public static final String ACTION_SMS = "android.provider.Telephony.SMS_RECEIVED";
	private final String verSign = "铁旅随行";

	private Context context;
	BroadcastReceiver receiver;
	private SmsVerCallback smsVerCallback;

	public SmsVerifyHelper(Context context) {
		this.context = context;
		ReceiverCreater receiverCreater = new ReceiverCreater();
		receiver = receiverCreater.create(context, ACTION_SMS);
		receiverCreater.setReceiverCallBack(new ReceiverCreater.ReceiverCallBack() {
			@Override
			public void onReceiveAction(Context context, Intent intent) {
				// The listener is called only when one is set and at least one message part yields
				// a code; otherwise the broadcast is ignored.
				if (isVerSms(intent) && null != smsVerCallback && null != getVerCode(intent))
					smsVerCallback.onSmsVerBack(getVerCode(intent));
			}

		});
	}

	/**
	 * 获取验证码
	 * 
	 * @param intent
	 * @return
	 */
	protected String getVerCode(Intent intent) {
		String verCode = null;
		Bundle bundle = intent.getExtras();
		if (bundle == null)
			return verCode;

		// Each entry holds the raw bytes of one message part, so a long SMS arrives as several
		// parts. Each part is checked on its own, and a later part's code replaces an earlier one.
		Object[] pdus = (Object[]) bundle.get("pdus");
		SmsMessage msgs[] = new SmsMessage[pdus.length];
		for (int i = 0; i < pdus.length; i++) {
			msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
			String info = "number:" + msgs[i].getOriginatingAddress() + "  time:" + msgs[i].getTimestampMillis();
			Log.d("SMS_SMS_SMS", info);
			String code = getVerCodeNumber(msgs[i].getMessageBody());
			if (null != code)
				verCode = code;
		}
		return verCode;
	}

	/**
	 * 分割验证短信的验证码
	 * 
	 * @param msg
	 *            符合验证格式的短信体
	 * @return 验证码
	 */
	private String getVerCodeNumber(String msg) {
		String verCode = null;
		// Both texts must appear in the same body, or null is returned.
		if (!msg.contains(verSign) || !msg.contains("验证码"))
			return verCode;
		int subIndexMax = -1;
		int subIndexMin = -1;
		// Returns the first run of digits. Example: if the first digits are 4821 followed by a
		// comma, reaching the 8 starts a scan from the 4 that stops at the comma and returns 4821.
		// A body whose only digit is 7 falls through to the end and returns 7.
		for (int i = 0; i < msg.length(); i++) {
			String temp = String.valueOf(msg.charAt(i));
			if (temp.matches("^[0-9]$")) {
				if (-1 == subIndexMin) {
					subIndexMin = i;
					subIndexMax = i;
				} else {
					for (int j = subIndexMin; j < msg.length(); j++) {
						String temp2 = String.valueOf(msg.charAt(j));
						if (!temp2.matches("^[0-9]$")) {
							verCode = msg.substring(subIndexMin, subIndexMax + 1);
							return verCode;
						}
						subIndexMax = j;
					}

				}
			}
		}
		if (-1 != subIndexMin && -1 != subIndexMax)
			verCode = msg.substring(subIndexMin, subIndexMax + 1);
		return verCode;
	}

	/**
	 * 是否验证短信
	 * 
	 * @param intent
	 * @return
	 */
	protected boolean isVerSms(Intent intent) {
		// Accepts every intent; because it is protected, a subclass can override it to reject
		// broadcasts before any code is extracted.
		return true;
	}

	/**
	 * 解绑短信广播
	 */
	public void onDestory() {
		if (null != context && null != receiver) {
			context.unregisterReceiver(receiver);
		}
	}

	public void setSmsVerCallback(SmsVerCallback smsVerCallback) {
		this.smsVerCallback = smsVerCallback;
	}

	public interface SmsVerCallback {
		/**
		 * 短信验证码回调
		 * 
		 * @param verCode
		 *            验证码
		 */
		void onSmsVerBack(String verCode);
	}
}
