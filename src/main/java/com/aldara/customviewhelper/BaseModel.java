package com.aldara.customviewhelper;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * Parent of the app's data models. Models go into intents as Serializable; MListAdapter reads one
 * field by name through getValue.
 */
public class BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The text of the field named key (declared on the model's class or a parent), "null" when the
	 * field is unset (the seat tables skip those by that text), or null when there is no such field.
	 */
	public String getValue(String key) {
		for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(key);
				f.setAccessible(true);
				Object v = f.get(this);
				return String.valueOf(v);
			} catch (NoSuchFieldException e) {
				// look in the parent class
			} catch (IllegalAccessException e) {
				return null;
			}
		}
		return null;
	}
}
