/*
 * Holds the state of a product search (filter conditions, selected class types, category codes,
 * date range, location point) in one shared instance and turns it into requests through GoodsHttp.
 * Each fetch method builds a Bundle from the stored fields, names a controller action, and hands
 * the parsed array to whichever listener interface was registered, so callers set fields and
 * listeners before starting a fetch. A display type equal to OPTION_SHOP sends searches and hot
 * recommendations to the shop endpoints; any other value, null included, goes to the goods
 * endpoints. Once the user picks a result, the send*InfotoShow methods copy this state into
 * ProductsShowControl.
 */
package com.aldara.goods.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.aldara.common.Watting;
import com.aldara.goods.http.GoodsHttp;
import com.aldara.goods.model.AbAllianceBusiness;
import com.aldara.goods.model.CategoryBackInfo;
import com.aldara.goods.model.CategoryInputInfo;
import com.aldara.goods.model.ClassTypeUserSelected;
import com.aldara.goods.model.GsFilter;
import com.aldara.goods.model.GsFilterCondition;
import com.aldara.goods.model.GsHotelClass;
import com.aldara.goods.model.ProductSearch_Hot;
import com.aldara.goods.model.RentingCarListModel;
import com.aldara.goods.model.gcGoods;
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_map_libs.model.JRPoint;
import com.aldara.aldara_map_libs.tools.LocationManage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductsSearchControl {

	/**
	 * Compared with ocgcDisplayType by getSearchData and getHotRecommend; only OPTION_SHOP is
	 * tested there, so anything else acts as goods.
	 */
	public static String OPTION_GOODS = "1";
	public static String OPTION_SHOP = "2";

	public static String OPTION_TOW_DAY = "1";
	public static String OPTION_TOW_NIGHT = "2";
	public static String OPTION_ONE = "3";
	public static String OPTION_FOUR = "4";


	/**
	 * Sent as "filterConditionList" through a raw ArrayList cast, so the stored list must be an
	 * ArrayList or null, otherwise the fetch throws ClassCastException.
	 */
	private List<GsFilterCondition> conditionList;// 用户选择的筛选条件
	/**
	 * Sent as "gsGoodsClassTypeList" under the same ArrayList cast rule as conditionList.
	 */
	private List<ClassTypeUserSelected> typeUserSelecteds;
	/**
	 * Sent as "gcCode" by every search and hot-recommend request, and also as "GoodsClassCode" by
	 * getGoodsList.
	 */
	private String GoodsClassCode;// 二级分类表示
	private String GcGuid;// 二级分类Guid
	private String gtGuid;
	private String classCode;// 一级分类表示
	private String beginTime;
	private String endTime;
	private String dateType;
	private String gcClassNo;
	private String classGuid;
	private String classTitle;
	private String pValue;
	/**
	 * Passed unchanged as the request parameters of every GetFilters call, so it must be set
	 * before any condition fetch.
	 */
	private Bundle classData;

	public String getClassCode() {
		return classCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getpValue() {
		return pValue;
	}

	public void setpValue(String pValue) {
		this.pValue = pValue;
	}

	/**
	 * Chooses the shop or goods branch in getSearchData and getHotRecommend; it is read at call
	 * time, so change it before fetching.
	 */
	private String ocgcDisplayType;// 显示方式
	/**
	 * When set, it takes precedence over the device location in the two list searches; the
	 * hot-recommend requests ignore it and read only LocationManage.location.
	 */
	private JRPoint jrPoint;// 定位点

	public JRPoint getJrPoint() {
		return jrPoint;
	}

	public void setJrPoint(JRPoint jrPoint) {
		this.jrPoint = jrPoint;
	}

	public String getOcgcDisplayType() {
		return ocgcDisplayType;
	}

	public void setOcgcDisplayType(String ocgcDisplayType) {
		this.ocgcDisplayType = ocgcDisplayType;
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

	public String getGcClassNo() {
		return gcClassNo;
	}

	public void setGcClassNo(String gcClassNo) {
		this.gcClassNo = gcClassNo;
	}

	public List<ClassTypeUserSelected> getTypeUserSelecteds() {
		return typeUserSelecteds;
	}

	public void setTypeUserSelecteds(
			List<ClassTypeUserSelected> typeUserSelecteds) {
		this.typeUserSelecteds = typeUserSelecteds;
	}

	public void setConditionList(List<GsFilterCondition> conditionList) {
		this.conditionList = conditionList;
	}

	public List<GsFilterCondition> getConditionList() {
		return conditionList;
	}

	public String getClassTitle() {
		return classTitle;
	}

	public void setClassTitle(String classTitle) {
		this.classTitle = classTitle;
	}

	public Bundle getClassData() {
		return classData;
	}

	public void setClassData(Bundle classData) {
		this.classData = classData;
	}

	public String getGcGuid() {
		return GcGuid;
	}

	public void setGcGuid(String gcGuid) {
		GcGuid = gcGuid;
	}

	public String getGtGuid() {
		return gtGuid;
	}

	public void setGtGuid(String gtGuid) {
		this.gtGuid = gtGuid;
	}

	public String getGoodsClassCode() {
		return GoodsClassCode;
	}

	public void setGoodsClassCode(String goodsClassCode) {
		GoodsClassCode = goodsClassCode;
	}

	/**
	 * Single shared instance: all screens that call getControl read and overwrite the same fields
	 * and listeners.
	 */
	private static ProductsSearchControl control;
	private GoodsHttp goodsHttp;

	private Context context;

	private ProductsSearchControl() {
	}

	/**
	 * Each call replaces goodsHttp with a new GoodsHttp built from whatever context the last
	 * getControl(Context) stored; if that overload has never run, the context passed is null.
	 */
	public static ProductsSearchControl getControl() {
		if (control == null) {
			control = new ProductsSearchControl();
		}
		control.goodsHttp = new GoodsHttp(control.context);
		return control;
	}
	/**
	 * Overwrites the shared context for all later callers, including those using the no-argument
	 * getControl.
	 */
	public static ProductsSearchControl getControl(Context context) {
		if (control == null) {
			control = new ProductsSearchControl();
		}
		control.context = context;
		control.goodsHttp = new GoodsHttp(context);
		return control;
	}

	/**
	 * 得到筛选条件
	 */
	public void getSearchConditionList() {
		// No onFail override, so on a failed request conditionBack is never called and the
		// listener receives nothing.
		goodsHttp.getData("@GoodsController.GetFilters", classData,
				Watting.UNLOCK, new DataCallBack<GsFilter[]>(GsFilter[].class) {
					@Override
					public void onSuccess(GsFilter[] result) {
						if (productSearchCallBack != null) {
							productSearchCallBack.conditionBack(result);
						}
					}
				});
	}

	/**
	 * 得到筛选条件
	 */
	public void getSearchConditionList2() {
		// Sends the same request to the same listener as getSearchConditionList.
		goodsHttp.getData("@GoodsController.GetFilters", classData,
				Watting.UNLOCK, new DataCallBack<GsFilter[]>(GsFilter[].class) {
					@Override
					public void onSuccess(GsFilter[] result) {
						if (productSearchCallBack != null) {
							productSearchCallBack.conditionBack(result);
						}
					}
				});
	}
	/**
	 * 得到筛选条件
	 */
	public void getSearchCondition() {
		// Unlike the two methods above, this one reports to the SearchConditionList listener and
		// also answers on failure.
		goodsHttp.getData("@GoodsController.GetFilters", classData, Watting.UNLOCK,
				new DataCallBack<GsFilter[]>(GsFilter[].class) {
					@Override
					public void onSuccess(GsFilter[] result) {
						if (searchConditionListCallBack != null) {
							
							searchConditionListCallBack.onConditionListBack(result);
						}
					}
					
					@Override
					public void onFail(DataException e) {
						super.onFail(e);
						if (searchConditionListCallBack != null) {
							// A failed request is reported as an empty array, so the listener gets
							// one call either way and can treat length 0 as no filters.
							searchConditionListCallBack.onConditionListBack(new GsFilter[0]);
						}
					}
				});
	}
	

	/**
	 * 获取热门推荐
	 */
	public void getHotRecommend() {
		// Routes by display type: "2" fetches hot shops, any other value fetches hot goods.
		if(ProductsSearchControl.OPTION_SHOP.equals(ocgcDisplayType)){
			getHotRecommendShop();
		}else{
			getHotRecommendGoods();
		}
	}
	
	/**
	 * 获取热门商家推荐
	 */
	public void getHotRecommendShop() {
		Bundle data = new Bundle();
		// Both coordinates stay null when there is no location fix, and the nulls are still put
		// into the bundle.
		String lat = null;
		String lng = null;
		if (LocationManage.location != null) {
			lat = LocationManage.location.getLatitude() + "";
			lng = LocationManage.location.getLongitude() + "";
		}
		data.putString("lat", lat);
		data.putString("lng", lng);
		data.putString("gcCode", GoodsClassCode);
		data.putString("classGuid", getClassGuid());
		data.putString("abpiNo",GoodsBaseActivity.abpiNo);
		data.putString("pValue", getpValue());
		// This request carries no time range, unlike the goods variant below; with no onFail
		// override, a failure leaves the listener uncalled.
		goodsHttp.getData("@GoodsController.MemberHotOffersHotels", data, Watting.UNLOCK,
				new DataCallBack<ProductSearch_Hot[]>(ProductSearch_Hot[].class) {

					@Override
					public void onSuccess(ProductSearch_Hot[] result) {
						// Arrays.asList returns a fixed-size list backed by the array, so the
						// listener cannot add or remove items.
						List<ProductSearch_Hot> hHotSearchList = Arrays.asList(result);
						if (productSearchCallBack != null) {
							productSearchCallBack.hotRecommendShopBack(hHotSearchList);
						}
					}
				});
	}

	/**
	 * 获取热门商品推荐
	 */
	public void getHotRecommendGoods() {
		Log.i("tag", "tag_startvisitor");
		Bundle data = new Bundle();
		String lat = null;
		String lng = null;
		if (LocationManage.location != null) {
			lat = LocationManage.location.getLatitude() + "";
			lng = LocationManage.location.getLongitude() + "";
		}
		data.putString("lat", lat);
		data.putString("lng", lng);
		data.putString("gcCode", GoodsClassCode);
		data.putString("classGuid", getClassGuid());
		// Only the goods variant sends the date range, as time1 and time2, taken from beginTime
		// and endTime.
		data.putString("time1", beginTime);
		data.putString("time2", endTime);
		data.putString("abpiNo",GoodsBaseActivity.abpiNo);
		data.putString("pValue", getpValue());
		goodsHttp.getData("@GoodsController.MemberHotOffersGoods2", data,
				Watting.UNLOCK,
				new DataCallBack<RentingCarListModel[]>(
						RentingCarListModel[].class) {

					@Override
					public void onSuccess(RentingCarListModel[] result) {
						Log.i("tag", "tag_result");

						// Copied element by element into an ArrayList, so, unlike the shop list,
						// this one can be resized by the listener.
						List<RentingCarListModel> hHotSearchList = new ArrayList<RentingCarListModel>();
						for(int i=0;i<result.length;i++){
							hHotSearchList.add(result[i]);
						}
						Log.i("tag", "tag_result_1");
						if (productSearchCallBack != null) {
							productSearchCallBack
									.hotRecommendGoodsBack(hHotSearchList);
						}
					}
				});
	}

	/**
	 * Listener set through setProductSearchCallBack; receives the results of
	 * getSearchConditionList, getSearchConditionList2 and both hot-recommend requests.
	 */
	public interface ProductSearchCallBack {
		// 筛选条件返回
		public void conditionBack(GsFilter[] filterconditionlist);

		// 推荐商家返回
		public void hotRecommendShopBack(List<ProductSearch_Hot> hHotSearchList);

		// 推荐商品返回
		public void hotRecommendGoodsBack(List<RentingCarListModel> hHotSearchList);
	}

	/**
	 * Set only through setSearchConditionListCallBack; only getSearchCondition reports to it.
	 */
	private SearchConditionList searchConditionListCallBack;
	private ProductSearchCallBack productSearchCallBack;

	/**
	 * 设置筛选条件及热门推荐的返回监听
	 * 
	 * @param productSearchCallBack
	 */
	public void setProductSearchCallBack(
			ProductSearchCallBack productSearchCallBack) {
		this.productSearchCallBack = productSearchCallBack;
	}

	/**
	 * 按显示方式获取搜索数据
	 * */
	public void getSearchData(String sequence, String startNum,
			String MaxShowNum) {
		// sequence, startNum and MaxShowNum pass through as strings; paging is the caller's job,
		// e.g. startNum "0" with MaxShowNum "20" for a first page.
		if (ProductsSearchControl.OPTION_SHOP.equals(getOcgcDisplayType())) {
			getGooodsOfShop(sequence, startNum, MaxShowNum);
		} else {
			getGoodsList(sequence, startNum, MaxShowNum);
		}
	}

	/**
	 * 按商家筛选
	 */
	public void getGooodsOfShop(String sequence, String startNum,
			String MaxShowNum) {
		Bundle data = new Bundle();
		String lat = null;
		String lng = null;
		// Coordinates come from jrPoint if set, else from the device fix, else both stay null;
		// e.g. a chosen map point beats the current GPS position.
		if (jrPoint != null) {
			lat = jrPoint.getLatitude() + "";
			lng = jrPoint.getLongitude() + "";
		} else {
			if (LocationManage.location != null) {
				lat = LocationManage.location.getLatitude() + "";
				lng = LocationManage.location.getLongitude() + "";
			}
		}
		data.putString("startNum", startNum);
		data.putString("MaxShowNum", MaxShowNum);
		data.putString("lat", lat);
		data.putString("lng", lng);
		// The raw casts need ArrayList instances; a null list is put into the bundle as null.
		data.putParcelableArrayList("filterConditionList",
				(ArrayList) conditionList);
		data.putParcelableArrayList("gsGoodsClassTypeList",
				(ArrayList) typeUserSelecteds);
		data.putString("sequence", sequence);
		data.putString("gcCode", GoodsClassCode);
		data.putString("classGuid", getClassGuid());
		data.putString("abpiNo", GoodsBaseActivity.abpiNo);
		data.putString("pValue", getpValue());
		goodsHttp.getData("@GoodsController.MemberGetShopList", data, Watting.UNLOCK,
				new DataCallBack<AbAllianceBusiness[]>(
						AbAllianceBusiness[].class) {
					@Override
					public void onSuccess(AbAllianceBusiness[] result) {
						List<AbAllianceBusiness> dialogList = Arrays
								.asList(result);
						if (searchListCallBack != null) {
							searchListCallBack.shopListBack(dialogList);
						}
					}

					// A failure delivers an empty mutable list, so shopListBack runs once per
					// request whether it succeeds or fails.
					@Override
					public void onFail(DataException e) {
						super.onFail(e);
						List<AbAllianceBusiness> dialogList = new ArrayList<AbAllianceBusiness>();
						if (searchListCallBack != null) {
							searchListCallBack.shopListBack(dialogList);
						}
					}
				});
	}

	/**
	 * 得到商品列表
	 */
	public void getGoodsList(String sequence, String startNum, String MaxShowNum) {
		Bundle data = new Bundle();
		String lat = null;
		String lng = null;
		if (jrPoint != null) {
			lat = jrPoint.getLatitude() + "";
			lng = jrPoint.getLongitude() + "";
		} else {
			if (LocationManage.location != null) {
				lat = LocationManage.location.getLatitude() + "";
				lng = LocationManage.location.getLongitude() + "";
			}
		}
		data.putString("lat", lat);
		data.putString("lng", lng);
		data.putString("startNum", startNum);
		data.putString("MaxShowNum", MaxShowNum);
		// The category code goes out under both "GoodsClassCode" and "gcCode"; the shop search
		// sends only "gcCode".
		data.putString("GoodsClassCode", GoodsClassCode);
		data.putParcelableArrayList("filterConditionList",
				(ArrayList) getConditionList());
		data.putParcelableArrayList("gsGoodsClassTypeList",
				(ArrayList) getTypeUserSelecteds());
		data.putString("sequence", sequence);
		data.putString("gcCode", GoodsClassCode);
		data.putString("classGuid", getClassGuid());
		data.putString("abpiNo", GoodsBaseActivity.abpiNo);
		data.putString("pValue", getpValue());
		goodsHttp.getData("@GoodsController.getGoodsList", data, Watting.UNLOCK,
				new DataCallBack<RentingCarListModel[]>(
						RentingCarListModel[].class) {
					@Override
					public void onSuccess(RentingCarListModel[] result) {
						final List<RentingCarListModel> dialogList = Arrays
								.asList(result);
						if (searchListCallBack != null) {
							searchListCallBack.goodsListBack(dialogList);
						}
					}

					@Override
					public void onFail(DataException e) {
						super.onFail(e);
						if (searchListCallBack != null) {
							List<RentingCarListModel> dialogList = new ArrayList<RentingCarListModel>();
							searchListCallBack.goodsListBack(dialogList);
						}
					}
				});
	}

	/**
	 * The gtGuid parameter shadows the field; the field is neither read nor changed here. With no
	 * onFail override, failures give no callback.
	 */
	public void getSearchGsGoodsClass(String gtGuid) {
		Bundle data = new Bundle();
		data.putString("gtGuid", gtGuid);
		goodsHttp.getData("@OrderController.GetGoodsClassByClassCode2", data, Watting.UNLOCK,
				new DataCallBack<CategoryBackInfo[]>(CategoryBackInfo[].class) {
					@Override
					public void onSuccess(CategoryBackInfo[] result) {
						if (searchGsClassBack != null) {
							searchGsClassBack.searchGsGoodsBack(result);

						}
					}
				});
	}

	/**
	 * Requests categories with the fixed class code "6" and show count "20", then looks only at
	 * the first returned CategoryBackInfo. The gcClassNo parameter shadows the field, and a null
	 * argument throws NullPointerException once a non-null entry is checked.
	 */
	public void getClassData(final String gcClassNo) {
		ArrayList<CategoryInputInfo> list = new ArrayList<CategoryInputInfo>();
		CategoryInputInfo inputInfo = new CategoryInputInfo();
		inputInfo.setClassCode("6");
		inputInfo.setShownum("20");
		list.add(inputInfo);
		Bundle data = new Bundle();
		data.putParcelableArrayList("orderclassgoodsclassmodel", (ArrayList) list);
		goodsHttp.getData("@OrderController.GetGoodsClassByClassCode", data,
				Watting.UNLOCK,
				new DataCallBack<CategoryBackInfo[]>(CategoryBackInfo[].class) {
					@Override
					public void onSuccess(CategoryBackInfo[] info) {
						// The listener and the response are checked before scanning; an empty or
						// null response ends with no callback.
						if (classDataListener != null && info != null
								&& info.length > 0
								&& info[0].getGsGoodsClass()!=null) {
							for (int i = 0; i < info[0].getGsGoodsClass()
									.size(); i++) {
								// Null entries are skipped; the first entry whose class number
								// equals gcClassNo goes to the listener, and return stops the
								// scan, so later duplicates are ignored. With no match there is no
								// callback.
								if(info[0].getGsGoodsClass().get(i)!=null){
									if (gcClassNo.equals(info[0]
											.getGsGoodsClass().get(i)
											.getGcClassNo())) {
										classDataListener.classDataBack(info[0]
												.getGsGoodsClass().get(i));
										return;
									}
								}
							}

						}
					}
				});
	}

	/**
	 * Receives the single matching gcGoods from getClassData; left null, the response is
	 * discarded.
	 */
	private ClassDataBack classDataListener;

	public interface ClassDataBack {
		public void classDataBack(gcGoods data);
	}

	public void setClassDataListener(ClassDataBack classDataListener) {
		this.classDataListener = classDataListener;
	}

	public interface SearchGsGoodsClass {
		public void searchGsGoodsBack(CategoryBackInfo[] backInfo);
	}

	public interface SearchConditionList {
		public void onConditionListBack(GsFilter[] gsFilters);
	}

	/**
	 * Set through setSearchGsClassBack; receives the raw array from getSearchGsGoodsClass.
	 */
	private SearchGsGoodsClass searchGsClassBack;

	public void setSearchGsClassBack(SearchGsGoodsClass searchGsClassBack) {
		this.searchGsClassBack = searchGsClassBack;
	}

	/**
	 * Receives both list searches; shops go to shopListBack and goods to goodsListBack, depending
	 * on the display type at call time.
	 */
	private SearchListCallBack searchListCallBack;

	public void setSearchListCallBack(SearchListCallBack searchListCallBack) {
		this.searchListCallBack = searchListCallBack;
	}

	public void setSearchConditionListCallBack(
			SearchConditionList searchConditionListCallBack) {
		this.searchConditionListCallBack = searchConditionListCallBack;
	}

	public interface SearchListCallBack {
		public void shopListBack(List<AbAllianceBusiness> dialogList);

		public void goodsListBack(List<RentingCarListModel> dialogList);

	}

	/**
	 * Copies the chosen shop and the current search state into ProductsShowControl. The same set
	 * of values is copied for goods selections, so any new search field must be added to both
	 * methods.
	 */
	public void sendShopInfotoShow(AbAllianceBusiness allianceBusiness) {
		// 发送商家的数据
		ProductsShowControl.getControl().setAllianceBusiness(allianceBusiness);
		// 发送筛选条件的List
		ProductsShowControl.getControl().setConditionList(getConditionList());
		ProductsShowControl.getControl().setGoodsClassCode(getGoodsClassCode());
		ProductsShowControl.getControl().setGcGuid(getGcGuid());
		ProductsShowControl.getControl().setClassTitle(getClassTitle());
		ProductsShowControl.getControl().setClassData(getClassData());
		ProductsShowControl.getControl().setGcClassNo(getGcClassNo());
		ProductsShowControl.getControl().setClassGuid(getClassGuid());
		ProductsShowControl.getControl().setDateType(getDateType());
		ProductsShowControl.getControl().setBeginTime(getBeginTime());
		ProductsShowControl.getControl().setEndTime(getEndTime());
		ProductsShowControl.getControl().setClassCode(getClassCode());

	}

	/**
	 * Besides the shared search state, the selected item is converted to GsHotelClass and its
	 * gtGuid is passed on its own.
	 */
	public void sendGoodsInfotoShow(RentingCarListModel goodsInfo) {
		// 发送商品数据
		ProductsShowControl.getControl().setSelectGoods(
				gsGoodsToGSHotelClass(goodsInfo));
		ProductsShowControl.getControl().setSelectGtGuid(goodsInfo.getGtGuid());
		// 发送筛选条件
		ProductsShowControl.getControl().setConditionList(getConditionList());
		ProductsShowControl.getControl().setGoodsClassCode(getGoodsClassCode());
		ProductsShowControl.getControl().setGcGuid(getGcGuid());
		ProductsShowControl.getControl().setClassTitle(getClassTitle());
		ProductsShowControl.getControl().setClassData(getClassData());
		ProductsShowControl.getControl().setGcClassNo(getGcClassNo());
		ProductsShowControl.getControl().setClassGuid(getClassGuid());
		ProductsShowControl.getControl().setDateType(getDateType());

		// A shop object is built here holding only abGuid, so the show side receives a shop with
		// every other field unset.
		AbAllianceBusiness allianceBusiness = new AbAllianceBusiness();
		allianceBusiness.setAbGuid(goodsInfo.getAbGuid());
		ProductsShowControl.getControl().setAllianceBusiness(allianceBusiness);
		ProductsShowControl.getControl().setBeginTime(getBeginTime());
		ProductsShowControl.getControl().setEndTime(getEndTime());
		ProductsShowControl.getControl().setClassCode(getClassCode());
	}

	/**
	 * Maps the list model to the show model: price and spec inventory are turned into strings by
	 * concatenation, and the inventory is stored in the restrooms field.
	 */
	private GsHotelClass gsGoodsToGSHotelClass(RentingCarListModel goods) {
		GsHotelClass gou = new GsHotelClass();
		gou.setgGuid(goods.getgGuid());
		gou.setGtGuid(goods.getGtGuid());
		gou.setGtPrice(goods.getGtPrice() + "");
		gou.setRestrooms(goods.getSpecInventory() + "");
		return gou;
	}

}
