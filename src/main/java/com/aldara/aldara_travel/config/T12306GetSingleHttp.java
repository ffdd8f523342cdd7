/*
 * Builds seat price queries for a single train against the 12306 left-ticket service through
 * AbstractHttps, and turns the JSON reply into TrainSeatTypesModel objects. joinSuffixUrl builds a
 * path and query string that fits after the base returned by getUrl. getModel and getList both
 * read the reply's data object and copy the known seat-type fields through addToList, which skips
 * absent or null keys.
 */
package com.aldara.aldara_travel.config;

import android.util.Log;

import com.google.gson.Gson;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.http.AbstractHttps;
import com.aldara.traintickets.model.TrainSeatTypesModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取单个车次 的座位信息model
 */
public class T12306GetSingleHttp extends AbstractHttps {

    public static final String TRAIN_NO = "train_no";
    public static final String KEY_FROM_STATION = "from_station_no";
    public static final String KEY_TO_STATION = "to_station_no";
    public static final String SEAT_TYPES = "seat_types";
    public static final String KEY_DATE = "train_date";


    /**
     * 请求路径
     *
     * @return
     */
    @Override
    public String getUrl() {
        return "https://kyfw.12306.cn/otn/leftTicket";
    }

    /**
     * Values are inserted without URL encoding. The output order is train number, from, to, seat
     * types, date, which differs from the argument order: for example ("T1","ABC","D","01","05")
     * gives
     * /queryTicketPrice?train_no=T1&from_station_no=01&to_station_no=05&seat_types=ABC&train_date=D.
     */
    public String joinSuffixUrl(String trainNo,String seatTypes,String queryDate, String fromStation, String toStation) {

        return String.format("/queryTicketPrice?%s=%s&%s=%s&%s=%s&%s=%s&%s=%s",TRAIN_NO,trainNo, KEY_FROM_STATION, fromStation, KEY_TO_STATION, toStation, SEAT_TYPES, seatTypes, KEY_DATE, queryDate);
    }

    /**
     * Returns an empty list for empty input or on any parse failure, and otherwise a list with one
     * element, since the reply holds a single data object.
     */
    public <M> List<TrainSeatTypesModel> getList(String str, Class<M> cla) {
        Gson gson = new Gson();

        List<TrainSeatTypesModel> list = new ArrayList<>();

        if (!BaseUtil.isEmpty(str)) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                JSONObject object = jsonObject.getJSONObject("data");
                TrainSeatTypesModel m= addToList(object);
                list.add(m);

            } catch (Exception e) {
                e.printStackTrace();
                Log.i("text", "e - " + e.toString());
            }
        }
        return list;
    }

    /**
     * Unlike getList, this does no empty check up front. Malformed input, or a reply without a
     * data object, falls into the catch and returns a model with no fields set.
     */
    public TrainSeatTypesModel getModel(String str){
        TrainSeatTypesModel m = new TrainSeatTypesModel();
        try {

            JSONObject jsonObject = new JSONObject(str);
            JSONObject object ;
            object = jsonObject.getJSONObject("data");
            m= addToList(object);

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("text", "e - " + e.toString());
        }
        return m;
    }

    /**
     * Each field is copied only when the key is present and not JSON null, so missing seat types
     * keep the model's defaults; getString also turns numeric values into text. An exception stops
     * the copying partway and returns the model as filled so far.
     */
    private TrainSeatTypesModel addToList(JSONObject o) {
        TrainSeatTypesModel m = new TrainSeatTypesModel();
        try {
            if(!o.isNull("A1")) m.setA1(o.getString("A1"));
            if(!o.isNull("A2")) m.setA2(o.getString("A2"));
            if(!o.isNull("A3")) m.setA3(o.getString("A3"));
            if(!o.isNull("A4")) m.setA4(o.getString("A4"));
            if(!o.isNull("A6")) m.setA6(o.getString("A6"));      //A6-- 高级软卧
            if(!o.isNull("A9")) m.setA9(o.getString("A9"));
            if(!o.isNull("P")) m.setP(o.getString("P"));         //特等座
            if(!o.isNull("O")) m.setO(o.getString("O"));         //二等座
            if(!o.isNull("M")) m.setM(o.getString("M"));         //一等座
            if(!o.isNull("WZ")) m.setWZ(o.getString("WZ"));     //无座
        } catch (Exception e) {

        }
        return m;
    }
}
