/*
 * Fetches lists of travel routes over HTTP and passes them to a listener. get returns one shared
 * instance and, on every call, replaces its context and both HTTP helpers with ones built from the
 * given context. getScenic and getBusiness call the same endpoint with type 1 or 2 and deliver the
 * resulting array, or null on failure, to OnTravelTrainPicViewBack. That listener must be set
 * before either request, because both callbacks call it without a null check.
 */
package com.aldara.aldara_travel.fragment;

import android.content.Context;
import android.os.Bundle;

import com.aldara.common.Watting;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_travel.config.TrainHttp;
import com.aldara.aldara_travel.config.TravelHttp;
import com.aldara.aldara_travel.model.CategoryBackInfo;
import com.aldara.aldara_travel.model.TravelPageModel;

/**
 * @描述：旅游概况控制器
 */
public class TravelPageController {
	
	private TrainHttp trainHttp;
	
	private OnTravelTrainPicViewBack onTravelTrainPicViewBack;
	
	private OnCategoryBackInfo onCategoryBackInfo;
	
	private Context mContext;
	private TravelHttp travelHttp;

	
	public OnTravelTrainPicViewBack getOnTravelTrainPicViewBack() {
		return onTravelTrainPicViewBack;
	}

	public void setOnTravelTrainPicViewBack(
			OnTravelTrainPicViewBack onTravelTrainPicViewBack) {
		this.onTravelTrainPicViewBack = onTravelTrainPicViewBack;
	}
	
	

	private TravelPageController(){
		
	}
	
	/**
	 * Every caller gets the same Holder instance, so the most recent context passed in is the one
	 * all later requests use.
	 */
	public static TravelPageController get(Context mContext) {
		TravelPageController controller = Holder.holder;
		controller.mContext = mContext;
		controller.trainHttp = new TrainHttp(mContext);
		controller.travelHttp = new TravelHttp(mContext);
		return controller;
	}
	
	public interface OnTravelTrainPicViewBack{
		public abstract void onScenicBack(TravelPageModel[] models);
		public abstract void onBusinessBack(TravelPageModel[] models);
	}
	
	/**
	 * Type 1 selects the scenic routes, and both success and failure end in onScenicBack.
	 */
	public void getScenic(){
		Bundle bundle=new Bundle();
		bundle.putInt("type",1);
		trainHttp.getData("@GoodsController.getTravelRouteByType", bundle, Watting.NULL, new DataCallBack<TravelPageModel[]>(TravelPageModel[].class) {
			@Override
			public void onSuccess(TravelPageModel[] result) {
				onTravelTrainPicViewBack.onScenicBack(result);
			}
			@Override
			public void onFail(DataException e) {
				onTravelTrainPicViewBack.onScenicBack(null);
				
			}
		});
	}
	
	/**
	 * Identical to getScenic except for type 2, with results delivered to onBusinessBack.
	 */
	public void getBusiness(){
		Bundle bundle=new Bundle();
		bundle.putInt("type",2);
		trainHttp.getData("@GoodsController.getTravelRouteByType", bundle, Watting.NULL, new DataCallBack<TravelPageModel[]>(TravelPageModel[].class) {
			@Override
			public void onSuccess(TravelPageModel[] result) {
				onTravelTrainPicViewBack.onBusinessBack(result);
			}
			@Override
			public void onFail(DataException e) {
				onTravelTrainPicViewBack.onBusinessBack(null);
				
			}
		});
	}
	
	public interface OnCategoryBackInfo{
		public abstract void dataBack(CategoryBackInfo[] result);
	}

	public OnCategoryBackInfo getOnCategoryBackInfo() {
		return onCategoryBackInfo;
	}

	public void setOnCategoryBackInfo(OnCategoryBackInfo onCategoryBackInfo) {
		this.onCategoryBackInfo = onCategoryBackInfo;
	}
	
	/**
	 * The nested holder class defers creating the single instance until get first touches
	 * Holder.holder.
	 */
	private static class Holder{
		static TravelPageController holder = new TravelPageController();
	}
}
