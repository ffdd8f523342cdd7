/*
 * HTTPS client with a fixed base address that builds two query-path suffixes and turns JSON
 * response text into typed lists. The suffix builders only format strings. The two parsers share
 * the same flow and differ only in the array key they read under the top-level data object. Each
 * parser returns a fresh list rather than null.
 */
package com.aldara.order.http;

import com.google.gson.Gson;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.AbstractHttps;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class T12306Http extends AbstractHttps {
	/**
	 * Parameter names substituted into the first suffix format, so changing one changes the query
	 * parameter that is sent.
	 */
	public static final String KEY_DATE = "queryDate";
	public static final String KEY_FROM_STATION = "from_station";
	public static final String KEY_TO_STATION = "to_station";

	@Override
	public String getUrl() {
		return "https://kyfw.12306.cn/otn";
	}

	/**
	 * 参数
	 * 
	 * @param queryDate
	 *            查询日期
	 * @param fromStation
	 *            出发站代码
	 * @param toStation
	 *            到达站代码
	 */
	public String joinSuffixUrl(String queryDate, String fromStation,
			String toStation) {
		// Values go in verbatim, without URL encoding, after the fixed purpose_codes=ADULT pair.
		String url = "/lcxxcx/query?purpose_codes=ADULT&%s=%s&%s=%s&%s=%s";
		return String.format(url, KEY_DATE, queryDate, KEY_FROM_STATION,
				fromStation, KEY_TO_STATION, toStation);
	}

	public String joinSuffixUrl(String train_no, String from_station_telecode,
			String to_station_telecode, String depart_date) {
		String url = "/czxx/queryByTrainNo?%s=%s&%s=%s&%s=%s&%s=%s";

		return String.format(url, "train_no", train_no,
				"from_station_telecode", from_station_telecode,
				"to_station_telecode", to_station_telecode, "depart_date",
				depart_date);

	}

	public <M> List<M> getList(String result, Class<M> clz) {
		Gson gson = new Gson();
		List<M> list = new ArrayList<M>();
		if (!BaseUtil.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				// A missing data object or datas array throws, and the catch turns that into an
				// empty result. An element that Gson cannot map stops the loop and leaves the
				// earlier elements in the list.
				JSONObject jsonObject = json.getJSONObject("data");
				JSONArray arr = jsonObject.getJSONArray("datas");

				for (int i = 0; i < arr.length(); i++) {
					JSONObject object = arr.getJSONObject(i);
					list.add(gson.fromJson(object.toString(), clz));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return list;
	}

	public <M> List<M> getTrainList(String result, Class<M> clz) {
		Gson gson = new Gson();
		List<M> list = new ArrayList<M>();
		if (!BaseUtil.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				JSONObject jsonObject = json.getJSONObject("data");
				JSONArray arr = jsonObject.getJSONArray("data");

				for (int i = 0; i < arr.length(); i++) {
					JSONObject object = arr.getJSONObject(i);
					list.add(gson.fromJson(object.toString(), clz));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return list;
	}
}
