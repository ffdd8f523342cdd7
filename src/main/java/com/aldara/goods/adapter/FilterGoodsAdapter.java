/*
 * Supplies the pages of a filter pager. Page 0 is a price page inflated from a fixed layout. Each
 * later page is a GoodsFilterItem built from the detail list of the class type at that position.
 * instantiateItem records the container it is given, and getValue later walks that container's
 * children to collect the choices. The price page's values are merged straight into the bundle
 * through IceHelper, and every other page's non-null selection goes into a list under
 * "classTypeUserSelecteds". getValue needs instantiateItem to have run first, and it only sees
 * pages currently attached to the container.
 */
package com.aldara.goods.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aldara.customviewhelper.IceHelper;
import com.aldara.goods.libs.R;
import com.aldara.goods.model.ClassTypeUserSelected;
import com.aldara.goods.model.GsGoodsClassType;
import com.aldara.goods.tools.GoodsFilterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义筛选器的Adapter
 */
public class FilterGoodsAdapter extends PagerAdapter{
	private List<GsGoodsClassType> list;
	/**
	 * Last container passed to instantiateItem; it stays null until the pager has created a page.
	 */
	private ViewGroup container;
	public FilterGoodsAdapter(List<GsGoodsClassType> list){
		this.list=list;
		
	}
	
	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0==arg1;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		this.container=container;
		GoodsFilterItem filter=null;
		Context context=container.getContext();
		// Position 0 never reads list, so list entry 0 only adds to the page count.
		if(position==0){
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			filter=new GoodsFilterItem(context);
			filter.setPricePager(true);		
			View rowRow=LayoutInflater.from(context).inflate(R.layout.gd_filter_goods_price, null, false);
			rowRow.setLayoutParams(lp);
			filter.addView(rowRow);
			filter.setLayoutParams(lp);
			// Inserted at child index 0, so the price page is first among the container's children
			// when getValue walks them.
			container.addView(filter,0);
		}else{
			GsGoodsClassType classType=list.get(position);
			filter=new GoodsFilterItem(context,classType.getGsGoodsClassTypeDet());
			container.addView(filter);
		}
		
		return filter;
	}
	
	@Override
	public void destroyItem(ViewGroup viewGroup, int position, Object arg2) {
		viewGroup.removeView((View)arg2);
	}
	
	
	public Bundle getValue(){
		Bundle bundle=new Bundle();
		ArrayList<ClassTypeUserSelected> selecteds=new ArrayList<ClassTypeUserSelected>();
		int count=container.getChildCount();
		for(int i=0;i<count;i++){
			// Every child of the container is cast to GoodsFilterItem.
			GoodsFilterItem filter=(GoodsFilterItem) container.getChildAt(i);
			if(filter.isPricePager()){
				IceHelper ice=new IceHelper();
				Bundle bundle1=ice.getValuesToBundle(filter);
				bundle.putAll(bundle1);
			}else{
				ClassTypeUserSelected value=filter.getValue();
				if(value!=null){
					selecteds.add(value);
				}
			}
		}
		bundle.putParcelableArrayList("classTypeUserSelecteds", (ArrayList) selecteds);
		return bundle;
	}
	
}
