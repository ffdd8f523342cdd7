/*
 * Builds request paths for the 12306 train service and turns its JSON replies into typed lists.
 * getUrl supplies the base address. The two joinSuffixUrl overloads append the query path for a
 * ticket search or a train-number search. getList and getTrainList use Gson to map each element of
 * the reply's data array onto the caller's model class.
 */
package com.aldara.traintickets.config;

import com.google.gson.Gson;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.AbstractHttps;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class T12306Http extends AbstractHttps{
	public final static String KEY_DATE = "queryDate";
	public final static String KEY_FROM_STATION = "from_station";
	public final static String KEY_TO_STATION = "to_station";

	@Override
	public String getUrl() {
		return "https://kyfw.12306.cn/otn";
	}

	public String joinSuffixUrl(String date, String fromStation, String toStation){
		// The values go into the path as given, with no URL encoding. For example, date D and
		// stations A and B give
		// /lcxxcx/query?purpose_codes=ADULT&queryDate=D&from_station=A&to_station=B.
		String sUrl = "/lcxxcx/query?purpose_codes=ADULT&%s=%s&%s=%s&%s=%s";
		return String.format(sUrl, KEY_DATE, date, KEY_FROM_STATION, fromStation, KEY_TO_STATION, toStation);
	}

	public String joinSuffixUrl(String train_no, String from_station_telecode, String to_station_telecode, String depart_date){
		String sUrl = "/czxx/queryByTrainNo?%s=%s&%s=%s&%s=%s&%s=%s";
		return String.format(sUrl, "train_no",train_no,"from_station_telecode",from_station_telecode,"to_station_telecode",to_station_telecode,"depart_date",depart_date);
	}
	
	/**
	 * This returns an empty list when the result is empty, never null. Any parse error is printed
	 * and stops the loop, so the items already converted are still returned.
	 */
	public <M> List<M> getList(String result,Class<M> clz){
		Gson gson = new Gson();
		List<M> list = new ArrayList<M>();
		if(!BaseUtil.isEmpty(result)){
			try {
				// The items are read from data.datas, whereas getTrainList reads data.data.
				JSONArray arr = new JSONObject(result).getJSONObject("data").getJSONArray("datas");
				for (int i = 0; i < arr.length(); i++) {
					JSONObject o = arr.getJSONObject(i);
					M m = gson.fromJson(o.toString(), clz);
					list.add(m);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	public <M> List<M> getTrainList(String result,Class<M> clz){
		Gson gson = new Gson();
		List<M> list = new ArrayList<M>();
		if(!BaseUtil.isEmpty(result)){
			try {
				JSONArray arr = new JSONObject(result).getJSONObject("data").getJSONArray("data");
				for (int i = 0; i < arr.length(); i++) {
					JSONObject o = arr.getJSONObject(i);
					M m = gson.fromJson(o.toString(), clz);
					list.add(m);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}
}
