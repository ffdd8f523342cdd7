/*
 * Keeps one shared controller that fetches a scene's WiFi room-locate MAC records over HTTP and
 * matches scanned access points against locally stored records to find the scene the device is in.
 * Each getWifiContro call replaces the HTTP helper on the shared instance; only the Context
 * overload also sets the database helper, so getScenesByGuiD and checkIsInRoom need that overload
 * to have been called first. getWifiMAC answers asynchronously through the registered
 * MainWifiListener. The two database lookups run synchronously and return the scene, and
 * checkIsInRoom also stores any match as the current scene.
 */
package com.aldara.aldara_travel.activity;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Bundle;

import com.aldara.common.Tool;
import com.aldara.common.Watting;
import com.aldara.database.MyDbControl;
import com.aldara.goods.http.GoodsHttp;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.model.WiFiRoomLocate;
import com.aldara.aldara_travel.model.WiFiScenes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MainActivityWifiControl {
    /**
     * Shared instance, created lazily by whichever getWifiContro overload runs first.
     */
    private static MainActivityWifiControl control;
    private GoodsHttp goodsHttp;
    private MainWifiListener mainWifiListener;
    /**
     * Set only by getWifiContro(Context); it stays null if only the no-argument overload has been
     * used.
     */
    private MyDbControl dbControl;

    public WiFiScenes getCurrentScenes() {
        return currentScenes;
    }

    public void setCurrentScenes(WiFiScenes currentScenes) {
        this.currentScenes = currentScenes;
    }

    /**
     * Written by checkIsInRoom when it finds a match, or by setCurrentScenes; a scan with no match
     * leaves the previous value in place.
     */
    private WiFiScenes currentScenes;
    private MainActivityWifiControl(){

    }
    public static MainActivityWifiControl getWifiContro(){
        if (control == null){
            control = new MainActivityWifiControl();
        }
        // Replaced on every call, even when the instance already exists, so the most recent caller
        // decides which helper later requests use.
        control.goodsHttp = new GoodsHttp();
        return control;
    }
    public static MainActivityWifiControl getWifiContro(Context context){
        if (control == null){
            control = new MainActivityWifiControl();
        }
        control.goodsHttp = new GoodsHttp(context);
        control.dbControl = new MyDbControl(context);
        return control;
    }


    /**
     * 查询场景的WiFi定位MAC数据
     * @param wfsGuid
     */
    public void getWifiMAC(String wfsGuid, String wfsModifyTime)
    {
        // The two values travel as request parameters under these keys.
        Bundle bundle = new Bundle();
        bundle.putString("wfsGuid", wfsGuid);
        bundle.putString("wfsModifyTime", wfsModifyTime);
        // The response is parsed into a WiFiRoomLocate array before onSuccess runs.
        goodsHttp.getData("@GoodsController.getWifiMAC", bundle, Watting.UNLOCK, new DataCallBack<WiFiRoomLocate[]>(WiFiRoomLocate[].class) {
            @Override
            public void onSuccess(WiFiRoomLocate[] returnData) {
                if (mainWifiListener != null){
                    List<WiFiRoomLocate> data = new ArrayList<>();
                    // Arrays.asList gives a fixed-size list backed by returnData, so a listener
                    // that adds or removes elements gets an UnsupportedOperationException.
                    data = Arrays.asList(returnData);
                    mainWifiListener.onWifiRoomBack(data);
                }
            }

            @Override
            public void onFail(DataException e) {
                // After the base failure handling, the listener gets an empty list, so it sees a
                // failed request the same way as a scene with no MAC records.
                super.onFail(e);
                if (mainWifiListener != null){
                    List<WiFiRoomLocate> data = new ArrayList<>();
                    mainWifiListener.onWifiRoomBack(data);
                }
            }
        });
    }

    public void setMainWifiListener(MainWifiListener mainWifiListener) {
        this.mainWifiListener = mainWifiListener;
    }

    public interface MainWifiListener{
        void onWifiRoomBack(List<WiFiRoomLocate> data);
    }

    /**
     * Copies each key whose value is non-null, using toString, and leaves absent keys at the
     * bean's defaults; for example, a map holding only wfsName = 101 (an Integer) yields a bean
     * whose wfsName is "101" and whose other fields are unset.
     */
    public WiFiScenes sqlDataToWiFiScenes(Map map){
        WiFiScenes wiFiScenes = new WiFiScenes();
        if (map.get("wfsGuid") != null)
            wiFiScenes.setWfsGuid(map.get("wfsGuid").toString());
        if (map.get("wfswfcGuid") != null)
            wiFiScenes.setWfswfcGuid(map.get("wfswfcGuid").toString());
        if (map.get("wfswfcId") != null)
            wiFiScenes.setWfswfcId(map.get("wfswfcId").toString());
        if (map.get("wfsName") != null)
            wiFiScenes.setWfsName(map.get("wfsName").toString());
        if (map.get("wfsType") != null)
            wiFiScenes.setWfsType(map.get("wfsType").toString());
        if (map.get("wfsNumber") != null)
            wiFiScenes.setWfsNumber(map.get("wfsNumber").toString());
        if (map.get("wfsXCoordinate") != null)
            wiFiScenes.setWfsXCoordinate(map.get("wfsXCoordinate").toString());
        if (map.get("wfsYCoordinate") != null)
            wiFiScenes.setWfsYCoordinate(map.get("wfsYCoordinate").toString());
        if (map.get("wfsModifyTime") != null)
            wiFiScenes.setWfsModifyTime(map.get("wfsModifyTime").toString());
        if (map.get("wfsCode") != null)
            wiFiScenes.setWfsCode(map.get("wfsCode").toString());
        if (map.get("wfsLevel") != null)
            wiFiScenes.setWfsLevel(map.get("wfsLevel").toString());
        if (map.get("wfsParentCode") != null)
            wiFiScenes.setWfsParentCode(map.get("wfsParentCode").toString());
        if (map.get("wfsStatus") != null)
            wiFiScenes.setWfsStatus(map.get("wfsStatus").toString());
        if (map.get("wfsRemark") != null)
            wiFiScenes.setWfsRemark(map.get("wfsRemark").toString());
        if (map.get("wfsCreateTime") != null)
            wiFiScenes.setWfsCreateTime(map.get("wfsCreateTime").toString());
        if (map.get("wfsDeleted") != null)
            wiFiScenes.setWfsDeleted(map.get("wfsDeleted").toString());
        return wiFiScenes;
    }

    /**
     * 根据MAC从数据库中查询场景信息
     * @param wfrlMAC
     */
    public WiFiScenes getScenesByGuiD(String wfrlMAC){
        WiFiScenes wiFiScenes = null;
        // Follows scene to area to room to locate rows, filtered by MAC. Single quotes are doubled
        // so the value stays inside the SQL literal. String.valueOf turns a null MAC into the text
        // "null". Only the listed columns are selected, so the row map has no wfsCode, wfsLevel,
        // wfsParentCode or wfsDeleted values.
        String strSql = " select wfsGuid,wfswfcGuid,wfswfcId,wfsName,wfsType,wfsNumber,wfsXCoordinate," +
                "wfsYCoordinate,wfsModifyTime,wfsStatus,wfsRemark,wfsCreateTime from WiFiScenes ws " +
                "inner join WiFiScenesArea  wa on ws.wfsGuid = wa.wfsawfsGuid " +
                " inner join WiFiRoom wr on wa.wfsaGuid = wr.wfrwfsaGuid " +
                " inner join WiFiRoomLocate wl on wr.wfrGuid = wl.wfrlwfrGuid where wfrlMAC = '" +
                String.valueOf(wfrlMAC).replace("'", "''") + "'";
        List<Map<String,Object>> tempList = new ArrayList<>();
        tempList = dbControl.returnDbListMap(strSql, null);
        // When one MAC joins to several scenes, only the first returned row is used; with no row
        // the method returns null.
        if (tempList.size() > 0){
            wiFiScenes = Tool.mapToJavaBean(tempList.get(0),WiFiScenes.class);
        }
        return wiFiScenes;
    }

    /**
     * 根据扫描到的WiFi判断是否在已知场景内
     * @param wifiList
     */
    public WiFiScenes checkIsInRoom(List<ScanResult> wifiList)
    {
        WiFiScenes wiFiScenes = null;
        // An empty scan returns null without querying the database.
        if (wifiList.size() > 0) {
            // Loads every stored locate row so that each one can be compared with each scanned
            // access point.
            String strSql1 = " select * from WiFiRoomLocate ";
            List<Map<String, Object>> wifiRoomLocateList = new ArrayList<>();
            wifiRoomLocateList = dbControl.returnDbListMap(strSql1, null);
            for (int i = 0; i < wifiRoomLocateList.size(); i++){
                for (int j = 0; j < wifiList.size(); j ++){
                    // An exact, case-sensitive String match between the scanned BSSID and the
                    // stored wfrlMAC value.
                    if (wifiList.get(j).BSSID.equals(wifiRoomLocateList.get(i).get("wfrlMAC"))){
                        String strSql2 = " select wfsGuid,wfswfcGuid,wfswfcId,wfsName,wfsType,wfsNumber,wfsXCoordinate," +
                                "wfsYCoordinate,wfsModifyTime,wfsStatus,wfsRemark,wfsCreateTime from WiFiScenes ws " +
                                "inner join WiFiScenesArea  wa on ws.wfsGuid = wa.wfsawfsGuid " +
                                " inner join WiFiRoom wr on wa.wfsaGuid = wr.wfrwfsaGuid " +
                                " inner join WiFiRoomLocate wl on wr.wfrGuid = wl.wfrlwfrGuid " +
                                "where wfrlMAC = '" + wifiList.get(j).BSSID.replace("'", "''") + "'";

                        List<Map<String,Object>> tempList = new ArrayList<>();
                        tempList = dbControl.returnDbListMap(strSql2, null);
                        if (tempList.size() > 0){
                            wiFiScenes = Tool.mapToJavaBean(tempList.get(0),WiFiScenes.class);
                            setCurrentScenes(wiFiScenes);
                            // The break leaves only the inner scan loop, and the outer loop goes
                            // on through the remaining stored rows. A later matching row therefore
                            // replaces the result. For example, if stored rows A and B both appear
                            // in the scan and both join to a scene, B's scene is the one returned
                            // and made current.
                            break;
                        }
                    }
                }
            }
        }
        return wiFiScenes;
    }

}
