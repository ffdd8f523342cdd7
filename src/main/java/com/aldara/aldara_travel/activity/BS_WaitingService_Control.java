/*
 * Singleton that keeps the waiting-room booking choices (station, train, phone number, waiting
 * data) and issues the related requests through TrainHttp. Every request returns through a
 * callback. getStation takes its callback as an argument. Train numbers, durations and the least
 * time go to callbacks stored by setters and are null-checked. The ticket-delivery time goes to
 * timBack, which is called without a check. getTrainNumdData reads selectStation, so
 * setSelectStation must come first.
 */
package com.aldara.aldara_travel.activity;

import android.content.Context;
import android.os.Bundle;

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.aldara_order.activity.BS_WaitingOrder_Control;
import com.aldara.aldara_travel.config.TrainHttp;
import com.aldara.aldara_travel.model.BS_StationInfo;
import com.aldara.aldara_travel.model.BS_TrainNumberInfo;
import com.aldara.webtools.ResultInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BS_WaitingService_Control {
	private Context context;

	private String phoneNum;
	private timeDataBack timBack;

	/**
	 * Shared across screens; getters return whatever the last caller stored.
	 */
	private static BS_WaitingService_Control control = null;

	private BS_TrainNumberInfo selectTrain;

	private BS_StationInfo selectStation;

	private TrainHttp trainHttp;
	
	private BS_StationInfo bs_StationInfo;
	
    private Bundle waitingData;
	private durationCallBack durationBack = null;
	private trainNumCallBack numCallBack;

	public timeDataBack getTimBack() {
		return timBack;
	}

	public void setTimBack(timeDataBack timBack) {
		this.timBack = timBack;
	}

	public BS_TrainNumberInfo getSelectTrain() {
		return selectTrain;
	}

	public void setSelectTrain(BS_TrainNumberInfo selectTrain) {
		this.selectTrain = selectTrain;
	}

	public BS_StationInfo getSelectStation() {
		return selectStation;
	}

	public void setSelectStation(BS_StationInfo selectStation) {
		this.selectStation = selectStation;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String str) {
		this.phoneNum = str;
	}

	public BS_StationInfo getBs_StationInfo() {
		return bs_StationInfo;
	}

	public void setBs_StationInfo(BS_StationInfo bs_StationInfo) {
		this.bs_StationInfo = bs_StationInfo;
	}

	

	public Bundle getWaitingData() {
		return waitingData;
	}

	public void setWaitingData(Bundle waitingData) {
		this.waitingData = waitingData;
	}

	private BS_WaitingService_Control() {

	}

	public static BS_WaitingService_Control getControl() {
		if (control == null) {
			control = new BS_WaitingService_Control();
		}
		
		// Reuses the stored context, which is still null if only this overload has been used.
		control.trainHttp = new TrainHttp(control.context);
		return control;
	}

	public static BS_WaitingService_Control getControl(Context contest) {
		if (control == null) {
			control = new BS_WaitingService_Control();
		}
		// Unlike the no-arg overload, this replaces the stored context on every call.
		control.context = contest;
		control.trainHttp = new TrainHttp(contest);
		return control;
	}

	public void setContext(Context context) {
		this.context = context;
	}
	/**发送数据给等车下单*/
	public void sendDataToWS_C(){
		// Hands the same Bundle reference to the order control, not a copy.
		BS_WaitingOrder_Control.getControl().setWaitingData(getWaitingData());
	}
	
	/**通过时间获取等待时长*/
	public void getDuration(String time){
		Bundle bundle = new Bundle();
		bundle.putString("time", time);
		trainHttp.getResultInfo("@GoodsWaitingRoom.WaitingTime", bundle, Watting.UNLOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {
			@Override
			public void onSuccess(ResultInfo result) {
				// The result must be "start,end", e.g. "10,40" gives start "10" and end "40";
				// without a comma, index 1 throws ArrayIndexOutOfBoundsException.
				String start = result.getResult().split(",")[0];
				String end = result.getResult().split(",")[1];
				if(durationBack != null)
					durationBack.durationBack(start, end);
			}
		});
	}
	
	/**等待时长返回给页面*/
	public  interface durationCallBack{
		/**
		 * Receives the two parts of the WaitingTime result.
		 */
		public void durationBack(String start,String end);
		/**最少要保留的分钟数**/
		public void leastTimeBack(String time);
	}
	
	/**车站数据回调*/
	public  interface  stationCallBack{
		public void stationBack(List<BS_StationInfo> stations); 
	}
	
	/**获取车站数据*/
	public void getStation(final stationCallBack stationBack){
		trainHttp.getData("@GoodsWaitingRoom.StationList", new Bundle(), Watting.UNLOCK, new DataCallBack<BS_StationInfo[]>(BS_StationInfo[].class) {
			@Override
			public void onSuccess(BS_StationInfo[] result) {
				List<BS_StationInfo> list = new ArrayList<>();
				// Arrays.asList yields a fixed-size list backed by the result array, so receivers
				// cannot add to it.
				list =  Arrays.asList(result);
				stationBack.stationBack(list);
			}
		});
	}
	
	/**
	 * 通过出发的日期和车站获取车次
	 * @param date 出发的日期
	 * **/
	public void getTrainNumdData(String date){
		Bundle bundle = new Bundle();
		bundle.putString("date", date);
		// Drops the last character of the station name, e.g. a four-character name is sent as its
		// first three. selectStation must be set and its name non-empty.
		bundle.putString("station", selectStation.getGtdgctdName().substring(0, selectStation.getGtdgctdName().length() - 1));
		trainHttp.getData("@TrainTask.StationAllTrains", bundle, Watting.UNLOCK, new DataCallBack<BS_TrainNumberInfo[]>(BS_TrainNumberInfo[].class) {
            @Override
            public void onSuccess(BS_TrainNumberInfo[] result) {
                List<BS_TrainNumberInfo> list = new ArrayList<>();
                list = Arrays.asList(result);
                if (numCallBack != null)
                    numCallBack.trianNumBack(list);
            }
        });
	}
	
	
	public void setTrainNumCallBack(trainNumCallBack callBack){
		this.numCallBack = callBack;
	}
	
	/** 车次回调接口 */
	public interface  trainNumCallBack{
		public void trianNumBack(List<BS_TrainNumberInfo> list);
	}
	/**获取送票时间信息**/
	public void getTrainTimeData(){
		Bundle timeBundle = new Bundle();
		timeBundle.putString("scClassify", "WaitingCar");
		timeBundle.putString("scKey", "LeastTime");
		// Same endpoint and keys as getLeastTime; the two differ only in the Watting flag and in
		// which callback receives the result.
		trainHttp.getResultInfo("@TrainTask.songpiaoTime", timeBundle, Watting.NULL, new DataCallBack<ResultInfo>(ResultInfo.class) {
			@Override
			public void onSuccess(ResultInfo result) {
				// timBack is not null-checked, so setTimBack must precede this request.
				timBack.getTrainTimeData(result.getResult());
			}
		});
	}
	
	/**获取最少等待的时间*/
	public void getLeastTime(){
		Bundle bundle = new Bundle();
		bundle.putString("scClassify", "WaitingCar");
		bundle.putString("scKey", "LeastTime");
		trainHttp.getResultInfo("@TrainTask.songpiaoTime", bundle, Watting.UNLOCK, new DataCallBack<ResultInfo>(ResultInfo.class) {
			@Override
			public void onSuccess(ResultInfo result) {
				// Delivers the minimum minutes through the same durationCallBack that getDuration
				// uses.
				if(durationBack != null)
					durationBack.leastTimeBack(result.getResult());
			}
		});
	}
	
	public void setDurationCallBack(durationCallBack callBack){
		this.durationBack = callBack;
	}
	
	/**送票时间回调**/
	public  interface timeDataBack{
		public void getTrainTimeData(String time);
	}
 }
