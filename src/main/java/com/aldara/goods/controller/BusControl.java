/*
 * Shared singleton that fetches bus start stations and available bus runs through GoodsHttp and
 * hands each result to a registered listener. A request's result reaches a listener only if one
 * was set before the response arrives; otherwise it is only stored. The Context and GoodsHttp are
 * shared by all callers, so the most recent getBusControl(Context) call decides which context
 * later requests use.
 */
package com.aldara.goods.controller;

import android.content.Context;
import android.os.Bundle;

import com.aldara.common.Watting;
import com.aldara.goods.http.GoodsHttp;
import com.aldara.goods.model.BusSendCity;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.order.model.StationInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BusControl {
	private GoodsHttp goodsHttp;
	private static BusControl busControl;
	private List<BusSendCity> busSendCity;
	private BusCityCallBack busCityCallBack;
	private BusTimesListCallBack busTimesListCallBack;
	private Context context;
	private List<StationInfo> stationInfo;

	public List<BusSendCity> getBusSendCity() {
		return busSendCity;
	}

	public void setBusSendCity(List<BusSendCity> busSendCity) {
		this.busSendCity = busSendCity;
	}

	private BusControl() {

	}

	public static BusControl getBusControl() {
		if (busControl == null) {
			busControl = new BusControl();
		}
		// This builds GoodsHttp with whatever context an earlier getBusControl(Context) call
		// stored, or with null if there was none.
		busControl.goodsHttp = new GoodsHttp(busControl.context);

		return busControl;

	}

	public static BusControl getBusControl(Context context) {
		if (busControl == null) {
			busControl = new BusControl();
		}
		// Each call overwrites the context and HTTP helper on the one shared instance, so every
		// earlier holder of the singleton now uses this context too.
		busControl.context = context;
		busControl.goodsHttp = new GoodsHttp(context);
		return busControl;
	}

	// 选择城市
	public void getChooseFromCityStation() {
		Bundle bundle = new Bundle();
		goodsHttp.getData("@CarsTicket.GetStartStation", bundle,
				Watting.UNLOCK, new DataCallBack<BusSendCity[]>(
						BusSendCity[].class) {
					@Override
					public void onSuccess(BusSendCity[] result) {

						// Arrays.asList is fixed-size and backed by the array, so the listener
						// gets a separate ArrayList copy it can modify without changing
						// busSendCity.
						busSendCity = Arrays.asList(result);
						List<BusSendCity> lists = new ArrayList<BusSendCity>(
								busSendCity);
						if (busCityCallBack != null) {
							busCityCallBack.busCityBack(lists);
						}

					}

					@Override
					public void onFail(DataException e) {
						super.onFail(e);
					}

				});
	}

	// 匹配可用车次
	public void getChooseToCityStation(String busStation, String siStationName,
			String carDates) {
		// The three arguments are sent as string entries under their own parameter names.
		Bundle bundle = new Bundle();
		bundle.putString("siStationName", siStationName);
		bundle.putString("busStation", busStation);
		bundle.putString("carDates", carDates);
		goodsHttp.getData("@CarsTicket.GetBusInformation", bundle,
				new DataCallBack<StationInfo[]>(StationInfo[].class) {
					@Override
					public void onSuccess(StationInfo[] result) {

						stationInfo = Arrays.asList(result);
						// The stored list and the list given to the listener are separate, so the
						// listener can modify its copy without changing stationInfo.
						List lists = new ArrayList<StationInfo>(stationInfo);
						if (busTimesListCallBack != null) {
							busTimesListCallBack.busTimeListBack(lists);
						}

					}

					@Override
					public void onFail(DataException e) {
						super.onFail(e);
					}

				});
	}

	// 选择城市
	public void setChooseCityCallBack(BusCityCallBack busCityCallBacks) {
		// Only one listener is kept, and setting another replaces it.
		busCityCallBack = busCityCallBacks;

	}

	public interface BusCityCallBack {
		public void busCityBack(List<BusSendCity> lists);
	}

	public void setBusTimesListCallBack(BusTimesListCallBack busTimesListCallBack) {
		this.busTimesListCallBack = busTimesListCallBack;
	}

	//汽车可用车次
	public interface BusTimesListCallBack {
		public void busTimeListBack(List<StationInfo> lists);
	}

	private static final int[] TrainNumberModel = null;

}
