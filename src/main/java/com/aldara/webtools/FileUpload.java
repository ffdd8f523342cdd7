/*
 * Collects an action name, form values, file streams, a URL and a timeout, then hands them all to
 * a supplied AbstractHttp in getResult. The setters may be called in any order before getResult;
 * only the last call of each one counts.
 */
package com.aldara.webtools;

import com.aldara.common.Watting;
import com.aldara.http.AbstractHttp;
import com.aldara.http.DataCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ray.frame.bll.facade.jsonserver.client.PostStream;

public class FileUpload {

	private String actionName;
	private String url = "";
	private HashMap<String, Object> hashMap = null;
	private Object object;
	private List<PostStream> listStream = null;
	private boolean IsUpload = true;
	private Watting type;
	private int timeOut;

	public FileUpload(String actionname, Watting type) {
		this.actionName = actionname;
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImtOut(int outTime) {
		this.timeOut = outTime;
	}

	/**
	 * keys must be at least as long as values; any extra keys are ignored.
	 */
	public void setValues(String[] keys, String[] values) {
		this.hashMap = new HashMap<String, Object>();
		for (int i = 0; i < values.length; i++) {
			hashMap.put(keys[i], values[i]);
		}
	}

	public void setValues(Object object) {
		this.object = object;
	}

	public void setFile(String[] filePath, String key) {
		this.listStream = new ArrayList<PostStream>();
		PostStream postStream;
		try {
			// Each part name is the key plus its index, so key "img" with two paths gives "img0"
			// and "img1". A missing file ends the loop and keeps the streams opened before it.
			for (int i = 0; i < filePath.length; i++) {
				postStream = new PostStream(key + i, new FileInputStream(
						new File(filePath[i])), new File(filePath[i]).length());
				listStream.add(postStream);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			IsUpload = false;
		}
	}

	public <T extends AbstractHttp, D extends DataCallBack> void getResult(
			T http, D callback) {

		// An empty URL or a non-positive timeout leaves the http object's own setting in place.
		if (url.length() > 0) {
			http.setUrl(url);
		}
		if (timeOut > 0) {
			http.setTimeOut(timeOut);
		}
		// The string-array values win over an object passed to setValues(Object). listStream stays
		// null if setFile was never called.
		if (hashMap != null) {
			http.getResultInfo(actionName, hashMap, listStream, type, callback);
		} else {
			http.getResultInfo(actionName, object, listStream, type, callback);
		}

	}

}
