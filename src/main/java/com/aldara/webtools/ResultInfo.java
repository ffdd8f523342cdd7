package com.aldara.webtools;

/**
 * A server reply as ResultHelper reads it: code (0 is success), msg, and "return" in its string
 * form.
 */
public class ResultInfo {

	public int code;
	private String msg;
	public String result;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
