/*
 * Keeps one shared controller that asks the server for the user agreement tied to the stored
 * abGuid and passes a non-null result to the registered listener. Callers get the instance through
 * a getControl method, then set abGuid and the listener, then call getUserAgreementFromServer.
 * Each getControl call builds a new OrderHttp.
 */
package com.aldara.order.controller;

import android.content.Context;
import android.os.Bundle;

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.order.http.OrderHttp;
import com.aldara.order.model.CarRentUserProtocolModel;

public class UserAgreementController {

	private static UserAgreementController control;

	private Context context;

	private String abGuid;
	public String getAbGuid() {
		return abGuid;
	}
	public void setAbGuid(String abGuid) {
		this.abGuid = abGuid;
	}
	private OrderHttp orderHttp;
	
	public interface	AgreementDataBack{
		
		void	onAgreementBack(CarRentUserProtocolModel	protocol);
	}
	
	AgreementDataBack	 agreementBack;
	
	public static UserAgreementController getControl() {

		if (control == null) {
			control = new UserAgreementController();
		}

		// Uses the context stored by the last getControl(Context) call, or null if no such call
		// came first.
		control.orderHttp = new OrderHttp(control.context);

		return control;

	}

	public static UserAgreementController getControl(Context context) {

		if (control == null) {
			control = new UserAgreementController();
		}
		// Each call replaces the stored context, so later no-argument calls build OrderHttp from
		// the most recent caller's context.
		control.context = context;

		control.orderHttp = new OrderHttp(context);

		return control;

	}
	
	
	public	 void	getUserAgreementFromServer(){
		Bundle  bundle	=	new	Bundle();
		// Sends abGuid as it stands, which is null if setAbGuid was never called.
		bundle.putString("abGuid", this.abGuid);
		orderHttp.getData("@GoodsController.getUserAgreement", bundle, Watting.LOCK,
				new DataCallBack<CarRentUserProtocolModel>(CarRentUserProtocolModel.class) {

					@Override
					public void onSuccess(CarRentUserProtocolModel result) {

						// A null result or a missing listener drops the response without any
						// callback; failures are not overridden here.
						if(UserAgreementController.this.agreementBack != null && result != null){
							
							UserAgreementController.this.agreementBack.onAgreementBack(result);
						}
					}
				});
	}
	
	
	
	
	public	 void	setAgreementBack(AgreementDataBack agreementBack){
		this.agreementBack = agreementBack;
	}
	
}
