/*
 * Checks whether the Wi-Fi still needs portal login by fetching a known page and reading where the
 * reply points. A background ConnectionTask makes the request. A 200 body or a 302 reply pointing
 * back to that site without a sessionkey counts as verified and fires verified(). Any other link
 * is parsed by URLVerifyHelper into an approval URL for onSuccess. A 200 reply with no link, or
 * any exception, ends in onTimeout.
 */
package com.aldara.aldara_travel_tools.wifi;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aldara.common.BugHandler;
import com.aldara.webtools.AsyncTaskTools;
import ray.frame.bll.facade.jsonserver.client.RemoteCall;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 
 * 用于在示例站点访问得到redirect链接
 * 
 *
 */
public class WifiRedirection {
	private  Context mContext;
	private int count;
	private  final int TIME_OUT=1000*60*2;
	private OnRedirectListener onRedirectListener;
	/**
	 * Probe address; a reply link that still contains "baidu" and no sessionkey counts as
	 * verified.
	 */
	final String oldUrl="http://www.baidu.com";
	
	public interface OnRedirectListener{
		public void onSuccess(String baseUrl,String redirectUlr,String approveUrl);
		public void verified();
		public void onTimeout();
	}
	
	/**
	 * Initialises BugHandler with this context before its directory is read for the log path.
	 */
	public WifiRedirection(Context Mcontenxt) {
		mContext = Mcontenxt;
		BugHandler.getInstance().init(mContext, null, null);
		String path = BugHandler.getInstance().getDirPath() + File.separator + "wifi_all.log";
		Log.v(getClass().getSimpleName(), "path: " + path);
	}
	
	/**
	 * 重定向获取
	 */
	public void redirectByWebView(){
		final WebView webView=new WebView(mContext);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				view.loadUrl(url);
				
				return true;
			}
		});
		Handler mHandler=new Handler();
	    ConnectionTask task=new ConnectionTask();
	    AsyncTaskTools.execute(task);
	}
	
	private class ConnectionTask extends  AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			 String redirectUlr=oldUrl;
				// The probe URL passes through RemoteCall.serverUrl before the request is made.
				HttpGet httpGet=new HttpGet(RemoteCall.serverUrl(oldUrl));
				DefaultHttpClient httpClient=new DefaultHttpClient();
				try{
					HttpResponse httpResponse=httpClient.execute(httpGet);
					int StateCode=httpResponse.getStatusLine().getStatusCode();
					 String readString="";
					 BufferedReader rd  = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
					 String line = "";
					 // The whole body is read before the status check so that both branches can
					 // search it.
					 while ((line = rd.readLine()) != null){
					 readString+=line;
					 }
					 rd.close();
					 if (StateCode==200) {
						 Log.i("tag","tag_"+readString);
					    if (readString.contains("http:")) {
						      int start=readString.indexOf("http:");
						      readString=readString.substring(start, readString.length());
						      int end=readString.indexOf("\"");
						      if (end<0) end=readString.length();
						      readString=readString.substring(0, end);
						      redirectUlr=readString;
							  if(redirectUlr.contains("baidu") && !redirectUlr.contains("sessionkey") ){
								  Log.e("redirect","redirect verified");
								  LogUtils.log("redirect, redirect verified");
								  // Listener calls made here run on the background thread;
								  // returning null afterwards means onPostExecute does nothing.
								  onRedirectListener.verified();
								  return null;
							  }
							  if (onRedirectListener!=null) {
								  URLVerifyHelper helper = new URLVerifyHelper(mContext);
									Map<String, String> urlParams = helper.getParamsByUrl(redirectUlr);
									String approveUrl = helper.getApproveUrl(urlParams);
								  onRedirectListener.onSuccess(oldUrl, redirectUlr, approveUrl);
								
							   }
						  }
					    else {
					    	if (onRedirectListener!=null) {
						    	 onRedirectListener.onTimeout();
							}
						}
					  }
					else if(StateCode==302){
						  // On a 302 the raw body text is taken as the redirect URL.
						  redirectUlr=readString;
						  if(redirectUlr.contains("baidu") && !redirectUlr.contains("sessionkey") ){
								  Log.e("redirect","redirect verified");
								  LogUtils.log("redirect, redirect verified");
								  onRedirectListener.verified();
								  return null;
						  }
							  if (onRedirectListener!=null) {
								  URLVerifyHelper helper = new URLVerifyHelper(mContext);
									Map<String, String> urlParams = helper.getParamsByUrl(redirectUlr);
									String approveUrl = helper.getApproveUrl(urlParams);
								  onRedirectListener.onSuccess(oldUrl, redirectUlr, approveUrl);
								
							  }
					  }
				}
				catch (Exception e) {
					Log.i("tag","tag_"+e.toString());
					// Any failure, including a parse error inside URLVerifyHelper, returns its
					// text instead of null.
					return e.toString();
				}
				finally {
					// Shuts the client down on every path, including the early returns.
					httpClient.getConnectionManager().shutdown();
				}
			
				return null;
		}

		@Override
		protected void onPostExecute(String error) {
			// A failure is reported on the main thread, where the listeners toast.
			if (error!=null && onRedirectListener!=null) {
				onRedirectListener.onTimeout();
			}
		}
		
	}
	
	public OnRedirectListener getOnRedirectListener() {
		return onRedirectListener;
	}

	public void setOnRedirectListener(OnRedirectListener onRedirectListener) {
		this.onRedirectListener = onRedirectListener;
	}
}
