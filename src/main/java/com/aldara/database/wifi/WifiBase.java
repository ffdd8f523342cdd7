/*
 * Base for the wifi DAOs: delete and save return false without touching the database unless a
 * subclass overrides them. The constructor opens a database through its own MyDbControl.
 */
package com.aldara.database.wifi;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.aldara.database.MyDbControl;
import com.aldara.aldara_travel.model.WiFiRoomLocate;

public class WifiBase {
	private MyDbControl dbControl;
	private SQLiteDatabase db;

	public WifiBase(Context context) {
		dbControl = new MyDbControl(context);
		db = dbControl.getSQLiteDatabase();
	}

	public boolean save(WiFiRoomLocate wiFiRoomLocate) {
		return save(wiFiRoomLocate, false);
	}

	public boolean delete(String wfsawfsGuid) {
		// 不做处理
		return false;
	}

	public boolean save(WiFiRoomLocate wiFiRoomLocate, boolean bCanRepeat) {
		// 不做处理
		return false;
	}
}
