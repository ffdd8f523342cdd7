/*
 * Makes one GET request to the URL stored under wifi_approvel_url in App.map. While the service
 * runs and the URL starts with http, it posts a fresh thread to repeat this after service.time.
 */
package com.aldara.aldara_travel.component;

import android.util.Log;

import com.aldara.customviewhelper.BaseUtil;
import com.aldara.webtools.WebConnection;

import java.net.HttpURLConnection;
import java.net.URL;

class VerifyNetThread extends Thread {

	private VerifyNetService service;

	public VerifyNetThread(VerifyNetService service) {
		this.service = service;
	}
	@Override
	public void run() {
		super.run();
		String url=(String)((App)service.getApplicationContext()).map.get("wifi_approvel_url");
		// The request runs before the URL is checked. A null or non-http value still reaches
		// requestApprove, where the exception from new URL is printed.
		requestApprove(url);
		if(!service.isStop&&!BaseUtil.isEmpty(url)&&url.startsWith("http")){
			service.handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The Runnable runs on the service handler's thread and only starts a new
					// thread, so the network call stays off that thread.
					new VerifyNetThread(service).start();
				}
			}, service.time);
		}
	}
	public String requestApprove(String url){
		String jsonResult=null;
		try {
			Log.v("再次请求认证地址",url+"");
			 URL myURL = new URL(url);
			 HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
			 conn.setRequestProperty("accept", "*/*");
		     conn.setRequestProperty("connection", "Keep-Alive");
		     conn.setRequestMethod("GET");
		     // Connect timeout is 1,200,000 ms (20 minutes); read timeout is 2,000,000 ms (about
		     // 33 minutes).
		     conn.setConnectTimeout(1200000);
		     conn.setReadTimeout(2000000);
		     conn.setUseCaches(false);  
		     conn.setDoOutput(false);  
		     conn.setDoInput(true);
		     jsonResult= WebConnection.changeInputStream(conn.getInputStream(), "utf-8");
		     
		     
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null on any exception; run ignores the returned text.
		return jsonResult;
	}
}
