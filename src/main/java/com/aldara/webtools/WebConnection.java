/*
 * Sends multipart POST requests to a server action and returns the reply body as text. The
 * constructors resolve the base address through RemoteCall.serverUrl. The Connection overloads
 * flatten a Bundle into parallel name and value arrays. They pass these to Connectionpsot for
 * plain form posts, or to UploadFile for posts with files. Both build the URL as the base plus
 * "?Action=" plus the action name, create a new HttpClient for each call, shut it down afterwards,
 * and return "-10" on protocol or I/O errors.
 */
package com.aldara.webtools;

import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

import ray.frame.bll.facade.jsonserver.client.RemoteCall;

public class WebConnection {
	public static final int TIME_OUT=5*1000;
	public static final String CONNECTION_FAIL_MSG="与服务器连接失败";
	private String url;
	/**
	 * Receives upload percentages through publish; it is null when the one-argument constructor is
	 * used.
	 */
	private dataTask task;	
	/**
	 * Set just before the upload starts and read by the progress callback.
	 */
	private long totalsize;	
	public WebConnection(String url) {
		this.url = RemoteCall.serverUrl(url);
	}
	
	public WebConnection(String url,dataTask task) {
		this.url = RemoteCall.serverUrl(url);
		this.task=task;
	}

	public String Connection(String actionname, Bundle bundle) {
		String params[];
		String values[];
		if (bundle == null) {
			params = new String[0];
			values = new String[0];
		} else {
			Set<String> keys = bundle.keySet();
			Object[] keyObjects = keys.toArray();

			params = new String[keyObjects.length];
			values = new String[keyObjects.length];
			for (int i = 0; i < keyObjects.length; i++) {
				params[i] = keyObjects[i].toString();
				// Every Bundle value must be a String or null; any other type makes this cast
				// throw.
				values[i] = (String) bundle.get(params[i]);
			}
		}

		return Connectionpsot(actionname, params, values);
	}

	public String Connection(String actionname, String[] path, Bundle bundle) {
		String params[];
		String values[];
		if (bundle == null) {
			params = new String[0];
			values = new String[0];
		} else {
			Set<String> keys = bundle.keySet();
			Object[] keyObjects = keys.toArray();

			params = new String[keyObjects.length];
			values = new String[keyObjects.length];
			for (int i = 0; i < keyObjects.length; i++) {
				params[i] = keyObjects[i].toString();
				values[i] = (String) bundle.get(params[i]);
			}
		}

		return UploadFile(actionname, params, values, path);
	}

	private String Connectionpsot(String actionname, String[] param,
			String[] value) {
		HttpClient httpclient = new DefaultHttpClient();
		
		httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,TIME_OUT);
		httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, TIME_OUT); // 数据传输的超时时间
		
		// The action name may already carry extra "&name=value" pairs, which then become further
		// query parameters.
		HttpPost httppost = new HttpPost(this.url +"?Action="+ actionname
				+ "");
		MultipartEntity entity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);

		String string = "";
		try {

			for (int i = 0; i < value.length; i++) {
				String values = value[i];
				// A null value is sent as an empty text part, so every name is always posted.
				if (values == null) {
					values = "";
				}
				entity.addPart(param[i], new StringBody(values,
						Charset.forName("UTF-8")));
			}

			httppost.setEntity(entity);

			HttpResponse response = httpclient.execute(httppost);
			string = changeInputStream(response.getEntity().getContent(),
					"utf-8");

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			string = "-10";

			Log.i("webConnection", "ClientProtocolException     " + e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			string="-10";
			Log.i("webConnection", "IOException     " + e.toString());

		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return string;
	}

	/**
	 * Unlike Connectionpsot, this sets no timeouts, so the client's defaults apply.
	 */
	public String UploadFile(String actionname, String[] param,
			String[] value, String[] path) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(this.url +"?Action="+ actionname
				+ "");
		CustomMultipartEntity entity = new CustomMultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE,new CustomMultipartEntity.ProgressListener() {
					
					@Override
					public void transferred(long num) {
						// Progress is bytes sent divided by the total: 512 of 2048 bytes gives 25.
						int i = (int) ((num / (float) totalsize) * 100);
						if(task!=null){
							// This runs on the thread doing the upload; publish hands the value to the UI thread.
							task.publish(i);
						}
					}
				});
	

		String string = "";
		try {

			for (int i = 0; i < value.length; i++) {
				String values = value[i];
				if (values == null) {
					values = "";
				}
				entity.addPart(param[i], new StringBody(values,
						Charset.forName("UTF-8")));
			}

			for (int i = 0; i < path.length; i++) {
				 // Files are posted under the fixed names "foodimg0", "foodimg1" and so on, after
				 // all the text parts.
				 FileBody bin = new FileBody(new File(path[i]));
					
		        entity.addPart("foodimg" + (i), bin); 
			}
			
			
			// Must be read before execute, because the callback divides by it while the body is
			// being written.
			totalsize=entity.getContentLength();

			httppost.setEntity(entity);

			HttpResponse response = httpclient.execute(httppost);
			string = changeInputStream(response.getEntity().getContent(),
					"utf-8");

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			string = "-10";

			Log.i("webConnection", "ClientProtocolException     " + e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			string="-10";
			Log.i("webConnection", "IOException     " + e.toString());

		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return string;
	}
	

	/**
	 * Buffers the whole stream before decoding, so a multi-byte UTF-8 character split across two
	 * 1024-byte reads still decodes correctly. Returns null for a null stream or on a read error,
	 * and does not close the stream.
	 */
	public static String changeInputStream(InputStream inputStream,
			String encode) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int len = 0;
		String result = null;
		if (inputStream != null) {
			try {
				while ((len = inputStream.read(data)) != -1) {
					outputStream.write(data, 0, len);
				}
				result = new String(outputStream.toByteArray(), encode);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}
