/*
 * Shows the car-rental user agreement. The screen registers itself as the callback of the
 * UserAgreementController singleton, requests the agreement from the server, and renders the
 * returned HTML in a WebView.
 */
package com.aldara.aldara_order.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.aldara.aldara_order.R;
import com.aldara.order.controller.UserAgreementController;
import com.aldara.order.model.CarRentUserProtocolModel;

public class CarRentUserProtocolActivity extends Order_Base_Activity implements UserAgreementController.AgreementDataBack{

	WebView webView;
	private UserAgreementController controller;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_rent_car_protocol);
		
		initTitle();
		initView();
		controller = UserAgreementController.getControl();
		controller.setAgreementBack(this);
		controller.getUserAgreementFromServer();
	}	
	
	private void initTitle() {
		jrTitleBar.setTitle("用户协议");
	}

	private void initView() {
		
		webView = (WebView) findViewById(R.id.wv_protocol_detail);
	}

	@Override
	public void onAgreementBack(CarRentUserProtocolModel info) {
		// Null content is shown as an empty page. The HTML is loaded as UTF-8 text with no base
		// URL.
		webView.loadDataWithBaseURL(null,
				info.getUaContent() == null ? "" : info.getUaContent(), "text/html",
				"utf-8", null);
		
		// The settings are changed after the content is loaded, enabling JavaScript and
		// single-column layout on the WebView.
		WebSettings webSettings = webView.getSettings();  
		  
        webSettings.setJavaScriptEnabled(true);  
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); 
	}
}
