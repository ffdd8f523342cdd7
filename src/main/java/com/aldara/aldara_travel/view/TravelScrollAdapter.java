/*
 * Holds a list of page views for TravelScrollView.setAdapter, which reads only getmDatas. getView
 * returns the passed convertView unchanged and never touches the list.
 */
package com.aldara.aldara_travel.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TravelScrollAdapter {
	
	private Context context;
	private List<View> mDatas;
	
	public TravelScrollAdapter(Context context,List<View> mDatas){
		this.context = context;
		this.mDatas = mDatas;
	}
	
	public List<View> getmDatas() {
		return mDatas;
	}

	public void setmDatas(List<View> mDatas) {
		this.mDatas = mDatas;
	}

	/**
	 * Ignores position and parent and returns convertView as given, which may be null.
	 */
	public View getView(int position,View convertView,ViewGroup parent){
		return convertView;
	}
	
	public class ViewHolder{
		View view;
	}
}
