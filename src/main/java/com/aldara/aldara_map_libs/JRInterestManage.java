/*
 * Runs keyword searches for points of interest within a city through the Baidu map SDK and hands
 * the hits back as JRInterestPioInfo objects. The constructor creates one PoiSearch and registers
 * poiListener on it. Each Search call only submits a query. When a result arrives later,
 * poiListener copies each hit's fields into a new list and passes it to the listener set by
 * SetOnJRGetPoiSearchResultListener. A result that arrives while no listener is set is dropped.
 */
package com.aldara.aldara_map_libs;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.aldara.aldara_map_libs.model.JRInterestPioInfo;
import com.aldara.aldara_map_libs.model.JRPoint;

import java.util.ArrayList;
import java.util.List;

public class JRInterestManage {

	/**
	 * Receives the converted hits; the list is empty rather than null when the result has no hits.
	 */
	public interface JRGetPoiSearchResultListener {
		public abstract void OnGetPoiResult(List<JRInterestPioInfo> pointList);
	}

	private JRGetPoiSearchResultListener listener;
	private PoiSearch mPoiSearch = null;

	OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {

		public void onGetPoiResult(PoiResult result) {
			if (listener != null) {
				List<JRInterestPioInfo> pointList = new ArrayList<JRInterestPioInfo>();

				if(result.getAllPoi() != null) {
					for (int i = 0; i < result.getAllPoi().size(); i++) {
						JRInterestPioInfo info = new JRInterestPioInfo();
						info.setAddress(result.getAllPoi().get(i).address);
						info.setCity(result.getAllPoi().get(i).city);
						info.setHasCaterDetails(result.getAllPoi().get(i).hasCaterDetails);
						info.setName(result.getAllPoi().get(i).name);
						info.setPano(result.getAllPoi().get(i).isPano);
						info.setPhoneNum(result.getAllPoi().get(i).phoneNum);
						info.setPostCode(result.getAllPoi().get(i).postCode);
						info.setType(result.getAllPoi().get(i).type.ordinal());
						info.setUid(result.getAllPoi().get(i).uid);
						// The type enum's ordinal is compared by number below; for ordinals 2 and
						// 4 the point is never set.
						int type = result.getAllPoi().get(i).type.ordinal();
						// bus and subway line results carry no location
						if (!(type == 2 || type == 4)) {
							info.setPoint(new JRPoint(result.getAllPoi().get(i).location.latitude, result.getAllPoi().get(i).location.longitude));
						}
						pointList.add(info);
					}
				}
				listener.OnGetPoiResult(pointList);
			}
		}

		// Detail results are ignored.
		public void onGetPoiDetailResult(PoiDetailResult result) {

		}
	};

	public JRInterestManage()
	{
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
	}
	
	/**
	 * 搜索
	 * @param city
	 * @param key
	 */
	public void Search(String city, String key)
	{
		// Asks for page 0 of the results.
		Search(city, key, 0);
	}

	/**
	 * 搜索
	 * @param city
	 * @param key
	 * @param pagenum
	 */
	public void Search(String city, String key, int pagenum)
	{
		// Only submits the request; hits come back through poiListener.
		mPoiSearch.searchInCity((new PoiCitySearchOption())
				.city(city).keyword(key).pageNum(pagenum));
	}
	
	/**
	 * 设置搜索事件
	 * @param listener
	 */
	public void SetOnJRGetPoiSearchResultListener(JRGetPoiSearchResultListener listener)
	{
		// Replaces any earlier listener; passing null makes later results be discarded.
		this.listener = listener;
	}

}
