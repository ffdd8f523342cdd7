/*
 * Runs HttpsConnetion.getString off the UI thread and wraps the body in a ResultInfo for an
 * OnDataListener. With the context constructor, onPreExecute shows a locked or unlocked waiting
 * dialog according to type. onPostExecute or onCancelled hides it, and onPostExecute does so
 * before the listener sees the result. setUrl must be called before execute, because
 * doInBackground ignores its parameters.
 */
package com.aldara.webtools;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.aldara.common.Watting;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.OnDataListener;

public class HttpsTask extends AsyncTask<String[], Integer, ResultInfo> {

	private OnDataListener listener;
	private Watting type;
	private String connectionurl;
	private Dialog_Watting watting;

	public HttpsTask() {
		super();
	}

	public HttpsTask(Context context, Watting type) {
		this.type = type;
		watting = new Dialog_Watting(context, this);
	}

	public void setUrl(String str){
		this.connectionurl=str;
	}
	
	@Override
	protected ResultInfo doInBackground(String[]... params) {
		HttpsConnetion cn = new HttpsConnetion();
		String result = cn.getString(this.connectionurl);
		Log.i("HttpsConnetion.url", "" + this.connectionurl);
		Log.i("HttpsConnetion.result", "" + result);
		ResultInfo resultInfo;
		// "-10" is the failure string that WebConnection returns. Here it and an empty body both
		// map to code -10, while any other body is passed through unparsed with code 0.
		if (BaseUtil.isEmpty(result) || result.equals("-10")) {

			resultInfo = new ResultInfo();
			resultInfo.setCode(-10);
			resultInfo.setMsg(WebConnection.CONNECTION_FAIL_MSG);
			resultInfo.setResult("-10");
		} else {
			resultInfo = new ResultInfo();
			resultInfo.setCode(0);
			resultInfo.setMsg("执行成功");
			resultInfo.setResult(result);
		}

		return resultInfo;
	}

	@Override
	protected void onCancelled() {

		if (watting != null) {
			if (type != Watting.NULL) {
				watting.WattingHide();
			}
		}
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(ResultInfo result) {
		if (watting != null) {
			// A connection failure hides the dialog even for Watting.NULL; every other type hides
			// it on any result.
			if (result.getCode() == -10
					&& result.getMsg().equals(WebConnection.CONNECTION_FAIL_MSG)) {
				watting.WattingHide();
			}
			if (type != Watting.NULL)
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
			if (type == Watting.UNLOCK) {
				watting.UnLockWattingShow();
			} else if (type == Watting.LOCK) {
				watting.LockWattingShow();
			}
		}

	}

	public void setOnDataListener(OnDataListener listener) {
		this.listener = listener;
	}

}
