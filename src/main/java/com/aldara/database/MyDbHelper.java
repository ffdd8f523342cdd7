/*
 * Defines the SQLite schema for the city, scene, scene-area, room, room-locate and address tables,
 * and builds or upgrades it through SQLiteOpenHelper. onCreate runs all six CREATE statements on a
 * new database. onUpgrade creates only the tables that isExist cannot find in sqlite_master, then
 * drops a fixed list of older tables if they are present. Apart from id and
 * tb_address1.CreateTime, every column is declared nvarchar, which SQLite stores as text.
 */
package com.aldara.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MyDbHelper extends SQLiteOpenHelper {

	// ROOM蓝牙信息表
	final String CREATE_TABLE_WiFiRoomLocate = "Create table WiFiRoomLocate(id integer primary key autoincrement,wfrlGuid nvarchar(100),wfrlwfrGuid nvarchar(100),wfrlwfrId nvarchar(100),wfrlLocation nvarchar(100),wfrlXCoordinate nvarchar(100),wfrlYCoordinate nvarchar(100),wfrlConnRecord nvarchar(100),wfrlModifyTime nvarchar(100),wfrlStatus nvarchar(100),wfrlRemark nvarchar(100),wfrlCreateTime nvarchar(100),wfrlMAC nvarchar(100),wfrlName nvarchar(100));";
	// ROOM_WiFi信息表
	final String CREATE_TABLE_WiFiRoom = "Create table WiFiRoom(id integer primary key autoincrement,wfrGuid nvarchar(100),wfrwfsaGuid nvarchar(100),wfrwfsaId nvarchar(100),wfrRoomNo nvarchar(100),wfrRoomName nvarchar(100),wfrXCoordinate nvarchar(100),wfrYCoordinate nvarchar(100),wfrModifyTime nvarchar(100),wfrStatus nvarchar(100),wfrRemark nvarchar(100),wfrCreateTime nvarchar(100));";
	// 区域信息表
	final String CREATE_TABLE_WiFiScenesArea = "Create table WiFiScenesArea(id integer primary key autoincrement,wfsaGuid nvarchar(100),wfsawfsGuid nvarchar(100),wfsawfsId nvarchar(100),wfsaNo nvarchar(100),wfsaName nvarchar(100),wfsaGuidePath nvarchar(100),imghttp nvarchar(500),wfsaModifyTime nvarchar(100),wfsaStatus nvarchar(100),wfsaRemark nvarchar(100),wfsaCreateTime nvarchar(100));";
	// 景点信息表
	final String CREATE_TABLE_WiFiScenes = "Create table WiFiScenes(id integer primary key autoincrement,wfsGuid nvarchar(100),wfswfcGuid nvarchar(100),wfswfcId nvarchar(100),wfsName nvarchar(100),wfsType nvarchar(100),wfsNumber nvarchar(100),wfsXCoordinate nvarchar(100),wfsYCoordinate nvarchar(100),wfsCode nvarchar(100),wfsLevel nvarchar(100),wfsParentCode nvarchar(100),wfsRemark nvarchar(100),wfsModifyTime nvarchar(100),wfsStatus nvarchar(100),wfsCreateTime nvarchar(100));";
	// 城市信息表
	final String CREATE_TABLE_WiFiCity = "Create table WiFiCity(id integer primary key autoincrement,wfcGuid nvarchar(100),wfcNo nvarchar(100),wfcName nvarchar(100),wfcModifyTime nvarchar(100),wfcStatus nvarchar(100),wfcRemark nvarchar(100),wfcCreateTime nvarchar(100));";

	// 地址表信息表
	final String CREATE_TABLE_TB_ADDRESS = "Create table tb_address1(id integer primary key autoincrement,"
			+ "province nvarchar(100),city nvarchar(100),PickUpRegion nvarchar(100),DeliveryRegion nvarchar(100),CreateTime datetime,"
			+ "tagClassNo nvarchar(100));";

	/**
	 * Passing a null CursorFactory selects the default cursors; a version higher than the one
	 * stored in the file makes the framework call onUpgrade on the next open.
	 */
	public MyDbHelper(Context context, String name, int version) {
		super(context, name, null, version);

	}

	/**
	 * The wifi DAO classes call this at the end of every save and delete.
	 */
	@Override
	public synchronized void close() {
		super.close();
		Log.d("MyDbHelper", "MyDbHelper close!");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The tables declare no foreign keys, so the order of these statements does not matter.
		db.execSQL(CREATE_TABLE_WiFiCity);
		db.execSQL(CREATE_TABLE_WiFiRoom);
		db.execSQL(CREATE_TABLE_WiFiRoomLocate);
		db.execSQL(CREATE_TABLE_WiFiScenes);
		db.execSQL(CREATE_TABLE_WiFiScenesArea);
		db.execSQL(CREATE_TABLE_TB_ADDRESS);
		Log.d("data", "Create End");
	}

	/**
	 * The steps ignore oldVersion and newVersion and are guarded by existence checks, so any
	 * upgrade path ends with the same tables. An existing table is never altered, so a column
	 * change in these CREATE strings reaches only new databases. Example: a file holding WiFiCity
	 * and tb_address keeps WiFiCity and its rows, gains the other five tables, and loses
	 * tb_address.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// WiFiCity
		if (isExist(db, "WiFiCity") == false) {
			db.execSQL(CREATE_TABLE_WiFiCity);
		}

		// wifiScenes
		if (isExist(db, "WiFiScenes") == false) {
			db.execSQL(CREATE_TABLE_WiFiScenes);
		}

		// wifiScenesArea
		if (isExist(db, "WiFiScenesArea") == false) {
			db.execSQL(CREATE_TABLE_WiFiScenesArea);
		}

		// WiFiRoom
		if (isExist(db, "WiFiRoom") == false) {
			db.execSQL(CREATE_TABLE_WiFiRoom);
		}

		// WiFiRoomLocate
		if (isExist(db, "WiFiRoomLocate") == false) {
			db.execSQL(CREATE_TABLE_WiFiRoomLocate);
		}

		if (isExist(db, "tb_address1") == false) {
			db.execSQL(CREATE_TABLE_TB_ADDRESS);
		}
		// These drops delete the old tables together with all their rows.
		dropTable(db, "tbMainScene");
		dropTable(db, "tbMainSceneArea");
		dropTable(db, "tbSceneArea");
		dropTable(db, "tbSceneManage");
		dropTable(db, "tbSceneRoute");
		dropTable(db, "tbWifiCity");
		dropTable(db, "tbWifiScenesArea");
		dropTable(db, "tb_address");
		Log.d("data", "oldVersion:" + oldVersion + "----newVersion:"
				+ newVersion);
	}

	/***
	 * 删除旧的数据表
	 * 
	 * @param db
	 * @param table
	 */

	private void dropTable(SQLiteDatabase db, String table) {
		// The existence check keeps SQLite from throwing "no such table". The name is concatenated
		// into the SQL because identifiers cannot be bound as parameters.
		if (isExist(db, table)) {
			db.execSQL("drop table " + table);
		}
	}

	/**
	 * 判断数据表是否存在
	 * 
	 * @param db
	 * @param tableName
	 * @return
	 */
	public boolean isExist(SQLiteDatabase db, String tableName) {
		boolean isExist = false;
		// A count query always returns exactly one row. The = comparison is case-sensitive, so
		// pass the name with the same case as in its CREATE statement.
		String sql = "select count(*) as c from sqlite_master where type ='table' and name =?;";
		// String.valueOf turns a null name into the text "null", so the query looks for a table of
		// that name.
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(tableName) });
		if (cursor.moveToNext()) {
			int count = cursor.getInt(0);
			if (count > 0)
				isExist = true; // 存在则把值设为true
		}
		cursor.close();
		return isExist;
	}

	/**
	 * Table names in sqlite_master are unique, so count is 0 or 1: num 1 behaves like the
	 * two-argument isExist, and num 0 returns true only when the table is absent.
	 */
	public boolean isExist(SQLiteDatabase db, String tableName, int num) {
		boolean isExist = false;
		String sql = "select count(*) as c from sqlite_master where type ='table' and name =?;";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(tableName) });
		if (cursor.moveToNext()) {
			int count = cursor.getInt(0);
			if (count == num)
				isExist = true; // 数量相符则把值设为true
		}
		cursor.close();
		return isExist;
	}
}
