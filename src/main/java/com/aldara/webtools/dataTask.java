/*
 * Posts an action with Bundle parameters, optionally with files, through WebConnection on a
 * background thread, and delivers the parsed ResultInfo to an OnDataListener. The constructors
 * turn any non-Bundle model into a Bundle. Those that take a Context also create the waiting
 * dialog, which onPreExecute shows according to type and onPostExecute or onCancelled hides.
 * Upload progress flows from WebConnection through publish to onProgressUpdate and then to the
 * ProgressUpdateListener. The target URL comes from SetUrl, from SetconnectionUrl, or from the
 * static Basestr and url.
 */
package com.aldara.webtools;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.aldara.http.OnDataListener;
import com.aldara.model.TokenModel;

import java.util.Set;

/**
 * 异步执行与服务器交互 //构造函数参数 actionname:服务器端访问的方法名 object:传递参数的实体类
 * context:上下文，实现等待对话框 type:控制类型 传入WATTING_NULL时，不出现等待对话框
 */
@Deprecated
public class dataTask extends AsyncTask<String[], Integer, ResultInfo> {
	/**
	 * A static base prefix shared by all tasks; SetUrl and the fallback in doInBackground put it
	 * in front of the path.
	 */
	public static String Basestr;

	public static String url;

	@Deprecated
	public static final int WATTING_LOCK = 0;
	@Deprecated
	public static final int WATTING_UNLOCK = 1;
	@Deprecated
	public static final int WATTING_NULL = 2;

	private ProgressUpdateListener updateListener;
	private OnDataListener listener;
	/**
	 * -1 matches no WATTING constant, so the model-only constructor never shows a dialog; it
	 * creates none anyway.
	 */
	private int type = -1;
	private String actionname;
	private String[] path;
	private Bundle bundle;
	private Dialog_Watting watting;
	private String connectionurl;

	public dataTask(String actionname, Object object) {

		this.actionname = actionname;
		if (object instanceof Bundle) {
			bundle = (Bundle) object;
		} else {
			bundle = ModelToJson.toBundle(object);
		}
	}

	public dataTask(String actionname, Object object, Context context, int type) {

		this.actionname = actionname;
		this.type = type;
		if (object instanceof Bundle) {
			bundle = (Bundle) object;
		} else {
			bundle = ModelToJson.toBundle(object);
		}
		watting = new Dialog_Watting(context, this);
	}

	public dataTask(String actionname, Object object, String[] path, Context context,
			int type) {

		this.actionname = actionname;
		this.path = path;
		this.type = type;
		if (object instanceof Bundle) {
			bundle = (Bundle) object;
		} else {
			bundle = ModelToJson.toBundle(object);
		}
		watting = new Dialog_Watting(context, this);
	}

	public void SetUrl(String url) {
		this.connectionurl = Basestr + url;
	}

	public void SetconnectionUrl(String url) {
		this.connectionurl = url;
	}

	@Override
	protected ResultInfo doInBackground(String[]... params) {
		// If no URL was set, this falls back to the static Basestr plus url.
		if (connectionurl == "" || connectionurl == null) {
			connectionurl = Basestr +url;
		}
		String string = "";
		WebConnection web = new WebConnection(connectionurl, this);
		// 日志中只记录不带令牌参数的方法名
		String plainActionname = this.actionname;
		// The token pairs ride on the action name, so they reach the server as query parameters
		// without touching the Bundle.
		this.actionname = this.actionname + getTokenParam();
		// A null path posts form fields only and a non-empty path uploads files. An empty array
		// sends nothing and leaves the string empty, which becomes the failure result below.
		if (path == null) {
			string = web.Connection(actionname, this.bundle);
		} else if (path.length > 0) {
			string = web.Connection(actionname, path, this.bundle);
		}

		Log.i("webconnextion.url", "" + this.connectionurl + "?Action="
				+ plainActionname);
		Log.i("webconnextion.params", "" + ModelToJson.getEntity(bundle));
		Log.i("webconnextion.result", "" + string);
		ResultInfo result;
		
		// Empty replies and "-10" replies, which come from a WebConnection error, become code -10;
		// anything else is parsed as JSON.
		if (string == null || string == "" || string == "-10" || string.equals("") || string.equals("-10")) {
			result = new ResultInfo();
			result.setCode(-10);
			result.setMsg(WebConnection.CONNECTION_FAIL_MSG);
			result.setResult("-10");
		} else {
			ResultHelper helper = new ResultHelper();
			result = helper.getResult(string);
		}

		return result;
	}

	@Override
	protected void onCancelled() {

		if (watting != null) {
			if (type != WATTING_NULL) {
				watting.WattingHide();
			}
		}

		super.onCancelled();
	}

	@Override
	protected void onPostExecute(ResultInfo result) {

		if (watting != null) {
			if (result.getCode() == -10
					&& result.getMsg().equals(WebConnection.CONNECTION_FAIL_MSG)) {
				watting.WattingHide();
			}
			// Hides the dialog for every type except WATTING_NULL; the check above also hides it
			// on a connection failure.
			if (type != WATTING_NULL)
				watting.WattingHide();
		}
		if (listener != null) {
			listener.onDataListener(result);

		}

		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		if (watting != null) {
			if (type == WATTING_UNLOCK) {
				watting.UnLockWattingShow();
			} else if (type == WATTING_LOCK) {
				watting.LockWattingShow();
			}
		}

	}

	/**
	 * Called by the upload callback in WebConnection on the upload thread; the value reaches
	 * onProgressUpdate on the UI thread.
	 */
	void publish(int value) {
		publishProgress(value);
	}

	/**
	 * Fed by the upload callback in WebConnection through publish. values[0] is the percentage.
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {

		super.onProgressUpdate(values);
		if (updateListener != null) {
			updateListener.OnProgressUpdateListener(values[0]);
		}

	}

	public void SetOnDataListener(OnDataListener onDataListener) {
		listener = onDataListener;
	}

	public void SetProgressUpdateListener(
			ProgressUpdateListener progressUpdateListener) {
		this.updateListener = progressUpdateListener;
	}

	public interface ProgressUpdateListener {
		void OnProgressUpdateListener(int updateValue);
	}
	
	// 拼接令牌参数串
		private String getTokenParam() {
			// Builds "&key=value" for each field of the current token model, in the Bundle's key
			// order. For example, keys a and b with values 1 and null give "&a=1&b=".
			StringBuffer sb = new StringBuffer();

			Bundle bundle = ModelToJson.toBundle(TokenModel.get());
			Set<String> sets = bundle.keySet();
			Object[] keys = sets.toArray();

			for (int i = 0; i < keys.length; i++) {
				String key = keys[i].toString();
				String value = bundle.getString(key);
				value = (value == null ? "" : value);

				sb.append("&");
				sb.append(key);
				sb.append("=");
				sb.append(value);
			}

			return sb.toString();
		}


}
