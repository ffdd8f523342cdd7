/*
 * Queries 12306 for the trains running between two stations on a given date, through
 * AbstractHttps. It turns the reply's data.datas array into objects of a class chosen by the
 * caller, using Gson.
 */
package com.aldara.aldara_travel.config;

import com.google.gson.Gson;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.AbstractHttps;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *　网络请求相关的核心代码  ； 查询 车次
 */
public class T12306Http extends AbstractHttps {

    public static final String KEY_FROM_STATION = "from_station";
    public static final String KEY_TO_STATION = "to_station";
    public static final String KEY_DATE = "queryDate";


    /**
     * 请求路径
     *
     * @return
     */
    @Override
    public String getUrl() {
        return "https://kyfw.12306.cn/otn/lcxxcx";
    }

    /**
     * Values are inserted without URL encoding after a fixed purpose_codes=ADULT: for example
     * ("D","AAA","BBB") gives
     * /query?purpose_codes=ADULT&queryDate=D&from_station=AAA&to_station=BBB.
     */
    public String joinSuffixUrl(String queryDate, String fromStation, String toStation) {
                return String.format("/query?purpose_codes=ADULT&%s=%s&%s=%s&%s=%s",KEY_DATE, queryDate, KEY_FROM_STATION, fromStation, KEY_TO_STATION, toStation);
    }

    /**
     * Returns an empty list for empty input, or when data or datas is missing or malformed.
     */
    public <M> List<M> getList(String str, Class<M> cla) {
        Gson gson = new Gson();

        List<M> list = new ArrayList<>();

        if (!BaseUtil.isEmpty(str)) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                JSONObject object = jsonObject.getJSONObject("data");
                JSONArray jsonArray = object.getJSONArray("datas");

                // Each element is turned back into a string and parsed by Gson into cla. One bad
                // element ends the loop, but elements added before it stay in the list.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jso = jsonArray.getJSONObject(i);
                    String s = jso.toString();
                    M m = gson.fromJson(s, cla);
                    list.add(m);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
