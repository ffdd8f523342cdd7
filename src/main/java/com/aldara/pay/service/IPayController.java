/*
 * Declares a single payment entry point, taking order records, transaction records and an Activity
 * for the implementation to use.
 */
package com.aldara.pay.service;

import android.app.Activity;

import com.aldara.pay.model.PayOrderInfo;
import com.aldara.pay.model.PayTransactionInfo;

import java.util.List;

public interface IPayController {

	public abstract void pay(List<PayOrderInfo> orderInfo, List<PayTransactionInfo> payInfo, Activity activity);


}
