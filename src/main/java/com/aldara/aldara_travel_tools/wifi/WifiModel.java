/*
 * Plain mutable holder for one network: every field has a getter and a setter that store and
 * return the value unchanged, with no checks.
 */
package com.aldara.aldara_travel_tools.wifi;

/** A Wi-Fi network as the scans and the station list see it. */
public class WifiModel {
	private String SSID;
	private String BSSID;
	/**
	 * level and status are ints that stay 0 until set, and this class gives no meaning to their
	 * values.
	 */
	private int level;
	private String wifiName;
	private boolean verified;
	private int status;

	public String getSSID() { return SSID; }
	public void setSSID(String SSID) { this.SSID = SSID; }
	public String getBSSID() { return BSSID; }
	public void setBSSID(String BSSID) { this.BSSID = BSSID; }
	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }
	public String getWifiName() { return wifiName; }
	public void setWifiName(String wifiName) { this.wifiName = wifiName; }
	public boolean isVerified() { return verified; }
	public void setVerified(boolean verified) { this.verified = verified; }
	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
}
