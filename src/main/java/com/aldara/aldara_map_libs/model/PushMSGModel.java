/*
 * Holds one push message on top of BaseModel: a title, message text, custom payload text and a
 * type string, with the TYPE_ constants naming three type values. The fields are public, so the
 * accessors are just another path to the same data.
 */
package com.aldara.aldara_map_libs.model;

import com.aldara.customviewhelper.BaseModel;

public class PushMSGModel extends BaseModel {

	public static String TYPE_NOTIFY = "notify";
	public static String TYPE_MESSAGE = "message";
	public static String TYPE_MEDIA = "media";

	public String pushTITLE;
    public String pushMessageString;
    public String pushCustomNotify;
    public String msgType;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getPushTITLE() {
		return pushTITLE;
	}

	public void setPushTITLE(String pushTITLE) {
		this.pushTITLE = pushTITLE;
	}

	public String getPushMessage() {
		return pushMessageString;
	}

	/**
	 * Writes pushMessageString, which getPushMessage returns, whatever the parameter is called.
	 */
	public void setPushMessage(String pushNotify) {
		this.pushMessageString = pushNotify;
	}

    public String getPushCustomNotify() {
        return pushCustomNotify;
    }

    /**
     * Writes pushCustomNotify, the same field getPushCustomNotify returns.
     */
    public void setPushCustomMessage(String pushCustomNotify) {
        this.pushCustomNotify = pushCustomNotify;
    }
}
