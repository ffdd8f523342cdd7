package com.aldara.aldara_travel_tools;

import com.aldara.customviewhelper.BaseModel;

/** A row of the Wi-Fi scan list: name, address and signal strength as text. */
public class WifiModel extends BaseModel {
	private String ssid;
	private String bssid;
	private String qiangdu;

	public String getSsid() { return ssid; }
	public void setSsid(String ssid) { this.ssid = ssid; }
	public void setBssid(String bssid) { this.bssid = bssid; }
	public void setQiangdu(String qiangdu) { this.qiangdu = qiangdu; }
}
