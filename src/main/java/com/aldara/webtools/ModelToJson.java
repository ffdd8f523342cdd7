package com.aldara.webtools;

import android.os.Bundle;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A model's fields as request parameters, named as the fields are.
 */
public class ModelToJson {

	/** Field name to value (a Bundle's or Map's keys to values), for RayTask's params. */
	public static Map<String, Object> toMap(Object object) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		if (object instanceof Bundle) {
			Bundle bundle = (Bundle) object;
			for (String key : bundle.keySet()) {
				map.put(key, bundle.get(key));
			}
			return map;
		}
		if (object instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) object).entrySet()) {
				map.put(String.valueOf(e.getKey()), e.getValue());
			}
			return map;
		}
		for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || map.containsKey(f.getName())) {
					continue;
				}
				try {
					f.setAccessible(true);
					map.put(f.getName(), f.get(object));
				} catch (IllegalAccessException | RuntimeException e) {
					// a field of a platform class (e.g. String's) is no parameter
				}
			}
		}
		return map;
	}

	/**
	 * Field name to value as text (other than text and numbers as JSON), for the form posts of
	 * dataTask; a null field stays null.
	 */
	public static Bundle toBundle(Object object) {
		Bundle bundle = new Bundle();
		if (object == null) {
			return bundle;
		}
		for (Map.Entry<String, Object> e : toMap(object).entrySet()) {
			Object v = e.getValue();
			String s;
			if (v == null) {
				s = null;
			} else if (v instanceof String || v instanceof Number || v instanceof Boolean || v instanceof Character) {
				s = String.valueOf(v);
			} else {
				s = new Gson().toJson(v);
			}
			bundle.putString(e.getKey(), s);
		}
		return bundle;
	}

	/** The bundle as name=value pairs, for the log. */
	public static String getEntity(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		if (bundle != null) {
			for (String key : bundle.keySet()) {
				if (sb.length() > 0) {
					sb.append("&");
				}
				sb.append(key).append("=").append(bundle.get(key));
			}
		}
		return sb.toString();
	}
}
