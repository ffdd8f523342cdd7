/*
 * Inserts and deletes WiFiRoom rows. Each call gets a database from MyDbControl and runs its
 * statements in one transaction. It then ends the transaction and closes both the database and the
 * helper, so no connection stays open between calls. Any exception becomes a false result, and the
 * transaction rolls back because setTransactionSuccessful was never reached.
 */
package com.aldara.database.wifi;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.aldara.database.MyDbControl;
import com.aldara.aldara_travel.model.WiFiRoom;

public class WiFiRoomImpl extends WifiBase {

	private MyDbControl dbControl;
	private SQLiteDatabase db;

	public WiFiRoomImpl(Context context) {
		// The base constructor opens a database through its own MyDbControl; this class uses the
		// separate one created next.
		super(context);
		dbControl = new MyDbControl(context);
	}

	public boolean save(WiFiRoom wiFiRoom) {
		return save(wiFiRoom, false);
	}

	/**
	 * The argument is matched against wfrwfsaGuid, so every room in that area is removed; matching
	 * nothing still returns true.
	 */
	@Override
	public boolean delete(String wfsawfsGuid) {
		boolean rtn = true;
		try {
			db = dbControl.getSQLiteDatabase();
			// 开始事务
			db.beginTransaction();
			String sql;
			// 删除该区域下的房间
			sql = "delete from WiFiRoom where wfrwfsaGuid=?";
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
	 * With bCanRepeat true, rows sharing wfrGuid are deleted first, turning the insert into a
	 * replace. With false, duplicates can build up, since wfrGuid has no unique constraint.
	 */
	public boolean save(WiFiRoom wiFiRoom, boolean bCanRepeat) {
		boolean rtn = true;
		try {
			db = dbControl.getSQLiteDatabase();
			// 开始事务
			db.beginTransaction();
			String sql;
			// 可重复覆盖
			if (bCanRepeat) {
				sql = "delete from WiFiRoom where wfrGuid=?";
				db.execSQL(sql, new Object[] { String.valueOf(wiFiRoom.getWfrGuid()) });
			}
			sql = "insert into WiFiRoom (wfrGuid,wfrwfsaGuid,wfrwfsaId, "
					+ "wfrRoomNo, wfrRoomName, wfrXCoordinate, wfrYCoordinate, "
					+ "wfrModifyTime, wfrStatus, wfrRemark,wfrCreateTime)"
					+ " values(?,?,?,?,?,?,?,?,?,?,?)";

			// String.valueOf stores a null getter result as the text "null"; id is filled by
			// autoincrement.
			db.execSQL(sql, new Object[] {
					String.valueOf(wiFiRoom.getWfrGuid()),
					String.valueOf(wiFiRoom.getWfrwfsaGuid()),
					String.valueOf(wiFiRoom.getWfrwfsaId()),
					String.valueOf(wiFiRoom.getWfrRoomNo()),
					String.valueOf(wiFiRoom.getWfrRoomName()),
					String.valueOf(wiFiRoom.getWfrXCoordinate()),
					String.valueOf(wiFiRoom.getWfrYCoordinate()),
					String.valueOf(wiFiRoom.getWfrModifyTime()),
					String.valueOf(wiFiRoom.getWfrStatus()),
					String.valueOf(wiFiRoom.getWfrRemark()),
					String.valueOf(wiFiRoom.getWfrCreateTime()) });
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
