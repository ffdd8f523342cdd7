/*
 * Performs a GET on a server action URL and returns the whole body as a UTF-8 string. The address
 * comes from RemoteCall.serverUrl, and the connection class follows the URL scheme. The body is
 * read through WebConnection.changeInputStream.
 */
package com.aldara.webtools;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import ray.frame.bll.facade.jsonserver.client.RemoteCall;

public class HttpsConnetion {

	public String getString(String actionUrl) {
		URL url;
		// Stays null on a malformed URL or any I/O error, and callers treat null as a failed
		// connection.
		String result = null;
		HttpURLConnection con = null;

		try {
			url = new URL(RemoteCall.serverUrl(actionUrl));

			try {
				if (url.getProtocol().toLowerCase(Locale.getDefault())
						.equals("https")) {
					HttpsURLConnection con2 = (HttpsURLConnection) url
							.openConnection();
					con = con2;
				} else {
					con = (HttpURLConnection) url.openConnection();
				}
				con.setConnectTimeout(10000);
				con.setReadTimeout(10000);
				result = WebConnection.changeInputStream(con.getInputStream(),
						"utf-8");

			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} finally {
			if (con != null) {
				// Runs on every path, including after an exception.
				con.disconnect();
			}
		}
		return result;
	}

	static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
		public boolean verify(String hostname, SSLSession session) {
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(
					hostname, session);
		}
	};

}
