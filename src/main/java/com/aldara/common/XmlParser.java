/*
 * Builds a list of model objects from an XML file in the app's assets using reflection. parse
 * walks the pull events, and for each element whose tag equals the model class's simple name,
 * createModelByParser fills a new instance from that element's attributes; the instance is added
 * to the list at the matching end tag. convertValue turns attribute text into the field's
 * primitive type. Any exception is printed, and parse then returns the list built so far, or null
 * if reading stopped before the document start.
 */
package com.aldara.common;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class XmlParser {

	private Context mContext;

	public XmlParser(Context context) {
		mContext = context;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public <M> List<M> parse(String fileName, Class<M> clz) {
		List<M> list = null;
		M model = null;
		InputStream in = null;
		try {
			in = mContext.getAssets().open(fileName);
			XmlPullParser parser = Xml.newPullParser();
			int eventType = parser.getEventType();
			parser.setInput(in, "UTF-8");
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// The match is exact and case-sensitive: a class Station matches only <Station
				// ...> elements.
				String clzName = clz.getSimpleName();
				String pull = parser.getName();
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					list = new ArrayList();
					break;
				case XmlPullParser.START_TAG:
					if (pull.equals(clzName))
						model = createModelByParser(clz, parser);
					break;
				case XmlPullParser.END_TAG:
					if (pull.equals(clzName)) {
						list.add(model);
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	private <M> M createModelByParser(Class<M> clz, XmlPullParser parser)
			throws Exception {
		Field[] fields = clz.getDeclaredFields();
		M model = clz.newInstance();
		for (Field f : fields) {
			Class<?> type = f.getType();
			// Each primitive or String field is read from the attribute with the same name as the
			// field.
			if (type.isPrimitive() || type.equals(String.class)) {
				String name = f.getName();
				String value = parser.getAttributeValue(null, name);
				// A missing attribute leaves a primitive field at its default, but sets a String
				// field to null.
				if (value == null && type.isPrimitive())
					continue;
				f.setAccessible(true);
				f.set(model, convertValue(type, value));
			} else {
				f.setAccessible(true);
				try {
					// A nested object field is filled recursively from the same element's
					// attributes, not from child elements.
					f.set(model, createModelByParser(type, parser));
				} catch (InstantiationException e) {
					// A type without a no-arg constructor leaves the field null.
				}
			}
		}
		return model;
	}

	static Object convertValue(Class<?> type, String value) {
		// Numeric text that does not parse throws NumberFormatException, which ends parse;
		// Boolean.valueOf never throws and gives false for anything but "true", ignoring case.
		if (type == int.class) return Integer.valueOf(value);
		if (type == long.class) return Long.valueOf(value);
		if (type == boolean.class) return Boolean.valueOf(value);
		if (type == float.class) return Float.valueOf(value);
		if (type == double.class) return Double.valueOf(value);
		if (type == short.class) return Short.valueOf(value);
		if (type == byte.class) return Byte.valueOf(value);
		// A char field takes only the first character, so "yes" gives 'y', and an empty value
		// gives '\0'.
		if (type == char.class) return value.length() > 0 ? value.charAt(0) : '\0';
		return value;
	}
}
