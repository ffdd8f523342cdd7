/*
 * Fetches scenic-area WiFi data from the server, caches it in local SQLite tables and answers
 * lookups against that cache. getLocationWifiInfo sends a scene guid and modify time, then upserts
 * each returned WiFiScenes, which cascades down to areas, rooms and room locate points. Every
 * upsert fills the single shared ContentValues, queries the key to pick update or insert, and
 * clears the buffer before moving to child rows, so these calls must not interleave.
 * getWifiWiFiScenes walks the same chain upward, from a MAC to its scene's guid and modify time,
 * and results reach the getWifiInfo callback, which must be set beforehand.
 */
package com.aldara.aldara_travel.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.aldara.common.Watting;
import com.aldara.database.MyDbControl;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.config.TravelHttp;
import com.aldara.aldara_travel.model.WiFiCity;
import com.aldara.aldara_travel.model.WiFiRoom;
import com.aldara.aldara_travel.model.WiFiRoomLocate;
import com.aldara.aldara_travel.model.WiFiScenes;
import com.aldara.aldara_travel.model.WiFiScenesArea;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Choice_LocationWifi_Control {

	public TravelHttp travelHttp; //Http请求
	private WiFiScenes currentScenes; //当前浏览景区
	public List<WiFiCity> stationwifiinfolist; //Wifi站点信息列表
	public List<WiFiRoom> wiFiRoomInfolist; //站点信息列表数据
	public List<WiFiRoomLocate> wiFiRoomLocatelist; //Wifi节点列表
	public List<WiFiScenesArea> WiFiScenesArealist;
	public List<WiFiScenes> wFiScenes;
	public SQLiteDatabase mywifidb; //数据库
	/**
	 * Scratch buffer shared by every upsert. Each set...values method fills it and each upsert
	 * clears it after writing, so one buffer never holds columns from two tables at once.
	 */
	public ContentValues values; // 数据库存储值
	public List<WiFiScenes> wifiscenesList;
	public getWifiInfo locationWifiifce;
	/**
	 * Action name passed to TravelHttp.getData by getLocationWifiInfo.
	 */
	public static final String ACTION = "@GoodsController.getWifiMAC"; 
	public Context Mcontext;
	/**
	 * Opens one writable database when the object is built and keeps it in mywifidb for every
	 * later query and upsert.
	 */
	public Choice_LocationWifi_Control(Context context){
		this.travelHttp = new TravelHttp(context);
		Mcontext = context;
		MyDbControl mDbControl = new MyDbControl(context);
		this.mywifidb = mDbControl.myDbHelper.getWritableDatabase();
		values = new ContentValues();
	}
	

	/** 判断网络是否可用 **/
	public boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}
	
	/** 获取Wifi数据 **/
	public void getLocationWifiInfo(String wfsGuid, String wfsModifyTime){
		Bundle bundle = new Bundle();
		bundle.putString("wfsGuid",wfsGuid);
		bundle.putString("wfsModifyTime", wfsModifyTime);
		// Watting.UNLOCK is passed to TravelHttp unchanged. The callback parses the response body
		// as an array of WiFiScenes.
		travelHttp.getData(ACTION,bundle,Watting.UNLOCK,new DataCallBack<WiFiScenes[]>(WiFiScenes[].class) {
			@Override
			public void onSuccess(WiFiScenes[] response) {
				wifiscenesList = Arrays.asList(response);
				for (int i = 0; i < wifiscenesList.size(); i++) {
					// Passing true makes each scene also store its areas, rooms and locate points.
					// The three-argument overload then keeps the modify time.
					updateWiFiScenes(wifiscenesList.get(i), true);
				}
				// Reports success only if the public WiFiScenesArealist field holds entries at
				// this point. A null or empty list reports failure even though the rows above were
				// stored.
				if(WiFiScenesArealist!=null&&WiFiScenesArealist.size()>0){
					locationWifiifce.updateSuccess();
				}else{
					locationWifiifce.updateonFail();
				}
			}
			
			@Override
			public void onFail(DataException e) {
				// Callbacks go through locationWifiifce, so setLocationWifiifce must run before a
				// response or failure arrives, or this line throws.
				locationWifiifce.updateonFail();
			}
		});
		
	}
	
	/** 设置回调接口 **/
	public void setLocationWifiifce(getWifiInfo locationWifiifce) {
		this.locationWifiifce = locationWifiifce;
	}
	
	/** 存储新获取的景区后台数据 **/
	public void updateWiFiScenesArea(WiFiScenesArea WiFiScenesAreas) {
		setWiFiScenesAreavalues(WiFiScenesAreas);
		// 判断是否在数据库中存在Wifi站点信息
		if (checkWiFiScenesAreaGUID(WiFiScenesAreas.getWfsaGuid())) {
			// 编辑原来存在的Wifi站点信息
			mywifidb.update("WiFiScenesArea", values, "wfsaGuid=?", new String[]{WiFiScenesAreas.getWfsaGuid()});
		} else {
			// 插入新的Wifi站点信息
			mywifidb.insert("WiFiScenesArea", null, values);
		}
		// Clearing here is required because updateWiFiRoom refills the same buffer. Without it,
		// area columns would be carried into the WiFiRoom row.
		values.clear();
		// Overwrites the shared field for each area. A null room list throws at size().
		wiFiRoomInfolist = WiFiScenesAreas.getWiFiRoom();
		for (int i = 0; i < wiFiRoomInfolist.size(); i++) {
			updateWiFiRoom(wiFiRoomInfolist.get(i));
		}
	}
	
	/** 存储后台的游区的WiFi后台信息 **/
	public void updateWiFiRoom(WiFiRoom wiFiRoom){
		setWIFiRoomvalues(wiFiRoom);
		if (checkWiFiRoomGUID(wiFiRoom.getWfrGuid())) { // 判断是否为新的Wifi房间信息
			mywifidb.update("WiFiRoom", values, "wfrGuid=?",  new String[]{wiFiRoom.getWfrGuid()});
		} else {
			// 插入新的站点信息
			mywifidb.insert("WiFiRoom", null, values);
		}
		values.clear();
		// A null locate list from the room throws at size().
		wiFiRoomLocatelist = wiFiRoom.getWiFiRoomLocate();
		for (int i = 0; i < wiFiRoomLocatelist.size(); i++) {
			updateWiFiRoomLocate(wiFiRoomLocatelist.get(i));
		}
		
	}
	
	/** 存储信号后台的信息 **/
	public void updateWiFiRoomLocate(WiFiRoomLocate fiRoomLocate){
		setWiFiRoomLocatevalues(fiRoomLocate);
		// Unlike the other key checks, this one takes the whole object and reads its guid itself.
		if (checkWiFiRoomLocateGUID(fiRoomLocate)) { // 判断是否为新的Wifi房间节点信息
			mywifidb.update("WiFiRoomLocate", values, "wfrlGuid=?",  new String[]{fiRoomLocate.getWfrlGuid()});
		} else {
			// 插入新的站点信息
			mywifidb.insert("WiFiRoomLocate", null, values);
		}
		values.clear();
	}
	
	/** 对景区对象的Wifi节点对象的值 **/
	public void setWiFiRoomLocatevalues(WiFiRoomLocate wiFiRoomLocates){
		String wfrlGuid = wiFiRoomLocates.getWfrlGuid();
		String wfrlwfrGuid = wiFiRoomLocates.getWfrlwfrGuid();
		String wfrlwfrId = wiFiRoomLocates.getWfrlId();
		String wfrlLocation = wiFiRoomLocates.getWfrlLocation();
		String wfrlXCoordinate = wiFiRoomLocates.getWfrlXCoordinate();
		String wfrlYCoordinate = wiFiRoomLocates.getWfrlYCoordinate();
		String wfrlConnRecord = wiFiRoomLocates.getWfrlConnRecord();
		String wfrlModifyTime = wiFiRoomLocates.getWfrlModifyTime();
		String wfrlStatus = wiFiRoomLocates.getWfrlStatus();
		String wfrlRemark = wiFiRoomLocates.getWfrlRemark();
		String wfrlCreateTime = wiFiRoomLocates.getWfrlCreateTime();
		String wfrlMAC = wiFiRoomLocates.getWfrlMAC();
		String wfrlName = wiFiRoomLocates.getWfrlName();
		
		values.put("wfrlGuid", wfrlGuid);
		values.put("wfrlwfrGuid", wfrlwfrGuid);
		values.put("wfrlwfrId", wfrlwfrId);
		values.put("wfrlLocation", wfrlLocation);
		values.put("wfrlXCoordinate", wfrlXCoordinate);
		values.put("wfrlYCoordinate", wfrlYCoordinate);
		values.put("wfrlConnRecord", wfrlConnRecord);
		values.put("wfrlModifyTime", wfrlModifyTime);
		values.put("wfrlStatus", wfrlStatus);
		values.put("wfrlRemark", wfrlRemark);
		values.put("wfrlCreateTime", wfrlCreateTime);
		values.put("wfrlMAC", wfrlMAC);
		values.put("wfrlName", wfrlName);
		
	}
	
	/** 判断wifi的主键值是否存在 **/
	public boolean checkWiFiRoomLocateGUID(WiFiRoomLocate fiRoomLocate){
				//从数据库中查询Wifi节点信息
				Cursor cursor = mywifidb.query("WiFiRoomLocate",new String[]{"wfrlGuid"},"wfrlGuid=?", new String[]{fiRoomLocate.getWfrlGuid()}, null, null, null);
				// moveToNext is true if at least one row matches. The cursor is closed before the
				// result is returned.
				boolean found = cursor.moveToNext();
				cursor.close();
				return found;
	}
	
	/** 判断游区wifi的主键值是否存在 **/
	public boolean checkWiFiRoomGUID(String wfrGuid){
		Cursor cursor = mywifidb.query("WiFiRoom",new String[]{"wfrGuid"},"wfrGuid=?", new String[]{wfrGuid}, null, null, null);
		boolean found = cursor.moveToNext();
		cursor.close();
		return found;
	}
	
	/** 对景区对象的Wifi房间站点对象的值 **/
	public void setWIFiRoomvalues(WiFiRoom wiFiRoomInfos) {
		
		String wfrGuid = wiFiRoomInfos.getWfrGuid();
		String wfrwfsaGuid = wiFiRoomInfos.getWfrwfsaGuid();
		String wfrwfsaId = wiFiRoomInfos.getWfrwfsaId();
		String wfrRoomNo = wiFiRoomInfos.getWfrRoomNo();
		String wfrXCoordinate = wiFiRoomInfos.getWfrXCoordinate();
		String wfrYCoordinate = wiFiRoomInfos.getWfrYCoordinate();
		String wfrModifyTime = wiFiRoomInfos.getWfrModifyTime();
		String wfrStatus = wiFiRoomInfos.getWfrStatus();
		String wfrRemark = wiFiRoomInfos.getWfrRemark();
		String wfrCreateTime = wiFiRoomInfos.getWfrCreateTime();
		String wfrRoomName = wiFiRoomInfos.getWfrRoomName();
		
		values.put("wfrGuid", wfrGuid);
		values.put("wfrwfsaGuid", wfrwfsaGuid);
		values.put("wfrwfsaId", wfrwfsaId);
		values.put("wfrRoomNo", wfrRoomNo);
		values.put("wfrXCoordinate", wfrXCoordinate);
		values.put("wfrYCoordinate", wfrYCoordinate);
		values.put("wfrModifyTime", wfrModifyTime);
		values.put("wfrStatus", wfrStatus);
		values.put("wfrRemark", wfrRemark);
		values.put("wfrCreateTime", wfrCreateTime);
		values.put("wfrRoomName", wfrRoomName);
	}
	
	/** 对景区对象的值 **/
	public void setWiFiScenesAreavalues(WiFiScenesArea WiFiScenesAreas){
		String WfsaGuid = WiFiScenesAreas.getWfsaGuid();
		String wfsawfsGuid = WiFiScenesAreas.getWfsawfsGuid();
		String wfsawfsId = WiFiScenesAreas.getWfsawfsId();
		String wfsaNo = WiFiScenesAreas.getWfsaNo();
		String wfsaName = WiFiScenesAreas.getWfsaName();
		String wfsaGuidePath = WiFiScenesAreas.getWfsaGuidePath();
		String wfsaModifyTime = WiFiScenesAreas.getWfsaModifyTime();
		String wfsaStatus = WiFiScenesAreas.getWfsaStatus();
		String wfsaRemark = WiFiScenesAreas.getWfsaRemark();
		String wfsaCreateTime = WiFiScenesAreas.getWfsaCreateTime();
		String imghttp = WiFiScenesAreas.getImghttp();
		
		values.put("WfsaGuid", WfsaGuid);
		values.put("wfsawfsGuid", wfsawfsGuid);
		values.put("wfsawfsId", wfsawfsId);
		values.put("wfsaNo", wfsaNo);
		values.put("wfsaName", wfsaName);
		values.put("wfsaGuidePath", wfsaGuidePath);
		values.put("wfsaModifyTime", wfsaModifyTime);
		values.put("wfsaStatus", wfsaStatus);
		values.put("wfsaRemark", wfsaRemark);
		values.put("wfsaCreateTime", wfsaCreateTime);
		values.put("imghttp", imghttp);
	}
	
	/** 判断Wifi站点主键是否存在 **/
	public boolean checkWiFiScenesAreaGUID(String guid) {
		//从数据库中查询Wifi站点信息
		Cursor cursor = mywifidb.query("WiFiScenesArea",
			new String[]{"wfsaGuid"},
			"wfsaGuid=?", new String[]{guid},
			null, null, null);

		 boolean found = cursor.moveToNext();
		 cursor.close();
		 return found;
	}


	/** 判断Wificity表中数据是否存在 **/
	public boolean CheckwificityGUID(String WfcGuid){
		Cursor cursor = mywifidb.query("WiFiCity",
				new String[]{"WfcGuid"},
				"WfcGuid=?", new String[]{WfcGuid},
				null, null, null);
		
		 boolean found = cursor.moveToNext();
		 cursor.close();
		 return found;
	}
	
	/** 判断WiFiScenes表中数据是否存在 **/
	public boolean CheckwifiscenesGUID(String wfsGuid){
		Cursor cursor = mywifidb.query("WiFiScenes",
				new String[]{"wfsGuid"},
				"wfsGuid=?", new String[]{wfsGuid},
				null, null, null);
		
		 boolean found = cursor.moveToNext();
		 cursor.close();
		 return found;
	}

	/** 后台Wifi站点的值 **/
	public void SetWiFiCityvalues(WiFiCity city){
		String WfcGuid = city.getWfcGuid(); 
		String wfcNo = city.getWfcNo();
		String WfcName = city.getWfcName();
		String WfcModifyTime = city.getWfcModifyTime();
		String WfcRemark = city.getWfcRemark();
		String WfcCreateTime = city.getWfcCreateTime();
		String wfcStatus = city.getWfcStatus();
		
		values.put("WfcGuid", WfcGuid);
		values.put("wfcNo", wfcNo);
		values.put("WfcName", WfcName);
		values.put("WfcModifyTime", WfcModifyTime);
		values.put("wfcStatus", wfcStatus);
		values.put("WfcRemark", WfcRemark);
		values.put("WfcCreateTime", WfcCreateTime);
		
	}

	/** 判断后台的Wificty是否存在 **/
	public void CheckWificity(WiFiCity city){
		SetWiFiCityvalues(city);
		if(CheckwificityGUID(city.getWfcGuid())){ //判断是否为新的Wifi站点信息
			mywifidb.update("WiFiCity", values, "WfcGuid=?",  new String[]{city.getWfcGuid()});
		}else{
			// 插入新的站点信息
			mywifidb.insert("WiFiCity", null, values);
		}
		values.clear();
	}
	
	/**
	 * 将接口数据，保存在数据库中
	 * @param fiScenes
	 */
	public void CheckWiFiScenes(WiFiScenes fiScenes){
		updateWiFiScenes(fiScenes, false);
	}
	
	/**
	 * 将接口数据，保存在数据库中
	 * @param delayTime
	 *            是否保存修改时间
	 */
	public void CheckWiFiScenes(WiFiScenes fiScenes,boolean delayTime){
		updateWiFiScenes(fiScenes, false, delayTime);
	}
	
	/**
	 * 将接口数据，保存在数据库中
	 * @param delayTransaction
	 *            是否同时保存景区区域数据
	 */
	public void updateWiFiScenes(WiFiScenes fiScenes,
			boolean delayTransaction) {
		updateWiFiScenes(fiScenes, delayTransaction, true);
	}
	
	/**
	 * 将接口数据，保存在数据库中
	 * 
	 * @param delayTransaction
	 *            是否同时保存景区区域数据
	 * @param delayTime
	 *            是否保存修改时间
	 */
	public void updateWiFiScenes(WiFiScenes fiScenes, boolean delayTransaction, boolean delayTime) {
		SetWiFiScenesvalues(fiScenes, delayTime);
		// 判断是否在数据库中存在Wifi站点信息
		if (CheckwifiscenesGUID(fiScenes.getWfsGuid())) {
			// 编辑原来存在的景区信息
			mywifidb.update("WiFiScenes", values, "WfsGuid=?", new String[] { fiScenes.getWfsGuid() });
		} else {
			// 插入新的Wifi站点信息
			mywifidb.insert("WiFiScenes", null, values);
		}
		values.clear();
		if (delayTransaction) {
			List<WiFiScenesArea> mywiFiScenesAreas = fiScenes.getWiFiScenesArea();
			// A null area list throws here when delayTransaction is true.
			for (WiFiScenesArea wiFiScenesArea : mywiFiScenesAreas) {
				updateWiFiScenesArea(wiFiScenesArea);
			}
		}
	}


	/** 后台景区的值 **/
	public void SetWiFiScenesvalues(WiFiScenes fiScenes, boolean delayTime){
		String WfsGuid = fiScenes.getWfsGuid();
		String WfswfcGuid = fiScenes.getWfswfcGuid();
		String wfswfcId = fiScenes.getWfsId();
		String WfsName = fiScenes.getWfsName();
		String WfsType = fiScenes.getWfsType();
		String WfsNumber = fiScenes.getWfsNumber();
		String WfsRemark = fiScenes.getWfsRemark();
		String WfsXCoordinate = fiScenes.getWfsXCoordinate();
		String WfsYCoordinate = fiScenes.getWfsYCoordinate();
		String WfsModifyTime = fiScenes.getWfsModifyTime();
		String WfsCreateTime = fiScenes.getWfsCreateTime();
		String wfsStatus = fiScenes.getWfsStatus();
		
		values.put("WfsGuid", WfsGuid);
		values.put("WfswfcGuid", WfswfcGuid);
		values.put("wfswfcId", wfswfcId);
		values.put("WfsName", WfsName);
		values.put("WfsType", WfsType);
		values.put("WfsNumber", WfsNumber);
		values.put("WfsRemark", WfsRemark);
		values.put("WfsXCoordinate", WfsXCoordinate);
		values.put("WfsYCoordinate", WfsYCoordinate);
		values.put("wfsStatus", wfsStatus);
		// When delayTime is false, WfsModifyTime is left out. An update then keeps the stored
		// time, and an insert is written without that column.
		if(delayTime){
			values.put("WfsModifyTime", WfsModifyTime);
		}
		values.put("WfsCreateTime", WfsCreateTime);
	}
	
	/**
	 * Maps RSSI to a level from 0 to 3 by its absolute value: below 70 gives 3, 70 to 80 gives 2,
	 * 81 to 89 gives 1, and 90 or more gives 0. For example, -85 becomes 85, which falls in the
	 * 81-89 band and returns 1.
	 */
	public int getWifiLevel(int rssi){
		int level = Math.abs(rssi);
		int netFlag = 3;
		if (level >= 70) { // 信号很弱
			if (level >= 70 && level <= 80) {
				netFlag = 2;
			} else if (level > 80 && level < 90) {
				netFlag = 1;
			} else if (level >= 90) {
				netFlag = 0;
			}
		}
		return netFlag;
	}
	
	/** 通过Wifi MAC查找景区，返回[wifiscenesGuid,wifiscenesModifyTime]
	 */
	public String[] getWifiWiFiScenes(String ssidScanResult) {
		//先通过MAC地址去获取对应的Wifi 站点信息
		Cursor WiFiRoomLocatecursor = mywifidb.query("WiFiRoomLocate",
				new String[]{"wfrlwfrGuid"},
				"wfrlMAC=?", new String[]{ssidScanResult},
				null, null, null);
		String wfrlwfrGuid = null;
		while (WiFiRoomLocatecursor.moveToNext()) {
			 wfrlwfrGuid = WiFiRoomLocatecursor.getString(0);
			break;
		}
		WiFiRoomLocatecursor.close();
		if(wfrlwfrGuid!=null){
			//然后通过对应的Wifi站点获取对应WifiRoom表信息
			Cursor WiFiRoomcursor = mywifidb.query("WiFiRoom",
					new String[]{"wfrwfsaGuid"},
					"wfrGuid=?", new String[]{wfrlwfrGuid},
					null, null, null);
			String wfrwfsaGuid = null;
			while (WiFiRoomcursor.moveToNext()) {
				wfrwfsaGuid = WiFiRoomcursor.getString(0);
				break;
			}
			WiFiRoomcursor.close();
			if(wfrwfsaGuid!=null){
				Cursor WiFiScenesAreacursor = mywifidb.query("WiFiScenesArea",
						new String[]{"wfsawfsGuid", },
						"wfsaGuid=?", new String[]{wfrwfsaGuid},
						null, null, null);
				
				String wfsawfsGuid = null;
				while (WiFiScenesAreacursor.moveToNext()) {
					wfsawfsGuid = WiFiScenesAreacursor.getString(0);
					break;
				}
				WiFiScenesAreacursor.close();
				if(wfsawfsGuid!=null){
					//从数据库中获取Wifi景区信息表中的数据
					Cursor WiFiScenescursor = mywifidb.query("WiFiScenes",
							new String[]{"wfsGuid,wfsModifyTime"},
							"wfsGuid=?", new String[]{wfsawfsGuid},
							null, null, null);
					while (WiFiScenescursor.moveToNext()) {
						String wfsGuid = WiFiScenescursor.getString(0);
						String wfsModifyTime = WiFiScenescursor.getString(1);
						// The cursor is closed before the early return, because the close after
						// the loop is skipped on this path.
						WiFiScenescursor.close();
						return new String[]{wfsGuid,wfsModifyTime};
					}
					WiFiScenescursor.close();
				}
			}
		}
		return null;
	}
	/** 获取当前景区 guid=[ScenesGuid]
	 */
	public WiFiScenes getWiFiScenesByGuid(String ScenesGuid){
		MyDbControl 	mDbControl = new MyDbControl(Mcontext);
		// 转义单引号，防止SQL注入
		String selectScenes = "select * from WiFiScenes where wfsGuid ='"+String.valueOf(ScenesGuid).replace("'", "''")+"'";
		List<WiFiScenes> ScenesList = mDbControl.returnModels(selectScenes, null, WiFiScenes.class);
		return ((ScenesList != null && ScenesList.size() > 0)?ScenesList.get(0):null);
	}
	/** 是否匹配的Wifi信号 Wifi MAC
	 */
	public boolean matchingMAC(String mywfrlMAC){
		boolean flag = false;
		if(mywfrlMAC!=null){
			MyDbControl mDbControl = new MyDbControl(Mcontext);
			// 转义单引号，防止SQL注入
			String strSql = "select * from WiFiRoomLocate where wfrlMAC ='"+mywfrlMAC.replace("'", "''")+"'";
			List<Map<String, Object>> maplist = new ArrayList<Map<String, Object>>();
			maplist = mDbControl.returnDbListMap(strSql, null);
			if(maplist.size()>0){
				flag = true;
				return flag;
			}
		}
		return flag;
	}
	
	public WiFiScenes getCurrentScenes() {
		return currentScenes;
	}
	
	public void setCurrentScenes(WiFiScenes currentScenes) {
		this.currentScenes = currentScenes;
	}
	
	/** wifi更新回调接口 **/
	public interface getWifiInfo{
		public void updateSuccess();
		public void updateonFail();
	}
}
