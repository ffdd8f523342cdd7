package com.aldara.common;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

public class Tool {

	/**
	 * A bean of cls whose fields take the map's values of the same names (SQLite columns come as
	 * text; numeric and boolean fields are parsed). Keys without a field are skipped.
	 */
	public static <T> T mapToJavaBean(Map<String, Object> map, Class<T> cls) {
		T bean;
		try {
			bean = cls.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) || !map.containsKey(f.getName())) {
					continue;
				}
				Object v = map.get(f.getName());
				try {
					f.setAccessible(true);
					Class<?> t = f.getType();
					if (v == null || t.isInstance(v)) {
						if (!(v == null && t.isPrimitive())) {
							f.set(bean, v);
						}
					} else {
						String s = String.valueOf(v);
						if (t == String.class) {
							f.set(bean, s);
						} else if (t == int.class || t == Integer.class) {
							f.set(bean, Integer.valueOf(s));
						} else if (t == long.class || t == Long.class) {
							f.set(bean, Long.valueOf(s));
						} else if (t == double.class || t == Double.class) {
							f.set(bean, Double.valueOf(s));
						} else if (t == float.class || t == Float.class) {
							f.set(bean, Float.valueOf(s));
						} else if (t == boolean.class || t == Boolean.class) {
							f.set(bean, Boolean.valueOf(s));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bean;
	}

	/** True when a SIM card is in and ready, so the phone can send an SMS. */
	public static boolean readSIMCard(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}
}
