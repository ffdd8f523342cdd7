/*
 * Builds the portal authentication URL from the parameters of a captured redirect link.
 * getParamsByUrl splits that link into a host and query values. getApproveUrl fills app.jsp's
 * query with them plus the device IMEI, the model name and an MD5 verify code from getVerifyCode.
 * getUrlByParams joins a map back into a query string.
 */
package com.aldara.aldara_travel_tools.wifi;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.aldara.common.DeviceHelper;
import com.aldara.common.MD5Helper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 
 * 连接后，用于认证的url
 * 
 *
 */
public class URLVerifyHelper {

	private Context mContext;
	public URLVerifyHelper(Context context) {
		this.mContext = context;
	}
	
	public String getApproveUrl(Map<String, String> params) {
		String fullUrl="%s/app.jsp?sessionkey=%s&meid=%s&username=%s&usertype=%s&clientkey=%s&clientid=%s&vlan=%s&clienttype=" +
				"%s&vtype=%s&verifycode=%s&devid=%s";
		String meId=getIMEI();
		String useName=getUserName();
		String userType=getUserType();
		String verifyCode=getVerifyCode(params);
		String phoneType=getPhoneType();
		Log.v(getClass().getSimpleName(), "---phone.type: " + phoneType);
		
		// Fills the twelve placeholders in order; vtype is always "1", and any key missing from
		// params formats as "null".
		fullUrl=String.format(fullUrl, params.get("host"),params.get("sessionkey"),meId,useName,userType,params.get("clientkey"),params.get("clientid"),
				params.get("vlan"),phoneType, "1", verifyCode, params.get("devid"));
		
		Log.v(getClass().getSimpleName(), "认证url：" + fullUrl);
		LogUtils.log("认证url：" + fullUrl);
		return fullUrl;
	}
	
	
	/**
	 * 机型名称，空格替换为逗号
	 */
	private String getPhoneType() {
		String model = Build.MODEL;
		char[] list = model.toCharArray();
		char[] out = new char[list.length];
		for (int i = 0; i < list.length; i++) {
			char c = list[i];
			// Code 32 is the space: "ABC 12" becomes "ABC,12", and the length is unchanged.
			if(c == 32) c =  ',';
			out[i] = c;
		}
		return String.valueOf(out);
	}
	/**
	 * Hashes sessionkey-imei-username-usertype-clientkey-wifi2000-clientMac joined by dashes;
	 * username and usertype are both "0" here.
	 */
	private String getVerifyCode(Map<String, String> params) {
		String snoString="%s-%s-%s-%s-%s-%s-%s";
		String useName=getUserName();
		String userType=getUserType();
		String imei=getIMEI();
		String LocalMac=getClientId(params.get("clientid"));
		snoString=String.format(snoString, params.get("sessionkey"), imei,useName,userType,
				params.get("clientkey"),getWifi2000(),LocalMac);
		return new MD5Helper().encryptMD(snoString);
	}
	
	private String getIMEI(){
		return DeviceHelper.getImei(mContext);
	}
	/*
	 * 客户端mac地址
	 * */
	private String getClientId(String clientId) {
		if(clientId == null) return "";
		
		String[] strings = clientId.split(",");
		StringBuffer buffer = new StringBuffer();
		for (String s : strings) {
			int inetger = Integer.parseInt(s);
			String realId = Integer.toHexString(inetger);
			if(realId.length() < 2){
				buffer.append("0");
			}
			buffer.append(realId);
			buffer.append(":");
		}
		buffer.deleteCharAt(buffer.length() - 1);
		return buffer.toString();
	}
	
	private String getUserName(){
		return "0";
	}
	
	private String getUserType(){
		return "0";
	}
	
	private String getWifi2000(){
		return "wifi2000";
	}
	
	

	public Map<String,String> getParamsByUrl(String url){
		Map<String,String> params = new HashMap<String, String>();
		String[] split = url.split("\\u003F");
		String host = split[0];
		String subHost = host.substring(0, host.lastIndexOf("/"));
		params.put("host", subHost);
		
		String[] split2 = split[1].split("&");
		for (String s : split2) {
			String[] split3 = s.split("=", -1);
			 try {
				 params.put(split3[0], split3[1]); 
			} catch (Exception e) {
				e.printStackTrace();
			}  
		}
		return params;
	}
	
	/**
	 * Joins entries as k=v& in the map's key iteration order, then drops the final &.
	 */
	public String getUrlByParams(Map<String,String> params){
		StringBuffer buffer = new StringBuffer();
		Set<String> ketSet = params.keySet();
		for (String k : ketSet) {
			buffer.append(k).append("=").append(params.get(k)).append("&");
		}
		
		int length = buffer.length();
		if(buffer.lastIndexOf("&") == (length -1) ){
			buffer.deleteCharAt(length -1);
		}
		
		return buffer.toString();
	}
	
}
