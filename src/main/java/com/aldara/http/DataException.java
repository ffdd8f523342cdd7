package com.aldara.http;

/**
 * A failed request as the callbacks get it: the reply's code and msg, and its raw "return".
 */
public class DataException extends Exception {

	private int code;
	private String msg;
	private String data;

	public DataException(int code, String msg) {
		super(msg);
		this.code = code;
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setData(String data) {
		this.data = data;
	}
}
