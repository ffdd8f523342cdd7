/*
 * Keeps one lazily created Gson instance and uses it in static helpers that turn objects into JSON
 * text and parse JSON text, or an already parsed tree, back into objects. Each helper calls
 * getGson, so the instance is built on first use.
 */
package ray.helper.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class Json {
	private static Gson gson = null;
	private static Gson getGson(){
		if(gson == null)
			gson = new GsonBuilder().create();
		return gson;
	}
	public static String Object2String(Object object){
		return getGson().toJson(object);
	}
	public static Object String2Object(String jsonstr,Class<?> cls){
		return getGson().fromJson(jsonstr, cls);
	}
	public static <T> T String2Object2(String jsonstr,Class<T> cls){
		return getGson().fromJson(jsonstr, cls);
	}
	/**
	 * Parses to a generic tree that Element2Object can later bind to a class or to a generic Type.
	 */
	public static JsonElement String2Object(String jsonstr){
		return getGson().fromJson(jsonstr, JsonElement.class);
	}
	public static <T> T Element2Object(JsonElement element,Class<T> cls){
		return getGson().fromJson(element, cls);
	}
	public static <T> T Element2Object(JsonElement element,Type typeofT){
		return getGson().fromJson(element, typeofT);
	}
}
