/*
 * Inserts and deletes WiFiScenesArea rows, each call in its own transaction that is closed,
 * together with the database and helper, in finally. Failures roll back and return false. The save
 * methods take a WiFiScenesArea, so they overload rather than override the WifiBase save methods;
 * only delete is reachable through a WifiBase reference.
 */
package com.aldara.database.wifi;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.aldara.database.MyDbControl;
import com.aldara.aldara_travel.model.WiFiScenesArea;

public class WiFiScenesAreaImpl extends WifiBase {
	private MyDbControl dbControl;
	private SQLiteDatabase db;

	public WiFiScenesAreaImpl(Context context) {
		super(context);
		dbControl = new MyDbControl(context);
	}

	public boolean save(WiFiScenesArea wifiScenesArea) {
		return save(wifiScenesArea, false);
	}

	@Override
	public boolean delete(String wfsawfsGuid) {
		boolean rtn = true;
		try {
			db = dbControl.getSQLiteDatabase();
			// 开始事务
			db.beginTransaction();
			String sql;
			// 删除该景点下的区域
			sql = "delete from WiFiScenesArea where wfsawfsGuid=?";
			db.execSQL(sql, new Object[] { String.valueOf(wfsawfsGuid) });

			db.setTransactionSuccessful();
		} catch (Exception e) {
			rtn = false;
		} finally {
			db.endTransaction();
			db.close();
			dbControl.myDbHelper.close();
		}
		return rtn;
	}

	/**
	 * bCanRepeat true deletes rows with the same wfsaGuid first; false allows duplicates, as the
	 * column is not unique.
	 */
	public boolean save(WiFiScenesArea wifiScenesArea, boolean bCanRepeat) {
		boolean rtn = true;
		try {
			db = dbControl.getSQLiteDatabase();
			// 开始事务
			db.beginTransaction();
			String sql;
			// 可重复覆盖
			if (bCanRepeat) {
				sql = "delete from WiFiScenesArea where wfsaGuid=?";
				db.execSQL(sql, new Object[] { String.valueOf(wifiScenesArea.getWfsaGuid()) });
			}
			// imghttp is declared nvarchar(500), but SQLite does not enforce declared lengths, so
			// longer values are stored whole.
			sql = "insert into WiFiScenesArea (wfsaGuid,wfsawfsGuid,wfsawfsId, "
					+ "wfsaNo, wfsaName, wfsaGuidePath,imghttp, "
					+ "wfsaModifyTime, wfsaStatus, wfsaRemark, wfsaCreateTime)"
					+ " values(?,?,?,?,?,?,?,?,?,?,?)";

			db.execSQL(sql, new Object[] {
					String.valueOf(wifiScenesArea.getWfsaGuid()),
					String.valueOf(wifiScenesArea.getWfsawfsGuid()),
					String.valueOf(wifiScenesArea.getWfsawfsId()),
					String.valueOf(wifiScenesArea.getWfsaNo()),
					String.valueOf(wifiScenesArea.getWfsaName()),
					String.valueOf(wifiScenesArea.getWfsaGuidePath()),
					String.valueOf(wifiScenesArea.getImghttp()),
					String.valueOf(wifiScenesArea.getWfsaModifyTime()),
					String.valueOf(wifiScenesArea.getWfsaStatus()),
					String.valueOf(wifiScenesArea.getWfsaRemark()),
					String.valueOf(wifiScenesArea.getWfsaCreateTime()) });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			rtn = false;
		} finally {
			db.endTransaction();
			db.close();
			dbControl.myDbHelper.close();
		}
		return rtn;
	}
}
