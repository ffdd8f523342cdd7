/*
 * Stores Wi-Fi scene rows in SQLite and reads them back as a tree in which each scene holds its
 * areas, each area its rooms and each room its locate points. Reads go through
 * MyDbControl.returnModels, with one query for each parent object at each level. Writes open a
 * database handle, run inside a transaction and close both the handle and the helper in finally. A
 * lookup by MAC address finds the scene's guid first and then reuses the guid lookup to load the
 * full tree.
 */
package com.aldara.database.wifi;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.aldara.database.MyDbControl;
import com.aldara.aldara_travel.model.WiFiRoom;
import com.aldara.aldara_travel.model.WiFiRoomLocate;
import com.aldara.aldara_travel.model.WiFiScenes;
import com.aldara.aldara_travel.model.WiFiScenesArea;

import java.util.List;

/**
 * 类：Wifi场景
 */
public class WifiScenesImpl extends WifiBase {

    /**
     * Used for every read and write; its helper is closed at the end of each delete or save.
     */
    private MyDbControl dbControl;
    /**
     * Opened by delete and save and closed in their finally blocks, so it is valid only while one
     * of those calls runs.
     */
    private SQLiteDatabase db;

    public WifiScenesImpl(Context context) {
        super(context);
        dbControl = new MyDbControl(context);
    }

    /**
     * 添加Wifi场景
     *
     * @param model
     * @return
     */
    public boolean save(WiFiScenes model) {
        // Inserts without first removing a row that has the same guid; save(model, true) replaces
        // that row instead.
        return save(model, false);
    }

    private static String quote(String value) {
        // Turns the value into a single-quoted SQL literal with any inner quotes doubled; a null
        // value becomes the text null.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * 一个场景包含多个区域，一个区域包含多个房间，一个房间包含多个记录点，遍历查找
     *
     * @param id
     * @return
     */
    public List<WiFiScenes> getWifiScenesByGuid(String id) {
        List<WiFiScenes> scenes = null;
        try {
            // Each level is loaded by one query per parent: one scene with 2 areas of 3 rooms each
            // costs 1 + 1 + 2 + 6 = 10 queries.
            String sql = "select * from WiFiScenes where wfsGuid =" + quote(id);
            scenes = dbControl.returnModels(sql, null, WiFiScenes.class);
            for (WiFiScenes wiFiScenes : scenes) {
                sql = "select * from WiFiScenesArea where wfsawfsGuid =" + quote(wiFiScenes.getWfsGuid());
                List<WiFiScenesArea> area = dbControl.returnModels(sql, null, WiFiScenesArea.class);
                for (WiFiScenesArea wiFiScenesArea : area) {
                    sql = "select * from WiFiRoom where wfrwfsaGuid =" + quote(wiFiScenesArea.getWfsaGuid());
                    List<WiFiRoom> room = dbControl.returnModels(sql, null, WiFiRoom.class);
                    for (WiFiRoom wiFiRoom : room) {
                        sql = "select * from WiFiRoomLocate where wfrlwfrGuid =" + quote(wiFiRoom.getWfrGuid());
                        List<WiFiRoomLocate> locates = dbControl.returnModels(sql, null, WiFiRoomLocate.class);
                        wiFiRoom.setWiFiRoomLocate(locates);
                    }
                    wiFiScenesArea.setWiFiRoom(room);
                }
                wiFiScenes.setWiFiScenesArea(area);
            }
        } catch (Exception e) {
            // A failure at any level throws away the partly built tree, so callers get null rather
            // than a partial result.
            scenes = null;
        }
        return scenes;
    }

    /**
     * 根据mac地址获取场景
     *
     * @param bssid
     * @return
     */
    public List<WiFiScenes> getWifiScencesByMac(String bssid) {
        // Nested subqueries climb from locate point to room, area and scene, keeping the scenes
        // that contain a locate point with this MAC.
        String sql = "select * from WiFiScenes where wfsGuid in(select wfsawfsGuid from WiFiScenesArea where wfsaGuid in(select wfrwfsaGuid from WiFiRoom where wfrGuid in(select wfrlwfrGuid from WiFiRoomLocate where wfrlMAC=" + quote(bssid) + ")))";
        List<WiFiScenes> tmp = dbControl.returnModels(sql, null, WiFiScenes.class);
        String wfsGuid = "";
        if (tmp != null && tmp.size() > 0) {
            // Only the first matching scene is kept, and it is then reloaded with its full area,
            // room and locate tree.
            wfsGuid = tmp.get(0).getWfsGuid();
        }
        return getWifiScenesByGuid(wfsGuid);
    }

    /**
     * 删除
     *
     * @param id
     * @return
     */
    @Override
    public boolean delete(String id) {
        boolean istrue = false;
        try {
            db = dbControl.getSQLiteDatabase();
            db.beginTransaction();
            String delete = "delete from WiFiScenes where wfsGuid=?";
            db.execSQL(delete, new Object[] { String.valueOf(id) });
            db.setTransactionSuccessful();
            istrue = true;
        } catch (Exception e) {
            // Returning here still runs finally, which ends the transaction without marking it
            // successful, so the delete is rolled back.
            return false;
        } finally {
            db.endTransaction();
            db.close();
            dbControl.myDbHelper.close();
        }
        return istrue;
    }

    /**
     * 保存
     *
     * @param model
     * @param deleteOldTable
     * @return
     */
    public boolean save(WiFiScenes model, boolean deleteOldTable) {
        boolean istrue = false;
        try {
            db = dbControl.getSQLiteDatabase();
            db.beginTransaction();
            if (deleteOldTable) {
                // The delete and the insert share one transaction, so if the insert fails the
                // delete is rolled back too and the old row stays.
                String delete = "delete from WiFiScenes where wfsGuid=?";
                db.execSQL(delete, new Object[] { String.valueOf(model.getWfsGuid()) });
            }
            String sql = "insert into WiFiScenes (wfsGuid,wfswfcGuid,wfswfcId, wfsName, wfsType, wfsNumber, wfsXCoordinate, wfsYCoordinate, wfsModifyTime, wfsStatus, wfsRemark, wfsCreateTime) "
                    + "values(?,?,?,?,?,?,?,?,?,?,?,?)";
            // Every field, numeric or not, is bound as its String.valueOf text, so a null field is
            // stored as the text null.
            db.execSQL(sql, new Object[] {
                    String.valueOf(model.getWfsGuid()),
                    String.valueOf(model.getWfswfcGuid()),
                    String.valueOf(model.getWfswfcId()),
                    String.valueOf(model.getWfsName()),
                    String.valueOf(model.getWfsType()),
                    String.valueOf(model.getWfsNumber()),
                    String.valueOf(model.getWfsXCoordinate()),
                    String.valueOf(model.getWfsYCoordinate()),
                    String.valueOf(model.getWfsModifyTime()),
                    String.valueOf(model.getWfsStatus()),
                    String.valueOf(model.getWfsRemark()),
                    String.valueOf(model.getWfsCreateTime()) });
            db.setTransactionSuccessful();
            istrue = true;
        } catch (Exception e) {
            return false;
        } finally {
            db.endTransaction();
            db.close();
            dbControl.myDbHelper.close();
        }
        return istrue;
    }
}
