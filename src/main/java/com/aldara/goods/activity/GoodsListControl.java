/*
 * Keeps one shared instance that gathers shop-search inputs (a position, filter conditions and
 * selected class types) and requests matching shops. Callers set the lists and register a
 * goodsList listener, then call getGooodsOfShop; the response is passed to whichever listener is
 * registered when it arrives.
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
import com.aldara.http.DataCallBack;
import com.aldara.http.DataException;
import com.aldara.aldara_map_libs.model.JRPoint;
import com.aldara.aldara_map_libs.tools.LocationManage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoodsListControl 
{
	private static GoodsListControl control;
	private JRPoint jrPoint;
	public JRPoint getJrPoint() {
		return jrPoint;
	}
	public void setJrPoint(JRPoint jrPoint) {
		this.jrPoint = jrPoint;
	}
	private Context context;
	private GoodsHttp  goodsHttp;
	/**
	 * Builds a new GoodsHttp from the stored context on every call; until getControl(Context) has
	 * run once, that context is null.
	 */
	public static GoodsListControl getControl() 
	{
		if (control == null) 
		{
			control = new GoodsListControl();
		}
		control.goodsHttp = new GoodsHttp(control.context);
		return control;
	}
	/**
	 * Replaces the shared context on each call, so the latest caller's application context is used
	 * for requests.
	 */
	public static GoodsListControl getControl(Context context) 
	{
		if (control == null) 
		{
			control = new GoodsListControl();
		}
		control.context = context.getApplicationContext();
		control.goodsHttp = new GoodsHttp(control.context);
		return control;
	}
	
	public interface goodsList
	{
		public void goodsOfShop(List<AbAllianceBusiness> mList);
		public void onFailOfShop(DataException e);
	}
	
	/**
	 * The position comes from jrPoint if it is set, otherwise from LocationManage.location. When
	 * neither exists, lat and lng are put into the bundle as null.
	 */
	public void getGooodsOfShop(String sequence)
	{
		Bundle bundle = new Bundle();
		String lat = null ;
		String lng = null;
		if (jrPoint != null) 
		{
			lat = jrPoint.getLatitude() + "";
			lng = jrPoint.getLongitude() + "";
		}
		else
		{
			if (LocationManage.location != null) 
			{
				lat = LocationManage.location.getLatitude()+"";
				lng = LocationManage.location.getLongitude()+"";
			}
		}
		
		
		bundle.putString("lat", lat);
		bundle.putString("lng", lng);
		// The lists are cast to ArrayList, so they must be ArrayList instances or null.
		bundle.putParcelableArrayList("filterConditionList",(ArrayList) filterConditions);
		bundle.putParcelableArrayList("gsGoodsClassTypeList",(ArrayList) typeUserSelecteds);
		bundle.putString("sequence",sequence);
		
		goodsHttp.getData("@GoodsController.GetHotelShop",bundle, Watting.NULL,new DataCallBack<AbAllianceBusiness[]>(AbAllianceBusiness[].class) {
			
			@Override
			public void onSuccess(AbAllianceBusiness[] BusinessArray) 
			{
				 // Arrays.asList returns a fixed-size list backed by the response array. A
				 // listener must be registered before the reply arrives, because it is called
				 // without a null check.
				 List<AbAllianceBusiness> mList = Arrays.asList(BusinessArray);
				 goodslist.goodsOfShop(mList);
			}
			@Override
			public void onFail(DataException e) {
				super.onFail(e);
				goodslist.onFailOfShop(e);
			}
		});
		
	}
	
	/**
	 * Registers the single listener, replacing any earlier one.
	 */
	public void getGoodsListCallBack(goodsList goodslist){
		this.goodslist = goodslist;
	}
	private goodsList goodslist;
	public List<ClassTypeUserSelected> getTypeUserSelecteds() {
		return typeUserSelecteds;
	}
	public void setTypeUserSelecteds(List<ClassTypeUserSelected> typeUserSelecteds) {
		this.typeUserSelecteds = typeUserSelecteds;
	}
	public List<GsFilterCondition> getFilterConditions() {
		return filterConditions;
	}
	public void setFilterConditions(List<GsFilterCondition> filterConditions) {
		this.filterConditions = filterConditions;
	}
	private List<ClassTypeUserSelected> typeUserSelecteds;
	private List<GsFilterCondition> filterConditions;
}
