/*
 * Singleton that requests the bus runs matching a station, destination and date, then passes them
 * as a list to one registered ModelListCallBack. Error code 0 is turned into a "no data" notice
 * followed by an empty list, so the listener sees "nothing found" as a normal result. The
 * instance, its Context and its GoodsHttp are shared by all callers.
 */
package com.aldara.goods.controller;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.aldara.common.Watting;
import com.aldara.goods.http.GoodsHttp;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.order.model.StationInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Bus_StationListControl {
	private static Bus_StationListControl control;
	private GoodsHttp goodsHttp;
	private Context context;
	ModelListCallBack callBack;
	StationInfo stationInfo;
	List<StationInfo> stationInfos;

	private Bus_StationListControl() {

	}

	public static Bus_StationListControl getControl() {
		if (control == null) {
			control = new Bus_StationListControl();
		}
		// The no-argument form replaces the helper with one built without a context, even if a
		// context was stored earlier.
		control.goodsHttp = new GoodsHttp();
		return control;
	}

	public static Bus_StationListControl getControl(Context context) {
		if (control == null) {
			control = new Bus_StationListControl();
		}

		// Each call overwrites the shared context and helper, so the latest caller's context is
		// used for the request and for its toast.
		control.context = context;
		control.goodsHttp = new GoodsHttp(context);
		return control;
	}

	public StationInfo getStationInfo() {
		return stationInfo;
	}

	public void setStationInfo(StationInfo stationInfo) {
		this.stationInfo = stationInfo;
	}

	public List<StationInfo> getStationInfos() {
		return stationInfos;
	}

	public void setStationInfos(List<StationInfo> stationInfos) {
		this.stationInfos = stationInfos;
	}

	public ModelListCallBack getCallBack() {
		return callBack;
	}

	public void setCallBack(ModelListCallBack callBack) {
		this.callBack = callBack;
	}

	public void getBusStationInfo(String busStation, String siStationName,
			String carDates) {
		Bundle bundle = new Bundle();
		bundle.putString("siStationName", siStationName);
		bundle.putString("busStation", busStation);
		bundle.putString("carDates", carDates);
		goodsHttp.getData("@CarsTicket.GetBusInformation", bundle,
				Watting.UNLOCK, new DataCallBack<StationInfo[]>(
						StationInfo[].class) {
					@Override
					public void onSuccess(StationInfo[] result) {
						// A null result only arrives through the code-0 path in onFail, and it
						// becomes an empty list so the listener never gets null.
						if(null==result){
							
							stationInfos=new ArrayList<StationInfo>();
						}else{
							stationInfos = new ArrayList<StationInfo>(
									Arrays.asList(result));
						}
						
						if (callBack != null) {
							callBack.modelBack(stationInfos);
						}
					}

					@Override
					public void onFail(DataException e) {
						// Code 0 means the server returned no records: it shows a short toast and
						// then delivers an empty list; any other code falls back to the default
						// failure handling.
						if (e.getCode()==0) {
							Toast.makeText(context, "没数据", Toast.LENGTH_SHORT)
									.show();
							onSuccess(null);
						}else{
							super.onFail(e);
						}

					}

				});
	}

	public interface ModelListCallBack {
		public void modelBack(List<StationInfo> lists);
	}

}
