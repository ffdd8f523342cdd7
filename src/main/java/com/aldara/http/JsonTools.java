package com.aldara.http;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON text to a model.
 */
public class JsonTools {

	/** The model, or null when the text is no JSON of it. */
	public static <T> T JsonToModel(String json, Class<T> cls) {
		try {
			return new Gson().fromJson(json, cls);
		} catch (JsonParseException e) {
			e.printStackTrace();
			return null;
		}
	}
}
