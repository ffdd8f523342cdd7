/*
 * Holds the selections and shop passed from the hotel list page in one shared static instance, and
 * sends two hotel requests through GoodsHttp. Callers set the shop, filters and type selections
 * with the setters, and register listeners through getHotelGoodsCallBack and getHotelInfoCallBack,
 * before calling getGoodsOfHotel or getHotelInfo. The replies are forwarded straight to those
 * listeners. Because the instance is static, its fields persist between screens until they are
 * overwritten.
 */
package com.aldara.goods.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.aldara.common.Watting;
import com.aldara.goods.http.GoodsHttp;
import com.aldara.goods.model.AbAllianceBusiness;
import com.aldara.goods.model.ClassTypeUserSelected;
import com.aldara.goods.model.GsFilterCondition;
import com.aldara.goods.model.GsHotelClass;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用来作为酒店的所有类的数据中转连接
 * 
 */
public class HotelDetailControl {

	private static HotelDetailControl control;
	private Context context;
	private GoodsHttp goodsHttp;

	private List<ClassTypeUserSelected> typeUserSelecteds;// 获取列表页传来的饭店类型
	private List<GsFilterCondition> filterConditions;// 列表页传来的之前选择的筛选列表
	private AbAllianceBusiness intentShopInfo;// 列表页穿来的对象

	hotelGoods hotelGoods;
	hotelInfo info;

	/**
	 * 获取遥控器()
	 * 
	 * @return 返回整个类的对象
	 */
	public static HotelDetailControl getControl() {
		// Creates the instance on first use, but builds a fresh GoodsHttp on every call from the
		// stored context, which is still null if getControl(Context) has never run.
		if (control == null)
			control = new HotelDetailControl();
		control.goodsHttp = new GoodsHttp(control.context);
		return control;
	}

	/**
	 * 获取遥控器
	 * 
	 * @param context
	 * @return 返回整个类的对象
	 */
	public static HotelDetailControl getControl(Context context) {
		if (control == null)
			control = new HotelDetailControl();
		// Each call replaces the stored context, so the instance keeps the most recent caller's
		// context.
		control.context = context;
		control.goodsHttp = new GoodsHttp(context);
		return control;
	}

	/**
	 * 获取酒店所有商品和大类
	 */
	public void getGoodsOfHotel(String sequence,String abGuid) {
		Bundle bundle = new Bundle();
		// The casts require the lists given to the setters to be ArrayList instances or null; any
		// other List type throws ClassCastException here.
		bundle.putParcelableArrayList("filterConditionList",
				(ArrayList) filterConditions);
		bundle.putParcelableArrayList("gsGoodsClassTypeList",
				(ArrayList) typeUserSelecteds);
		bundle.putString("sequence", sequence);
		bundle.putString("abGuid", abGuid);

		goodsHttp.getData("@GoodsController.HotelGoods", bundle,Watting.UNLOCK,
				new DataCallBack<GsHotelClass[]>(GsHotelClass[].class) {

					@Override
					public void onSuccess(GsHotelClass[] result) {
						// Arrays.asList wraps the reply array in a fixed-size list, so listeners
						// cannot add or remove entries.
						List<GsHotelClass> classes =Arrays.asList(result);				
						hotelGoods.hotelGoodsInfo(classes);
					}
					
					@Override
					public void onFail(DataException e) {
						// The base failure handling runs first, then the failure is forwarded to
						// the registered listener.
						super.onFail(e);
						hotelGoods.onFailOfGoods(e);
					}
				});
	}

	/**
	 * 返回数据接口
	 */
	public interface hotelGoods {
		/**
		 * Receives the classes from getGoodsOfHotel on success, or the error through onFailOfGoods
		 * on failure.
		 */
		public void hotelGoodsInfo(List<GsHotelClass> goodsList);
		public void onFailOfGoods(DataException dataException);
	}

	/**
	 * 返回数据的函数
	 * 
	 * @param hotelGoods
	 */
	public void getHotelGoodsCallBack(hotelGoods hotelGoods) {
		this.hotelGoods = hotelGoods;
	}

	/**
	 * 获取详情页头部酒店信息
	 */
	public void getHotelInfo() {
		Bundle bundle = new Bundle();
		// Requires setIntentShopInfo to have been called first; only its abGuid is sent.
		bundle.putString("abGuid", intentShopInfo.getAbGuid());
		goodsHttp.getData("@GoodsController.GetShop", bundle,Watting.NULL,
				new DataCallBack<AbAllianceBusiness[]>(
						AbAllianceBusiness[].class) {
					@Override
					public void onSuccess(AbAllianceBusiness[] result) {
						// Only the first shop of the reply is forwarded. Failures are left to the
						// base class, because onFail is not overridden here.
						info.hotelInfoBack(result[0]);
					}
				});
	}

	/**
	 * 返回数据接口
	 */
	public interface hotelInfo {
		public void hotelInfoBack(AbAllianceBusiness info);
	}

	/**
	 * 返回数据的函数
	 * 
	 * @param info
	 */
	public void getHotelInfoCallBack(hotelInfo info) {
		this.info = info;
	}

	/**** Get and Set ****/
	public List<ClassTypeUserSelected> getTypeUserSelecteds() {
		return typeUserSelecteds;
	}

	public void setTypeUserSelecteds(
			List<ClassTypeUserSelected> typeUserSelecteds) {
		this.typeUserSelecteds = typeUserSelecteds;
	}

	public List<GsFilterCondition> getFilterConditions() {
		return filterConditions;
	}

	public void setFilterConditions(List<GsFilterCondition> filterConditions) {
		this.filterConditions = filterConditions;
	}

	public AbAllianceBusiness getIntentShopInfo() {
		return intentShopInfo;
	}

	public void setIntentShopInfo(AbAllianceBusiness intentShopInfo) {
		this.intentShopInfo = intentShopInfo;
	}

}
