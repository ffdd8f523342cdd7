package com.aldara.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

/**
 * Sends app start and interface enter or leave events to the server; each call builds its own
 * UserActionLogHttp.
 */
public class UserActionLog {
	/**
	 * Values for ilActionType.
	 */
	public static String ACTIONTYPE_IN_INTERFACE = "in";
	public static String ACTIONTYPE_OUT_INTERFACE = "out";

	/**
	 * 程序启动日志 参数
	 * @param salEquipmentId 设备号
	 * @param salUId 用户ID
	 * @param salAppId App标识
	 * @param salAppVersion App版本号
	 * @param salEquipmentType 设备型号
	 * @param salAndroidVersion 系统版本
	 */
	public void startAppLog(String salEquipmentId, String salUId,
			String salAppId, String salAppVersion, String salEquipmentType,String salAndroidVersion) {

		UserActionLogHttp ualHttp = new UserActionLogHttp();

		Bundle params = new Bundle();
		params.putString("salEquipmentId", salEquipmentId);
		params.putString("salUId", salUId);
		params.putString("salAppId", salAppId);
		params.putString("salAppVersion", salAppVersion);
		params.putString("salEquipmentType", salEquipmentType);
		params.putString("salAndroidVersion", salAndroidVersion);
		ualHttp.sendData("@UserActionLogController.StartAppLog", params);
	}

	/**
	 * 程序启动日志，App版本号取自当前应用
	 * @param context 上下文
	 * @param salUId 用户ID
	 * @param salAppId App标识
	 * @param uuid 未使用
	 */
	public void startAppLog(Context context, String salUId, String salAppId,
			String uuid) {
		// MODEL is static; the instance only reaches it.
		@SuppressWarnings("static-access")
		Build bd = new Build();
		String equipmentType = bd.MODEL;

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// uuid is ignored. salAndroidVersion receives Build.VERSION.RELEASE.
		// The device id comes from TelephonyManager, which needs
		// phone-state permission.
		startAppLog(tm.getDeviceId(), salUId, salAppId,getVersionName(context), equipmentType, Build.VERSION.RELEASE);
	}

	/**
	 * 接口日志 参数
	 * @param ilEquipmentId 设备号
	 * @param ilUid 用户ID
	 * @param ilAppId App标识
	 * @param ilInterfaceId 接口标识
	 * @param ilActionType 参见：ACTIONTYPE_
	 * @param ilGuid 接口之间关联性，用于跟踪用户业务操作行为，goid=UUID
	 */
	public void inOutInterfaceLog(String ilEquipmentId, String ilUid,
			String ilAppId, String ilInterfaceId, String ilActionType,
			String ilGuid) {
		// A null label is sent as an empty ilName.
		inOutInterfaceLog(ilEquipmentId,ilUid, ilAppId, ilInterfaceId, ilActionType, ilGuid, null);
	}
	/**
	 * 接口日志 参数
	 * @param ilEquipmentId 设备号
	 * @param ilUid 用户ID
	 * @param ilAppId App标识
	 * @param ilInterfaceId 接口标识
	 * @param ilActionType 参见：ACTIONTYPE_
	 * @param ilGuid 接口之间关联性，用于跟踪用户业务操作行为，goid=UUID
	 * @param label 标识
	 */
	public void inOutInterfaceLog(String ilEquipmentId, String ilUid,
			String ilAppId, String ilInterfaceId, String ilActionType,
			String ilGuid,String label) {
		UserActionLogHttp ualHttp = new UserActionLogHttp();
		Bundle params = new Bundle();
		params.putString("ilEquipmentId", ilEquipmentId);
		params.putString("ilUid", ilUid);
		params.putString("ilAppId", ilAppId);
		params.putString("ilInterfaceId", ilInterfaceId);
		params.putString("ilActionType", ilActionType);
		params.putString("ilGuid", ilGuid);
		// ilName is always sent, as "" when there is no label.
		if(label==null){
			params.putString("ilName", "");
		}else{
			params.putString("ilName",label );
		}
		ualHttp.sendData("@UserActionLogController.InterfaceLog2", params);
	}

	/**
	 * 接口日志
	 * @param context 上下文
	 * @param ilUid 用户ID
	 * @param ilAppId App标识
	 * @param ilInterfaceId 接口标识 
	 * @param ilActionType 参见：ACTIONTYPE_
	 * @param ilGuid 接口之间关联性，用于跟踪用户业务操作行为，goid=UUID
	 */
	public void inOutInterfaceLog(Context context, String ilUid,
			String ilAppId, String ilInterfaceId, String ilActionType,
			String ilGuid) {
		inOutInterfaceLog(context, ilUid, ilAppId, ilInterfaceId, ilActionType,ilGuid,null);
	}
	/**
	 * 接口日志
	 * @param context 上下文
	 * @param ilUid 用户ID
	 * @param ilAppId App标识
	 * @param ilInterfaceId 接口标识 
	 * @param ilActionType 参见：ACTIONTYPE_
	 * @param ilGuid 接口之间关联性，用于跟踪用户业务操作行为，goid=UUID
	 * @param label 标识
	 */
	public void inOutInterfaceLog(Context context, String ilUid,
			String ilAppId, String ilInterfaceId, String ilActionType,
			String ilGuid,String label) {

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The device id comes from TelephonyManager instead of being passed in.
		inOutInterfaceLog(tm.getDeviceId(), ilUid, ilAppId, ilInterfaceId, ilActionType, ilGuid,label);
	}
	
	public  static String getVersionName(Context context) {
		String version = "0";
		try {
			
			PackageManager packageManager = context.getPackageManager();
			// getPackageName()是当前应用的包名
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			version = packInfo.versionName;
		} catch (Exception e) {

		}
		// "0" when the package lookup fails; versionName itself may be null.
		return version;
	}

}
