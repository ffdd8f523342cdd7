/*
 * Reverse-geocodes a point with one GeoCoder and hands the address to a listener. searchPoint
 * records the point and sends the request. The callback then copies the address, business circle,
 * location and address details into a JRGeoCodeResultInfo and calls onPointSearchResult. Forward
 * geocoding results are ignored.
 */
package com.aldara.aldara_map_libs;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.aldara.aldara_map_libs.model.JRGeoCodeResultInfo;
import com.aldara.aldara_map_libs.model.JRPoint;

public class JRPointSearch {
	

	private GeoCoder coder;
	private JRPointSearchResult listener;
	/**
	 * Point of the latest searchPoint call; if searches overlap, a callback with no location falls
	 * back to this latest point, not the one it answered.
	 */
	private JRPoint point;

	public JRPointSearch() {
		coder = GeoCoder.newInstance();
		coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
			
				JRGeoCodeResultInfo info=new JRGeoCodeResultInfo();
				info.setAddress(reverseGeoCodeResult.getAddress());
				info.setBusinessCircle(reverseGeoCodeResult.getBusinessCircle());
				// An error result has no location, so the searched point stands in for it.
				if(reverseGeoCodeResult.getLocation()!=null){
					info.setPoint(new JRPoint(reverseGeoCodeResult.getLocation().latitude,reverseGeoCodeResult.getLocation().longitude));
				}else{
					info.setPoint(point);
				}
				// Without address details only city is set, to an empty string; street, number and
				// district keep whatever JRGeoCodeResultInfo starts with.
				if( reverseGeoCodeResult.getAddressDetail()!=null && reverseGeoCodeResult.getAddressDetail().city!=null){
					info.setCity(reverseGeoCodeResult.getAddressDetail().city);
					info.setStreet(reverseGeoCodeResult.getAddressDetail().street);
					info.setNumber(reverseGeoCodeResult.getAddressDetail().streetNumber);
					info.setDistrict(reverseGeoCodeResult.getAddressDetail().district);
				}else{
					info.setCity("");
				}
				
				// With no listener set, the result is dropped.
				if(listener != null){
					listener.onPointSearchResult(info);
				}
			}
			
			@Override
			public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
				
			}
		});
	}

	public void searchPoint(JRPoint point) {
		this.point = point;
		ReverseGeoCodeOption option = new ReverseGeoCodeOption();
		option.location(new LatLng(point.getLatitude(), point.getLongitude()));
		coder.reverseGeoCode(option);
	}

	public void setPointSearchListener(JRPointSearchResult listener) {
		this.listener = listener;
	}

	public interface JRPointSearchResult {
		void onPointSearchResult(JRGeoCodeResultInfo poiResult);

		void onGetPoiSearchResult();
	}

}
