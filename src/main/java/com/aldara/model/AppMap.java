/*
 * A string-keyed HashMap that refuses View values and tracks a list of permanent keys. That list
 * is itself stored in the map under a fixed key, so a new AppMap already holds one entry, and
 * validateClear accepts a map holding only listed keys.
 */
package com.aldara.model;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/***
 * 多个activity之间传递参数时用AppMap。
 * 不能放入view对象；永久key通过{@link #addPermanentKey(String)}添加。
 *
 */
public class AppMap extends HashMap<String, Object> {
	private static final long serialVersionUID = 1L;
	private final String PERMANENT_KEY = "702a014b-ade8-4406-8721-efb149839ce5";
	private ArrayList<String> permanentKeySet = new ArrayList<String>();

	public AppMap() {
		super();
		// The key lists itself, so validateClear never fails on the list's own entry.
		permanentKeySet.add(PERMANENT_KEY);
		// The same list object is stored, so keys added later by addPermanentKey also show up in
		// this stored value.
		this.put(PERMANENT_KEY, permanentKeySet);
	}

	/**
	 * 重写此方法，防止添加view对象
	 * 
	 */
	@Override
	public Object put(String key, Object value) {
		if (value instanceof View) {
			throw new RuntimeException("view对象不能put入AppMap");
		}
		return super.put(key, value);
	}

	/** 为AppMap添加永久key值。添加后{@link #validateClear()}不会因该key报错 */
	@Deprecated
	public void addPermanentKey(String key) {
		permanentKeySet.add(key);
	}

	/**
	 * 检查是否只剩永久key，存在非永久key时抛出异常。
	 * 
	 */
	@Deprecated
	public void validateClear() {
		Set<String> keySet = this.keySet();
		Iterator<String> keyIter = keySet.iterator();
		String key;
		while (keyIter.hasNext()) {
			key = keyIter.next();
			// Iteration follows HashMap order, so the key named in the message is not fixed when
			// several are left.
			if (!permanentKeySet.contains(key)) {
				throw new RuntimeException("app.map未清除key: " + key);
			}
		}
	}

}
