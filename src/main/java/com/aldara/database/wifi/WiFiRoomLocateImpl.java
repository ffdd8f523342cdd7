/*
 * Inserts and deletes WiFiRoomLocate rows, overriding the save and delete stubs of WifiBase, so
 * calls made through a WifiBase reference reach this code. Every call opens the database, runs one
 * transaction, and in finally ends it and closes both the database and the helper. An exception
 * rolls the work back and yields false.
 */
package com.aldara.database.wifi;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.aldara.database.MyDbControl;
import com.aldara.aldara_travel.model.WiFiRoomLocate;

public class WiFiRoomLocateImpl extends WifiBase {
	private MyDbControl dbControl;
	private SQLiteDatabase db;

	public WiFiRoomLocateImpl(Context context) {
		super(context);
		dbControl = new MyDbControl(context);
	}

	@Override
	public boolean save(WiFiRoomLocate wiFiRoomLocate) {
		return save(wiFiRoomLocate, false);
	}

	@Override
	public boolean delete(String wfsawfsGuid) {
		// The argument is compared with wfrlwfrGuid, so all locate rows of one room go; zero
		// matches still return true.
		boolean rtn = true;
		try {
			db = dbControl.getSQLiteDatabase();
			// 开始事务
			db.beginTransaction();
			String sql;
			// 删除该房间下的定位信息
			sql = "delete from WiFiRoomLocate where wfrlwfrGuid=?";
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

	@Override
	public boolean save(WiFiRoomLocate wiFiRoomLocate, boolean bCanRepeat) {
		boolean rtn = true;
		try {
			db = dbControl.getSQLiteDatabase();
			// 开始事务
			db.beginTransaction();
			String sql;
			// 可重复覆盖
			if (bCanRepeat) {
				sql = "delete from WiFiRoomLocate where wfrlGuid=?";
				db.execSQL(sql, new Object[] { String.valueOf(wiFiRoomLocate.getWfrlGuid()) });
			}
			// wfrlwfrId is not in the column list, so it stays NULL for rows written here.
			sql = "insert into WiFiRoomLocate (wfrlGuid,wfrlwfrGuid,"
					+ "wfrlLocation, wfrlXCoordinate, wfrlYCoordinate, "
					+ "wfrlConnRecord, wfrlModifyTime, wfrlStatus, wfrlRemark, wfrlCreateTime,wfrlMAC,wfrlName)"
					+ " values(?,?,?,?,?,?,?,?,?,?,?,?)";

			// Null getter values are written as the text "null" by String.valueOf.
			db.execSQL(sql, new Object[] {
					String.valueOf(wiFiRoomLocate.getWfrlGuid()),
					String.valueOf(wiFiRoomLocate.getWfrlwfrGuid()),
					String.valueOf(wiFiRoomLocate.getWfrlLocation()),
					String.valueOf(wiFiRoomLocate.getWfrlXCoordinate()),
					String.valueOf(wiFiRoomLocate.getWfrlYCoordinate()),
					String.valueOf(wiFiRoomLocate.getWfrlConnRecord()),
					String.valueOf(wiFiRoomLocate.getWfrlModifyTime()),
					String.valueOf(wiFiRoomLocate.getWfrlStatus()),
					String.valueOf(wiFiRoomLocate.getWfrlRemark()),
					String.valueOf(wiFiRoomLocate.getWfrlCreateTime()),
					String.valueOf(wiFiRoomLocate.getWfrlMAC()),
					String.valueOf(wiFiRoomLocate.getWfrlName()) });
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
