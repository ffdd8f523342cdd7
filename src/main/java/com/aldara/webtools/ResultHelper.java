/*
 * Parses a JSON reply with "code", "msg" and "return" fields into a ResultInfo.
 */
package com.aldara.webtools;

import android.util.Log;

import org.json.JSONObject;

public class ResultHelper {
	
	public ResultHelper(){}
	
	public ResultInfo getResult(String response){
		ResultInfo resultInfo = new ResultInfo();
		try {
			JSONObject json=new JSONObject(response);
			resultInfo.code = json.getInt("code");
			resultInfo.setMsg(json.getString("msg"));
			// String.valueOf turns an object or array into its JSON text. On a parse error, any
			// fields set before the failure stay set.
			resultInfo.setResult(String.valueOf(json.get("return") ));
		} catch (Exception e) {
			Log.i("json.jarse.result", e.toString());
		}

		return resultInfo;
	}
}
