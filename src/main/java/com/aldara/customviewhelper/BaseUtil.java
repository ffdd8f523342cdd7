package com.aldara.customviewhelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Small helpers used everywhere: empty checks, toasts, and models kept in SharedPreferences. */
public class BaseUtil {

	/** True for null, "" and text of blanks only. */
	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Stores the model's fields (its class and parents, not static ones) as text in the
	 * SharedPreferences file named key. Null fields are removed.
	 */
	public static void modelToShare(Context context, Object model, String key) {
		if (model == null) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
		for (Class<?> c = model.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers())) {
					continue;
				}
				try {
					f.setAccessible(true);
					Object v = f.get(model);
					if (v == null) {
						editor.remove(f.getName());
					} else {
						editor.putString(f.getName(), String.valueOf(v));
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		editor.commit();
	}

	/**
	 * Builds a model of clz from the SharedPreferences file named key, written by modelToShare.
	 * Text, numeric and boolean fields are read back; others keep their defaults.
	 */
	public static <M> M shareToModel(Context context, Class<M> clz, String key) {
		SharedPreferences sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		M model;
		try {
			model = clz.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		for (Class<?> c = clz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) || !sp.contains(f.getName())) {
					continue;
				}
				String v = sp.getString(f.getName(), null);
				try {
					f.setAccessible(true);
					Class<?> t = f.getType();
					if (t == String.class) {
						f.set(model, v);
					} else if (t == int.class || t == Integer.class) {
						f.set(model, Integer.valueOf(v));
					} else if (t == long.class || t == Long.class) {
						f.set(model, Long.valueOf(v));
					} else if (t == double.class || t == Double.class) {
						f.set(model, Double.valueOf(v));
					} else if (t == float.class || t == Float.class) {
						f.set(model, Float.valueOf(v));
					} else if (t == boolean.class || t == Boolean.class) {
						f.set(model, Boolean.valueOf(v));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return model;
	}
}
