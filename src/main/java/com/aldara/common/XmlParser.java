package com.aldara.common;

import android.content.Context;
import android.util.Xml;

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
		try {
			InputStream in = mContext.getAssets().open(fileName);
			XmlPullParser parser = Xml.newPullParser();
			int eventType = parser.getEventType();
			parser.setInput(in, "UTF-8");
			while (eventType != XmlPullParser.END_DOCUMENT) {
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
					// The model is built on the opening tag and added on the closing tag, so an
					// element with the same name nested inside replaces the pending model.
					if (pull.equals(clzName)) {
						list.add(model);
					}
					break;
				}
				eventType = parser.next();
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	private <M> M createModelByParser(Class<M> clz, XmlPullParser parser)
			throws Exception {
		Field[] fields = clz.getDeclaredFields();
		M model = clz.newInstance();
		for (Field f : fields) {
			Class<?> type = f.getType();
			if (type.isPrimitive() || type.equals(String.class)) {
				String name = f.getName();
				String value = parser.getAttributeValue(null, name);
				f.setAccessible(true);
				f.set(model, value);
			} else {
				createModelByParser(type, parser);
			}
		}
		return model;
	}
}
