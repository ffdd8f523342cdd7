/*
 * Moves string values between IiceUI views in a view tree and ContentValues, Bundle, JSONObject or
 * model objects accessed by reflection. Each operation first collects the IiceUI views with
 * getViews, then matches each view's getKey() to an entry or a field of the same name. Reads keep
 * only views whose isPollute() is true, except getValuesToModel, which copies all of them. The
 * hasValueShow flag lets the write methods make each filled view visible.
 */
package com.aldara.customviewhelper;

import android.content.ContentValues;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IceHelper {
	
	/**
	 * When true, the setMViewValues overloads set each view that receives a value VISIBLE; false
	 * leaves visibility alone, so nothing is ever hidden here.
	 */
	private boolean hasValueShow=false;

	/**
	 * Searches depth first and lists a parent before its descendants; a non-ViewGroup parent
	 * yields an empty list. A matching ViewGroup is also searched inside, but a non-matching
	 * AbsListView is not entered.
	 */
	public <T> List<T> getViews(View parentView,Class<T> clz) {
		List<T> ices=new ArrayList<T>();
		if(!(parentView instanceof ViewGroup)) {
			return ices;
		}
		ViewGroup vp=(ViewGroup)parentView;
		for (int i = 0; i < vp.getChildCount(); i++) {
			View viewchild=vp.getChildAt(i);
			if (clz.isInstance(viewchild)) {
				T iView=(T)viewchild;
				ices.add(iView);
				if(iView instanceof ViewGroup) {
					ViewGroup v=(ViewGroup)iView;
					ices.addAll(getViews(v,clz));
				}
			}else{
				if (viewchild instanceof AbsListView) {
					// list views are not searched
				}else if (viewchild instanceof ViewGroup)
				{	
					ViewGroup vg=(ViewGroup)viewchild;
					ices.addAll(getViews(vg,clz));
				}
			}
			
		}
		return ices;
	}

	/**
	 * 从View中获取ice类型值，默认只获取isPollute为true的值，否则忽略这些值
	 * @param parentView  父容器（Layout）
	 * @return mContentValues for SQLite
	 */
	public ContentValues getContentValues(View parentView)
	{
		// A null parent gives null, not an empty set. Duplicate keys overwrite, so the last view
		// in tree order wins.
		if (parentView!=null) {
			ContentValues values=new ContentValues();
			List<IiceUI> iceUIs=getViews(parentView,IiceUI.class);
			for (IiceUI ice : iceUIs) {
				String k=ice.getKey();
				String v=ice.getValue();
				if (ice.isPollute()) {
					values.put(k, v);
				}
			}
			Log.v("ice get values", values.toString());
			return values;
		}
		return null;
	}
	
	/**
	 * 从View中获取ice类型值，默认只获取isPollute为true的值，否则忽略这些值
	 * @param parentView  父容器（Layout）
	 * @return bundle  intent.putExtra(bundle)
	 */
	public Bundle getValuesToBundle(View parentView)
	{
		if (parentView!=null) {
			Bundle bundle=new Bundle();
			List<IiceUI> iceUIs=getViews(parentView,IiceUI.class);
			for (IiceUI ice : iceUIs) {
				String k=ice.getKey();
				String v=ice.getValue();
				if (ice.isPollute()) {
					bundle.putString(k, v);
				}
			}
			Log.v("ice get values", bundle.toString());
			return bundle;
		}
		return null;
	}
	
	/**
	 * 从View中获取ice类型值，默认只获取isPollute为true的值，否则忽略这些值
	 * @param parentView  父容器（Layout）
	 * @return json
	 */
	public JSONObject getJSONValues(View parentView)
	{
		if (parentView!=null) {
			JSONObject values=new JSONObject();
			List<IiceUI> iceUIs=getViews(parentView,IiceUI.class);
			for (IiceUI ice : iceUIs) {
				String k=ice.getKey();
				String v=ice.getValue();
				if (ice.isPollute()) {
					// A JSONException from put is printed and only that view is skipped, so the
					// rest are still collected.
					try {
						values.put(k, v);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			Log.v("ice get values", values.toString());
			return values;
		}
		return null;
	}

	/**
	 * Copies every view's value, ignoring isPollute, into the field named by its key.
	 * getDeclaredField sees only fields declared on clz itself, so a key naming an inherited or
	 * absent field is logged and skipped.
	 */
	public <M extends BaseModel> M getValuesToModel(View parentView,Class<M> clz)
	{
		M model=null;
		try {
			model=clz.newInstance();
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		}
		List<IiceUI> iceUIs=getViews(parentView,IiceUI.class);
		for (IiceUI ice : iceUIs) {
			String k=ice.getKey();
			String v=ice.getValue();
			
			Field f = null;
			try {
				f = clz.getDeclaredField(k);
				f.setAccessible(true);
				// An int field makes set throw IllegalArgumentException and the catch below
				// retries: value "42" for an int field ends as setInt(model, 42).
				f.set(model, v);  
			} catch (IllegalArgumentException e) {
				// field is not a String, retry as int
				Log.v(getClass().getSimpleName(), "IllegalArgumentException--key: "+k+", value: "+v);
				// A blank or non-numeric value makes parseInt throw NumberFormatException, an
				// IllegalArgumentException, so that key is skipped.
				try {
					int iv=Integer.parseInt(v);
					f.setInt(model, iv);
				} catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				} catch (IllegalAccessException e1) {
					e1.printStackTrace();
				}
				e.printStackTrace();
			}catch (IllegalAccessException e) {	
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}	
		}
		return model;
	}

	/**
	 * 给View中的ice类型赋值
	 * @param view
	 * @param values  赋到View中的值
	 */
	public void setMViewValues(View view,ContentValues values)
	{
		// Views whose key is absent from values keep their content; getAsString turns a stored
		// Integer 3 into "3".
		Log.v("ice set values", values.toString());
		List<IiceUI> iceUIs=getViews(view,IiceUI.class);
		for (IiceUI v : iceUIs) {
			String k=v.getKey();
			if (values.containsKey(k)) {
				v.setValue(values.getAsString(k));
				if (hasValueShow) {
					((View)v).setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * 给View中的ice类型赋值
	 * @param view
	 * @param values  赋到View中的值
	 */
	public void setMViewValues(View view,Bundle values)
	{
		Log.v("ice set values", values.toString());
		List<IiceUI> iceUIs=getViews(view,IiceUI.class);
		for (IiceUI v : iceUIs) {
			String k=v.getKey();
			if (values.containsKey(k)) {
				v.setValue(values.getString(k));
				if (hasValueShow) {
					((View)v).setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * 给View中的ice类型赋值
	 * @param view
	 * @param model  赋到View中的值
	 */
	public void setMViewValues(View view,BaseModel model)
	{
		// A null model changes nothing. A field that is null, or whose text is "null", is skipped
		// so the view keeps its old value; fields are looked up on the model's runtime class only.
		if (model!=null) {
			List<IiceUI> iceUIs=getViews(view,IiceUI.class);
			Class<? extends BaseModel> clz=model.getClass();
			for (IiceUI v : iceUIs) {
				String k=v.getKey();
				try {
					if (!BaseUtil.isEmpty(k)) {
						Field f=null;
						f = clz.getDeclaredField(k);
						f.setAccessible(true);
						Object val=f.get(model);
						if (val!=null) {
							String value=String.valueOf(val);
							if (!value.equals("null")) {
								v.setValue(value);
								if (hasValueShow) {
									View subView=(View)v;
									subView.setVisibility(View.VISIBLE);
								}
							}
						}
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 清除View中ice类型的值
	 * @param view
	 */
	public void clear(View view)
	{
		// Clears every IiceUI view regardless of isPollute and leaves visibility unchanged.
		List<IiceUI> iceUIs=getViews(view,IiceUI.class);
		for (IiceUI v : iceUIs) {
			v.clear();
		}
	}

	public boolean isHasValueShow() {
		return hasValueShow;
	}

	public void setHasValueShow(boolean hasValueShow) {
		this.hasValueShow = hasValueShow;
	}
	
	
}
