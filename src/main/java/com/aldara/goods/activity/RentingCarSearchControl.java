/*
 * Holds the search state for a car-rental listing in one process-wide instance and turns it into
 * three server requests. Screens fill the fields through setters and register a
 * RentCarDataCallBack and an IData listener. They then call getCarsList, getSearchData or
 * getHotRecommend, and each result arrives later through those listeners. The no-argument
 * getControl builds goodsHttp from whatever context the last getControl(Context) stored, so the
 * context variant has to run first. sendDataToDetial copies the chosen times and class identifiers
 * into the detail and order controllers.
 */
package com.aldara.goods.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.aldara.common.Watting;
import com.aldara.goods.http.GoodsHttp;
import com.aldara.goods.model.ClassTypeUserSelected;
import com.aldara.goods.model.GsFilter;
import com.aldara.goods.model.GsFilterCondition;
import com.aldara.goods.model.GsFilterConditionsVal;
import com.aldara.goods.model.RentingCarListModel;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.order.controller.OrderDetailControl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RentingCarSearchControl {
	private String cityName;
	private String gcClassNo;
	private String classCode;
	private String dateType;
	private String startTime;
	private String endTime;
	private String selectLenght;
	private GsFilterConditionsVal selectLengthData;
	private Bundle classData;
	private String classTitle;
	private String GcGuid;
	private String GoodsClassCode;
	private String sequence;
	private String classGuid;
	private List<GsFilterCondition> conditionList;
	private List<ClassTypeUserSelected> filterList;
	/**
	 * Created on the first getControl call and kept for the life of the process, so search fields
	 * set on one screen are still there on the next until they are overwritten.
	 */
	private static RentingCarSearchControl control;
	private Context context;
	private GoodsHttp goodsHttp;
	/**
	 * Receives getCarsList results; onSuccess calls it without a null check, so it must be set
	 * before that request returns.
	 */
	RentCarDataCallBack dataCallBack;
	public interface RentCarDataCallBack{
		void onDataCallBack(RentingCarListModel[] data);
	}
	public interface IData{
		void dataOfSearch(List<GsFilter> gsFilterList);
		void hotRecommendInfo(List<RentingCarListModel> models);
	}
	/**
	 * Receives filter and hot-recommendation results; getHotRecommend checks it for null, while
	 * getSearchData calls it directly.
	 */
	private IData data;
	public  String OPTION_TOW_DAY = "1";
	public  String OPTION_TOW_NIGHT = "2";
	public String OPTION_ONE = "3";
	public String OPTION_FOUR = "4";

	private RentingCarSearchControl() {
	}

	public String getClassCode() {
		return classCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDateType() {
		return dateType;
	}

	public void setDateType(String dateType) {
		this.dateType = dateType;
	}

	public String getClassGuid() {
		return classGuid;
	}

	public void setClassGuid(String classGuid) {
		this.classGuid = classGuid;
	}

	

	public String getSelectLenght() {
		return selectLenght;
	}

	public void setSelectLenght(String selectLenght) {
		this.selectLenght = selectLenght;
	}

	public GsFilterConditionsVal getSelectLengthData() {
		return selectLengthData;
	}

	public void setSelectLengthData(GsFilterConditionsVal selectLengthData) {
		this.selectLengthData = selectLengthData;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public Bundle getClassData() {
		return classData;
	}

	public void setClassData(Bundle classData) {
		this.classData = classData;
	}

	public String getClassTitle() {
		return classTitle;
	}

	public void setClassTitle(String classTitle) {
		this.classTitle = classTitle;
	}

	public String getGcGuid() {
		return GcGuid;
	}

	public List<GsFilterCondition> getConditionList() {
		return conditionList;
	}

	public void setConditionList(List<GsFilterCondition> conditionList) {
		this.conditionList = conditionList;
	}

	public void setGcGuid(String gcGuid) {
		GcGuid = gcGuid;
	}

	public String getGoodsClassCode() {
		return GoodsClassCode;
	}
	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public void setGoodsClassCode(String goodsClassCode) {
		GoodsClassCode = goodsClassCode;
	}

	public List<ClassTypeUserSelected> getFilterList() {
		return filterList;
	}

	public void setFilterList(List<ClassTypeUserSelected> filterList) {
		this.filterList = filterList;
	}

	/**
	 * 单例模式
	 */
	public  static RentingCarSearchControl getControl(){
			if (control ==null) {
				control = new RentingCarSearchControl();
			}
			// Every call replaces goodsHttp with a new instance built from the context stored
			// earlier.
			control.goodsHttp=new GoodsHttp(control.context);
		return control;
	}
	public String getGcClassNo() {
		return gcClassNo;
	}
	public void setGcClassNo(String gcClassNo) {
		this.gcClassNo = gcClassNo;
	}
	public  static RentingCarSearchControl getControl(Context context){
		if (control ==null) {
			control = new RentingCarSearchControl();
		}
		// The context passed last replaces any earlier one and is reused by the no-argument
		// getControl.
		control.context=context;
		control.goodsHttp=new GoodsHttp(context);
		return control;
	}
	/**
	 * 从网络获取租车列表
	 */
	public void getCarsList() {
		// Packs the current condition list, class code, selected class types, sort sequence and
		// class guid into one request bundle.
		Bundle bundle =new Bundle();
		// The cast needs conditionList, like filterList below, to be an ArrayList instance or
		// null.
		bundle.putParcelableArrayList("filterConditionList",(ArrayList) conditionList);
		bundle.putString("gcCode",GoodsClassCode);
		bundle.putParcelableArrayList("gsGoodsClassTypeList",(ArrayList) filterList);
		bundle.putString("sequence",sequence);
		bundle.putString("classGuid",getClassGuid());
		goodsHttp.getData("@CarRentalGoods.CarRentalGoodsInquiry",
				bundle,Watting.UNLOCK,
				new DataCallBack<RentingCarListModel[]>(RentingCarListModel[].class){

			@Override
			public void onSuccess(RentingCarListModel[] data) {
				dataCallBack.onDataCallBack(data);
			}
			
			@Override
			public void onFail(DataException err) {
				// Error code 99 is turned into an empty result array, so the listener can show an
				// empty list; other codes reach only the base failure handling.
				if (99== err.getCode()) {
					dataCallBack.onDataCallBack(new RentingCarListModel[0]);
				}
				// Runs for every failure, code 99 included, after the listener has been told.
				super.onFail(err);
			}
		});
	
	}
	/**
	 * 查询数据
	 * @param bundle
	 */
	public void getSearchData(Bundle bundle) {
		// Sends the caller's bundle unchanged; failures go only to the base DataCallBack handling,
		// and the listener hears nothing.
		goodsHttp.getData("@GoodsController.GetFilters",bundle,
				Watting.NULL,new DataCallBack<GsFilter[]>(GsFilter[].class){

					@Override
					public void onSuccess(GsFilter[] gsFilters) {
						List<GsFilter> filtes =new ArrayList<>();
						// Arrays.asList gives a fixed-size list backed by the array, so listeners
						// cannot add or remove entries.
						filtes = Arrays.asList(gsFilters);
						RentingCarSearchControl.this.data.dataOfSearch(filtes);
					}
			
		});
		
	}

	/**
	 * 获取热门推荐
	 * @param areaName
	 */
	public void getHotRecommend(String areaName) {
		// A null or empty area name sends no request, and the listener is not called at all.
		if (areaName!= null && !"".equals(areaName)) {
			Bundle bundle =new Bundle();
			String lat = null;
			String lon = null;
			// Without a location fix, lat and lng are sent as null.
			if (LocationManage.location !=null) {
				// Coordinates become text by string concatenation, for example latitude 31.2
				// becomes "31.2".
				lat = LocationManage.location.getLatitude()+"";
				lon = LocationManage.location.getLongitude()+"";
			}
			bundle.putString("lat", lat);
			bundle.putString("lng", lon);
			bundle.putString("gcCode", GoodsClassCode);
			bundle.putString("address", areaName);
			bundle.putString("classGuid", getClassGuid());
			bundle.putString("time1", startTime);
			bundle.putString("time2", endTime);
			goodsHttp.getData("@GoodsController.HotOffersGoods",bundle,
					Watting.NULL, new DataCallBack<RentingCarListModel[]>(RentingCarListModel[].class){

						@Override
						public void onSuccess(RentingCarListModel[] data) {
							// Copies the array into a resizable ArrayList before handing it to the
							// listener.
							List<RentingCarListModel> mlist = new ArrayList<>();
							for (int i = 0; i <data.length; i++) {
								mlist.add(data[i]);
							}
							if (RentingCarSearchControl.this.data !=null) {
								RentingCarSearchControl.this.data.hotRecommendInfo(mlist);
							}

							
						};
						@Override
						public void onFail(DataException err) {
							super.onFail(err);
							// After the base failure handling, the listener gets an empty list, so
							// success and failure both deliver a list.
							if (RentingCarSearchControl.this.data !=null) {
								RentingCarSearchControl.this.data.hotRecommendInfo(new ArrayList<RentingCarListModel>());
							}
							
						}
			});
		}
	}
	/**
	 * 获取回调
	 */
	public RentCarDataCallBack getRentCarDataCallBack(){
		return dataCallBack;
	}
	public void setRentCarDataCallBack(RentCarDataCallBack model){
		 dataCallBack = model;
	}

	public IData getDataCallBack() {
		return data;
	}

	public void setDataCallBack(IData data) {
		this.data = data;
	}
	/**
	 * 把当前查询条件传给详情控制器
	 */
	public void sendDataToDetial(){
		// Copies the current values only once; changes made here afterwards do not reach the
		// detail or order controllers unless this is called again.
		RentingCarDetailControl.getControl().setStartTime(getStartTime());
		RentingCarDetailControl.getControl().setEndTime(getEndTime());
		RentingCarDetailControl.getControl().setClassGuid(getClassGuid());
		RentingCarDetailControl.getControl().setGcGuid(getGcGuid());
		RentingCarDetailControl.getControl().setClassCode(getClassCode());
		OrderDetailControl.getControl().setGcClassNo(getGcClassNo());
	}
}
