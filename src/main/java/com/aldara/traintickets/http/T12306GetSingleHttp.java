/*
 * Builds the 12306 ticket-price query path and turns the JSON reply into a TrainSeatTypesModel.
 * getUrl gives the fixed leftTicket base, and joinSuffixUrl gives the queryTicketPrice path with
 * its five query parameters. getList and getModel both parse the top-level "data" object and pass
 * it to addToList, which copies the seat-price fields one by one. getList wraps that model in a
 * list, while getModel returns it directly. Parse failures are logged and become an empty list or
 * a blank model instead of being thrown.
 */
package com.aldara.traintickets.http;

import android.util.Log;

import com.google.gson.Gson;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.AbstractHttps;
import com.aldara.traintickets.model.TrainSeatTypesModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class T12306GetSingleHttp extends AbstractHttps {
    @Override
    public String getUrl() {
        return "https://kyfw.12306.cn/otn/leftTicket";
    }

    /**
     * Query parameter names that joinSuffixUrl places before each value.
     */
    public static final String TRAIN_NO = "train_no";
    public static final String KEY_FROM_STATION = "from_station_no";
    public static final String KEY_TO_STATION = "to_station_no";
    public static final String SEAT_TYPES = "seat_types";
    public static final String KEY_DATE = "train_date";

    /**
     * @param train_no    车次id
     * @param seat_types  座位类型
     * @param date        日期
     * @param fromStation 起始站
     * @param toStation   目的地
     * @return 返回拼接url
     */
    public String joinSuffixUrl(String train_no, String seat_types, String date, String fromStation, String toStation) {
        // The argument order (train_no, seat_types, date, from, to) differs from the query order.
        // For example, joinSuffixUrl("T1", "A1", "D", "01", "05") gives
        // "/queryTicketPrice?train_no=T1&from_station_no=01&to_station_no=05&seat_types=A1&train_date=D".
        String format = "/queryTicketPrice?%s=%s&%s=%s&%s=%s&%s=%s&%s=%s";
        // Values are inserted exactly as passed, with no URL encoding.
        return String.format(format, TRAIN_NO, train_no, KEY_FROM_STATION, fromStation, KEY_TO_STATION, toStation, SEAT_TYPES, seat_types, KEY_DATE, date);
    }


    /**
     * 获取12306 单个车次 多个金额信息
     *
     * @param result 网络请求原始数据
     * @param clz    类名
     * @return 返回解析结果列表
     */
    public <M> List<TrainSeatTypesModel> getList(String result, Class<M> clz) {
        Gson gson = new Gson();
        List<TrainSeatTypesModel> list = new ArrayList<TrainSeatTypesModel>();
        // When BaseUtil.isEmpty reports the reply empty, the empty list is returned without
        // parsing.
        if (BaseUtil.isEmpty(result)) return list;
        try {
            JSONObject json = null;
            json = new JSONObject(result);
            // getJSONObject throws when "data" is missing or is not an object, and the catch below
            // then returns the still-empty list.
            JSONObject dataObj = json.getJSONObject("data");
            // Only one model is added, so the list holds at most one element.
            list.add(addToList(dataObj));
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("text", "e - " + e.toString());
            return list;
        }
        return list;
    }

    /**
     * Unlike getList, this has no empty check. A null or malformed reply makes parsing throw, and
     * the blank model created first is returned, so the caller gets a non-null model either way.
     */
    public TrainSeatTypesModel getModel(String result) {
        TrainSeatTypesModel lisModel = new TrainSeatTypesModel();
        try {
            JSONObject json = null;
            json = new JSONObject(result);
            JSONObject dataObj = json.getJSONObject("data");
            lisModel = addToList(dataObj);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("text", "e - " + e.toString());
        }
        return lisModel;
    }

    /**
     * Each key that is present and not JSON null goes to its matching setter as a string, and any
     * other key leaves its field unset. getString turns numbers into text, so numeric prices still
     * arrive as strings. The exception is swallowed, so fields set before a failure are kept.
     */
    private TrainSeatTypesModel addToList(JSONObject jsonObject) {
        TrainSeatTypesModel model = new TrainSeatTypesModel();
        try {
            // isNull is true both for a missing key and for an explicit JSON null, so one check
            // covers both cases.
            if (!jsonObject.isNull("A1"))
                model.setA1(jsonObject.getString("A1"));
            if (!jsonObject.isNull("A2"))
                model.setA2(jsonObject.getString("A2"));
            if (!jsonObject.isNull("A3"))
                model.setA3(jsonObject.getString("A3"));
            if (!jsonObject.isNull("A4"))
                model.setA4(jsonObject.getString("A4"));
            if (!jsonObject.isNull("A6"))
                model.setA6(jsonObject.getString("A6"));
            if (!jsonObject.isNull("A9"))
                model.setA9(jsonObject.getString("A9"));
            if (!jsonObject.isNull("P"))
                model.setP(jsonObject.getString("P"));
            if (!jsonObject.isNull("O"))
                model.setO(jsonObject.getString("O"));
            if (!jsonObject.isNull("M"))
                model.setM(jsonObject.getString("M"));
            if (!jsonObject.isNull("WZ"))
                model.setWZ(jsonObject.getString("WZ"));
        } catch (Exception e) {

        }
        return model;
    }
}
