/*
 * A single process-wide holder for four client identity strings. It is created lazily through a
 * holder class, and getInfo copies the current values into a new ClientInfo. toString serialises
 * the fields to JSON with Gson.
 */
package com.aldara.model;

import com.google.gson.Gson;

import ray.frame.bll.facade.jsonserver.client.ClientInfo;
import ray.frame.bll.facade.jsonserver.client.IGetClientInfo;

public class TokenModel implements IGetClientInfo {

	private String TokenKey;
	private String IDDevice;
	private String IDUser;
	private String IDApp;

	private TokenModel() {
	}
	
	public static TokenModel get(){
		return Holder.model;
	}
	
	/**
	 * The JVM runs this class's initialiser once, on the first get(), which gives lazy creation
	 * without explicit locking.
	 */
	private static class Holder {
		static TokenModel model = new TokenModel();
	}
	
	public String getTokenKey() {
		return TokenKey;
	}

	public void setTokenKey(String tokenKey) {
		TokenKey = tokenKey;
	}
	public String getIDDevice() {
		return IDDevice;
	}
	public void setIDDevice(String iDDevice) {
		IDDevice = iDDevice;
	}
	public String getIDUser() {
		return IDUser;
	}
	public void setIDUser(String iDUser) {
		IDUser = iDUser;
	}
	public String getIDApp() {
		return IDApp;
	}
	public void setIDApp(String iDApp) {
		IDApp = iDApp;
	}

	@Override
	public ClientInfo getInfo() {
		// Each call builds a new ClientInfo, so later setter calls do not change infos already
		// returned.
		ClientInfo info = new ClientInfo();
		info.setIDApp(IDApp);
		info.setIDDevice(IDDevice);
		info.setIDUser(IDUser);
		info.setTokenKey(TokenKey);
		return info;
	}
	
	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}

}
