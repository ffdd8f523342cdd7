/*
 * Wraps Baidu's MKOfflineMap, which the constructor creates and initialises with a listener that
 * forwards state callbacks to an optional JROfflineMapLitener. The query methods convert Baidu
 * MKOLSearchRecord and MKOLUpdateElement objects into JROfflineMapRecordInfo and
 * JROfflineMapUpdateInfo through the two mkTo converters. Download control (start, pause, remove)
 * passes city IDs straight to the SDK. Results of those calls are not returned; state changes come
 * back through the listener. destroy releases the SDK object.
 */
package com.aldara.aldara_map_libs;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.aldara.aldara_map_libs.model.JROfflineMapRecordInfo;
import com.aldara.aldara_map_libs.model.JROfflineMapUpdateInfo;
import com.aldara.aldara_map_libs.model.JRPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * JROfflineMapManage.java
 * <p/>
 * 百度地图离线地图操作类
 */
public class JROfflineMapManage {

    //百度离线地图操作类
    private MKOfflineMap mOffline = null;
    //百度离线地图状态监听器
    MKOfflineMapListener oflinemaplitener = new MKOfflineMapListener() {
        // The callback reads mapLitener when it fires, not when this object is built. A listener
        // set later through setJROfflineMapLitener therefore still receives events.
        @Override
        public void onGetOfflineMapState(int type, int state) {
            //百度离线监听信息回调
            if (mapLitener != null) {
                // type and state are forwarded exactly as the SDK supplies them. While no listener
                // is set, callbacks are dropped.
                mapLitener.onGetJROfflineMapState(type, state);
            }

        }
    };
    //定义监听对象
    private JROfflineMapLitener mapLitener = null;

    /**
     * 构造
     */
    public JROfflineMapManage() {
        // init must receive the forwarding listener so that SDK state changes reach mapLitener.
        mOffline = new MKOfflineMap();
        //初始化百度离线操作类
        mOffline.init(oflinemaplitener);
    }

    /**
     * 根据区域名称获取该地区下面的城市
     */
    public List<JROfflineMapRecordInfo> getCitybyProvince(String provinceName) {

        //获取百度离线数据
        List<MKOLSearchRecord> mkolSearchRecordList =
                mOffline.searchCity(provinceName);
        //定义返回数据
        List<JROfflineMapRecordInfo> jrMapRecordInfoList = null;

        // Only the first search result is used, and only its child cities. The method returns
        // null, not an empty list, when nothing matches or that first record has no children. For
        // example, a first result with three child cities yields a three-item list.
        if (mkolSearchRecordList != null && mkolSearchRecordList.size() > 0
                && mkolSearchRecordList.get(0).childCities != null
                && mkolSearchRecordList.get(0).childCities.size() > 0) {
            jrMapRecordInfoList = new ArrayList<JROfflineMapRecordInfo>();
            for (int i = 0; i < mkolSearchRecordList.get(0).childCities.size(); i++) {
                //转换数据结构
                JROfflineMapRecordInfo jrMapRecordInfo =
                        mkToJROfflineMapRecordInfo(mkolSearchRecordList.get(0)
                                .childCities.get(i));

                jrMapRecordInfoList.add(jrMapRecordInfo);
            }
        }

        return jrMapRecordInfoList;
    }

    /**
     * 获取百度对象数据转换成自定义数据
     */
    public List<JROfflineMapRecordInfo> searchCity(String cityName) {

        List<MKOLSearchRecord> mkolSearchRecordList =
                mOffline.searchCity(cityName);
        List<JROfflineMapRecordInfo> jrMapRecordInfoList = null;

        // A null SDK result gives null. An empty SDK list gives an empty list, unlike
        // getCitybyProvince.
        if (mkolSearchRecordList != null) {
            jrMapRecordInfoList = new ArrayList<JROfflineMapRecordInfo>();
            for (int i = 0; i < mkolSearchRecordList.size(); i++) {
                JROfflineMapRecordInfo jrMapRecordInfo =
                        mkToJROfflineMapRecordInfo(mkolSearchRecordList.get(i));

                jrMapRecordInfoList.add(jrMapRecordInfo);
            }
        }

        return jrMapRecordInfoList;
    }

    /**
     * 热门城市列表
     */
    public List<JROfflineMapRecordInfo> getHotCityList() {

        List<MKOLSearchRecord> mkolSearchRecordList =
                mOffline.getHotCityList();
        List<JROfflineMapRecordInfo> jrMapRecordInfoList = null;

        // Same conversion as searchCity: null stays null, and each hot-city record is converted in
        // order, including its children for type 1 records.
        if (mkolSearchRecordList != null) {
            jrMapRecordInfoList = new ArrayList<JROfflineMapRecordInfo>();
            for (int i = 0; i < mkolSearchRecordList.size(); i++) {
                JROfflineMapRecordInfo jrMapRecordInfo =
                        mkToJROfflineMapRecordInfo(mkolSearchRecordList.get(i));

                jrMapRecordInfoList.add(jrMapRecordInfo);
            }
        }

        return jrMapRecordInfoList;
    }

    /**
     * 获取离线城市列表
     */
    public List<JROfflineMapRecordInfo> getOfflineCityList() {

        List<MKOLSearchRecord> mkolSearchRecordList =
                mOffline.getOfflineCityList();
        List<JROfflineMapRecordInfo> jrMapRecordInfoList = null;

        // Same null-versus-empty rule as searchCity, applied to the SDK's offline city list.
        if (mkolSearchRecordList != null) {
            jrMapRecordInfoList = new ArrayList<JROfflineMapRecordInfo>();
            for (int i = 0; i < mkolSearchRecordList.size(); i++) {
                JROfflineMapRecordInfo jrMapRecordInfo =
                        mkToJROfflineMapRecordInfo(mkolSearchRecordList.get(i));

                jrMapRecordInfoList.add(jrMapRecordInfo);
            }
        }

        return jrMapRecordInfoList;
    }

    /**
     * 获取所有更新信息
     */
    public List<JROfflineMapUpdateInfo> getAllUpdateInfo() {

        List<MKOLUpdateElement> mkolUpdateElementList =
                mOffline.getAllUpdateInfo();
        List<JROfflineMapUpdateInfo> jrMapUpdateInfoList = null;

        // Each update element is converted through mkToJROfflineMapUpdateinfo in SDK order. A null
        // SDK list returns null.
        if (mkolUpdateElementList != null) {
            jrMapUpdateInfoList = new ArrayList<JROfflineMapUpdateInfo>();
            for (int i = 0; i < mkolUpdateElementList.size(); i++) {
                JROfflineMapUpdateInfo jrMapRecordInfo =
                        mkToJROfflineMapUpdateinfo(mkolUpdateElementList.get(i));

                jrMapUpdateInfoList.add(jrMapRecordInfo);
            }
        }

        return jrMapUpdateInfoList;
    }

    /**
     * 获取指定城市更新信息
     */
    public JROfflineMapUpdateInfo getUpdateInfo(int cityID) {

        MKOLUpdateElement mkolUpdateElement = mOffline.getUpdateInfo(cityID);
        JROfflineMapUpdateInfo jrMapUpdateInfo = null;

        // The result is null when the SDK has no update information for this city ID.
        if (mkolUpdateElement != null) {
            jrMapUpdateInfo = mkToJROfflineMapUpdateinfo(mkolUpdateElement);
        }

        return jrMapUpdateInfo;
    }

    /**
     * 百度更新信息对自定义更新信息的转换
     */
    public JROfflineMapUpdateInfo mkToJROfflineMapUpdateinfo(MKOLUpdateElement mkolUpdateElement) {

        JROfflineMapUpdateInfo jrMapUpdateInfo = new JROfflineMapUpdateInfo();

        jrMapUpdateInfo.setCityID(mkolUpdateElement.cityID);
        jrMapUpdateInfo.setCityName(mkolUpdateElement.cityName);
        jrMapUpdateInfo.setLevel(mkolUpdateElement.level);
        // geoPt is copied into a new JRPoint, latitude first; a null geoPt would throw
        // NullPointerException here.
        jrMapUpdateInfo.setPoint(new JRPoint(mkolUpdateElement.geoPt.latitude, mkolUpdateElement.geoPt.longitude));
        jrMapUpdateInfo.setRatio(mkolUpdateElement.ratio);
        jrMapUpdateInfo.setServersize(mkolUpdateElement.serversize);
        jrMapUpdateInfo.setSize(mkolUpdateElement.size);
        jrMapUpdateInfo.setUpdate(mkolUpdateElement.update);
        jrMapUpdateInfo.setStatus(mkolUpdateElement.status);

        return jrMapUpdateInfo;
    }

    /**
     * 百度城市记录信息对自定义记录信息的转换
     */
    public JROfflineMapRecordInfo mkToJROfflineMapRecordInfo(MKOLSearchRecord mkolSearchRecord) {

        JROfflineMapRecordInfo jrOfflineMapRecord = new JROfflineMapRecordInfo();

        jrOfflineMapRecord.setCityID(mkolSearchRecord.cityID);
        jrOfflineMapRecord.setCityName(mkolSearchRecord.cityName);
        jrOfflineMapRecord.setCityType(mkolSearchRecord.cityType);
        jrOfflineMapRecord.setSize(mkolSearchRecord.size);

        // Only records of cityType 1 get a child list, built by calling this method recursively on
        // each child. Each level of childCities adds one level of nesting. Records of other types
        // leave updateinfolist unset.
        if (mkolSearchRecord.cityType == 1) {
            //转换下属城市信息
            List<JROfflineMapRecordInfo> recordinfolist =
                    new ArrayList<JROfflineMapRecordInfo>();

            for (int i = 0; i < mkolSearchRecord.childCities.size(); i++) {
                JROfflineMapRecordInfo jrRecordInfo =
                        mkToJROfflineMapRecordInfo(mkolSearchRecord.childCities.get(i));
                recordinfolist.add(jrRecordInfo);
            }

            jrOfflineMapRecord.setUpdateinfolist(recordinfolist);
        }

        return jrOfflineMapRecord;
    }

    /**
     * 销毁百度离线更新对象
     */
    public void destroy() {
        // Releases the SDK object created in the constructor.
        mOffline.destroy();
    }

    /**
     * 开始下载
     */
    public void start(int cityID) {
        // The city ID goes to the SDK as given; progress is reported later through
        // oflinemaplitener.
        mOffline.start(cityID);
    }

    /**
     * 暂停下载
     */
    public void pause(int cityID) {
        mOffline.pause(cityID);
    }

    /**
     * 删除下载
     */
    public void remove(int cityID) {
        mOffline.remove(cityID);
    }

    /**
     * 设置百度地图监听
     */
    public void setJROfflineMapLitener(JROfflineMapLitener mapLitener) {

        // Replaces any earlier listener; passing null stops forwarding.
        this.mapLitener = mapLitener;
    }

    /**
     * 百度离线下载接口回调
     */
    public interface JROfflineMapLitener {
        public void onGetJROfflineMapState(int type, int state);
    }
}
