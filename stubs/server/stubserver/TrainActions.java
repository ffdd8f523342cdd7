package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in backend: the train ticket part's actions (stations, delivery cities and areas, saved
 * addresses, train lists with their stops and prices, delivery times and services, ticket orders)
 * and the 12306 queries, answered from the tables train_stations, train_cities, train_areas,
 * train_addresses, train_trains, train_services and train_tasks; a ticket order is placed through the orders
 * part's @OrderController.OrderAdd.
 */
public class TrainActions implements Actions {
    /** 12306 count fields and the seat names the app shows for them. */
    private static final String[][] SEATS = {{"swz_num", "商务座"}, {"tz_num", "特等座"}, {"zy_num", "一等座"},
            {"ze_num", "二等座"}, {"gr_num", "高级软卧"}, {"rw_num", "软卧"}, {"yw_num", "硬卧"}, {"rz_num", "软座"},
            {"yz_num", "硬座"}, {"wz_num", "无座"}, {"qt_num", "其他"}};

    @Override
    public void register(StubServer s) {
        // stations: by part of the name, or those of the located city
        s.on("@TrainTask.tt_trainStationSQL2", (p, st) -> {
            String name = str(p, "name");
            JsonArray out = new JsonArray();
            for (JsonElement e : st.table("train_stations")) {
                if (!name.isEmpty() && str(e.getAsJsonObject(), "trstationName").contains(name)) {
                    out.add(station(e.getAsJsonObject()));
                }
            }
            if (out.size() == 0) {
                throw new Fail(99, "没有找到车站");
            }
            return out;
        });
        s.on("@TrainTask.tt_trainStationSQL_Gps", (p, st) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.table("train_stations")) {
                String city = str(e.getAsJsonObject(), "city");
                if (!city.isEmpty() && (city.equals(str(p, "name")) || city.startsWith(str(p, "name")))) {
                    out.add(station(e.getAsJsonObject()));
                }
            }
            return out;
        });
        // delivery cities and areas
        s.on("@TrainTicket.TrainTickets", (p, st) -> st.table("train_cities"));
        s.on("@TrainTask.TicketSendArea", (p, st) -> st.table("train_areas"));
        s.on("@TrainTask.getSendTicketPrice", (p, st) -> new JsonPrimitive(priceAt(st, num(p, "lat"), num(p, "lng"))));
        s.on("@TrainTask.SongpiaoPrice", (p, st) -> {
            JsonObject a = first(st.where("train_addresses", "aid", str(p, "aid")));
            if (a == null) {
                throw new Fail(99, "地址不存在");
            }
            return new JsonPrimitive(priceAt(st, num(a, "alat"), num(a, "alng")));
        });
        // saved addresses
        s.on("@TrainTask.AddressSQL", (p, st) -> {
            JsonArray out = st.where("train_addresses", "uid", str(p, "uid"));
            if (out.size() == 0) {
                throw new Fail(99, "暂无收货地址");
            }
            return out;
        });
        s.on("@TrainTask.AddressSQLc", (p, st) -> {
            JsonArray out = st.where("train_addresses", "aid", str(p, "aid"));
            if (out.size() == 0) {
                throw new Fail(99, "地址不存在");
            }
            return out;
        });
        s.on("@TrainTask.AddressADDUP", (p, st) -> {
            for (String k : new String[]{"aName", "aPhone", "aAddress"}) {
                if (str(p, k).isEmpty()) {
                    throw new Fail(1, "地址信息不全");
                }
            }
            JsonObject a = first(st.where("train_addresses", "aid", str(p, "aid")));
            if (a == null) {
                a = new JsonObject();
                a.addProperty("aid", String.valueOf(st.nextId("train_addresses", "aid")));
                st.table("train_addresses").add(a);
            }
            for (String k : new String[]{"uid", "aName", "aPhone", "aCity", "aStreet", "aDoorplate", "aAddress", "alat", "alng"}) {
                a.addProperty(k, str(p, k));
            }
            a.addProperty("address", str(a, "aCity") + str(a, "aStreet") + str(a, "aDoorplate") + str(a, "aAddress"));
            return new JsonPrimitive("保存成功");
        });
        s.on("@TrainTask.AddressDelete", (p, st) -> {
            JsonObject a = first(st.where("train_addresses", "aid", str(p, "aid")));
            if (a == null) {
                throw new Fail(99, "地址不存在");
            }
            st.table("train_addresses").remove(a);
            return new JsonPrimitive("删除成功");
        });
        // 12306: trains between two stations, a train's stops, its prices
        s.on("/otn/lcxxcx/query", (p, st) -> {
            JsonArray datas = new JsonArray();
            String date = str(p, "queryDate").replace("-", "");
            for (JsonElement e : st.table("train_trains")) {
                JsonObject t = e.getAsJsonObject();
                if (str(t, "from_station_telecode").equals(str(p, "from_station"))
                        && str(t, "to_station_telecode").equals(str(p, "to_station"))) {
                    JsonObject row = t.deepCopy();
                    row.remove("stops");
                    row.remove("prices");
                    // The same trains come back for any date: the date asked is only stamped on
                    // each row as start_train_date, whereas 12306 answers with the trains that run
                    // on the date queried.
                    row.addProperty("start_train_date", date);
                    datas.add(row);
                }
            }
            return wrap("datas", datas);
        });
        s.on("/otn/czxx/queryByTrainNo", (p, st) -> {
            JsonObject t = first(st.where("train_trains", "train_no", str(p, "train_no")));
            return wrap("data", t == null ? new JsonArray() : t.getAsJsonArray("stops"));
        });
        s.on("/otn/leftTicket/queryTicketPrice", (p, st) -> {
            JsonObject t = first(st.where("train_trains", "train_no", str(p, "train_no")));
            JsonObject out = new JsonObject();
            out.add("data", t == null ? new JsonObject() : t.getAsJsonObject("prices"));
            return out;
        });
        // the trains the app may book: 12306 trains with what this service can sell of each
        s.on("@TrainTask.GetTrainTimesList", (p, st) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : list(p.get("tnModList"))) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                JsonArray seats = new JsonArray();
                boolean some = false;
                for (String[] seat : SEATS) {
                    String n = str(t, seat[0]);
                    if (n.isEmpty() || n.equals("--")) {
                        continue;
                    }
                    // sold as 选择座位 sells: only a seat that 12306 shows as 有 can be picked there
                    boolean has = n.equals("有");
                    some |= has;
                    JsonArray row = new JsonArray();
                    row.add(seat[1]);
                    row.add(has ? "有票" : "无票");
                    row.add(has ? "1" : "0");
                    seats.add(row);
                }
                t.add("seatList", seats);
                t.addProperty("canBook", some ? "1" : "0");
                t.addProperty("error_msg", some ? "" : "该车次已无余票");
                t.addProperty("diffDay", "0".equals(str(t, "day_difference")) || str(t, "day_difference").isEmpty()
                        ? "" : "+" + str(t, "day_difference") + "天");
                out.add(t);
            }
            return out;
        });
        // the booking check before confirming: the count asked against what 12306 shows
        s.on("@OrderController.orderCombination", (p, st) -> {
            JsonObject r = new JsonObject();
            String sum = str(p, "ticketSum");
            int n = (int) num(p, "number");
            if (n <= 0) {
                r.addProperty("decide", "0");
                r.addProperty("value", "请先添加乘客");
            } else if (sum.equals("无") || sum.equals("0") || (sum.matches("\\d+") && n > Integer.parseInt(sum))) {
                r.addProperty("decide", "0");
                r.addProperty("value", str(p, "ticketCode") + "余票不足");
            } else {
                r.addProperty("decide", "1");
                r.addProperty("value", "");
            }
            return new JsonPrimitive(r.toString());
        });
        // delivery: goods class, payment ways, pay account, delivery times, services
        s.on("@GoodsController.SqlgcGuid", (p, st) -> new JsonPrimitive("gc-" + str(p, "gcClassNo")));
        s.on("@GoodsController.GetPayment", (p, st) -> {
            JsonObject r = new JsonObject();
            r.addProperty("abpPayment", "3");
            return new JsonPrimitive(r.toString());
        });
        s.on("@TrainTask.GetDeliveryTime3_NGY", (p, st) -> deliveryTime(str(p, "time")));
        s.on("@GoodsController.newGetServiceList", (p, st) -> st.table("train_services"));
        // a package tour's trains: the way out and back on the tour's dates, for its group
        s.on("@TrainTaskController.GetTrainTask", (p, st) -> {
            JsonArray out = new JsonArray();
            for (String mark : new String[]{"往", "返"}) {
                for (JsonElement e : st.table("train_tasks")) {
                    JsonObject t = e.getAsJsonObject();
                    // out from the departure's city: "南宁市", "南宁" or a station of it ("南宁东站")
                    if (mark.equals(str(t, "taskMark")) && (!mark.equals("往")
                            || str(p, "fromAddress").startsWith(str(t.getAsJsonObject("task"), "pStartReason").replaceAll("市$", "")))) {
                        out.add(single(t, day(str(p, "toDate"), (int) num(t, "dayOffset")), str(p, "count")));
                        break;
                    }
                }
            }
            if (out.size() < 2) {
                throw new Fail(99, "没有可选车次");
            }
            return out;
        });
        s.on("@TrainTaskController.GetTrainTaskList", (p, st) -> {
            String mark = "true".equals(str(p, "type")) ? "往" : "返";
            int page = (int) num(p, "pageIndex");
            JsonObject main = new JsonObject();
            JsonArray groups = new JsonArray();
            for (JsonElement e : st.table("train_tasks")) {
                JsonObject t = e.getAsJsonObject();
                if (!mark.equals(str(t, "taskMark"))) {
                    continue;
                }
                // the earliest meeting, before every train listed
                if (!main.has("tbetTime") || str(t, "tbetTime").compareTo(str(main, "tbetTime")) < 0) {
                    main.add("tbetTime", t.get("tbetTime"));
                    main.add("tbetAddress", t.get("tbetAddress"));
                }
                String date = day(str(p, "toDate"), (int) num(t, "dayOffset") + page);
                JsonObject group = groups.size() == 0 ? new JsonObject() : groups.get(0).getAsJsonObject();
                if (groups.size() == 0) {
                    group.addProperty("startDate", date);
                    group.add("trainTaskList", new JsonArray());
                    groups.add(group);
                }
                JsonObject task = t.getAsJsonObject("task").deepCopy();
                task.addProperty("remailCount", str(p, "count"));
                group.getAsJsonArray("trainTaskList").add(task);
            }
            main.add("trainTask", mark.equals("往") && page > 0 ? new JsonArray() : groups);
            return main;
        });
        // a ticket order: priced here (tickets and delivery service), then kept as the orders part
        // keeps every order (@OrderController.OrderAdd), so it shows in the order lists
        s.on("@OrderController.OrderAddForTrainTickets2", (p, st) -> {
            JsonObject o = obj(p.get("ordermodel"));
            if (o == null || list(o.get("orderchildmodel")).size() == 0) {
                throw new Fail(1, "订单信息不全");
            }
            JsonArray rec = list(o.get("orderreceiptmodel"));
            if (rec.size() == 0 || str(rec.get(0).getAsJsonObject(), "receiptName").isEmpty()) {
                throw new Fail(1, "请选择收货人");
            }
            priced(st, o, "serviceGuid", str(p, "gtGuid"));
            o.addProperty("swGuid", str(p, "swGuid"));
            o.addProperty("seatTypeInt12306", str(p, "seatTypeInt12306"));
            JsonObject add = new JsonObject();
            JsonArray models = new JsonArray();
            models.add(o);
            add.add("ordermodel", models);
            JsonObject reply = s.call("@OrderController.OrderAdd", add);
            if (reply.get("code").getAsInt() != 0) {
                throw new Fail(reply.get("code").getAsInt(), reply.get("msg").getAsString());
            }
            return reply.get("return");
        });
    }

    /** A ticket order priced: its lines' sums and the delivery service whose key is guid. */
    static void priced(Store st, JsonObject o, String key, String guid) {
        double sum = 0;
        int people = 0;
        for (JsonElement c : list(o.get("orderchildmodel"))) {
            sum += num(c.getAsJsonObject(), "orderchildSum");
            people += list(c.getAsJsonObject().get("orderChildCustomers")).size();
        }
        for (JsonElement e : st.table("train_services")) {
            if (str(e.getAsJsonObject(), key).equals(guid)) {
                // charged per servicePriceUnit ("2张": per 2 tickets, rounded up), as the confirm screen does
                String unit = str(e.getAsJsonObject(), "servicePriceUnit");
                sum += num(e.getAsJsonObject(), "servicePrice") * Math.ceil(people / Double.parseDouble(unit.substring(0, unit.length() - 1)));
            }
        }
        o.addProperty("orderTotal", String.format("%.2f", sum));
        o.addProperty("orderRealPay", String.format("%.2f", sum));
    }

    private static JsonObject single(JsonObject t, String date, String count) {
        JsonObject o = new JsonObject();
        JsonObject task = t.getAsJsonObject("task").deepCopy();
        task.addProperty("remailCount", count);
        o.add("trainTask", task);
        o.addProperty("startDate", date);
        o.addProperty("taskMark", str(t, "taskMark"));
        return o;
    }

    /** The day (yyyy-MM-dd) days after the date that text starts with. */
    private static String day(String text, int days) throws Fail {
        SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(d.parse(text.length() >= 10 ? text.substring(0, 10) : text));
            c.add(Calendar.DAY_OF_MONTH, days);
            return d.format(c.getTime());
        } catch (ParseException e) {
            throw new Fail(1, "日期有误");
        }
    }

    /** "price,area guid" of the delivery area holding the point, "0" when none does. */
    private static String priceAt(Store st, double lat, double lng) {
        for (JsonElement e : st.table("train_areas")) {
            JsonObject a = e.getAsJsonObject();
            if (distance(lat, lng, num(a, "scanpointLat"), num(a, "scanpointLng")) <= num(a, "scanpointRadius")) {
                return str(a, "price") + "," + str(a, "scanGuid");
            }
        }
        return "0";
    }

    /** Metres between two points (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /**
     * Ticket delivery for a train leaving at time ("yyyy-MM-dd HH:mm"): two days or more ahead,
     * door or station on the days from tomorrow to the day before; one day ahead, door only
     * tomorrow; sooner, station only.
     */
    private static JsonObject deliveryTime(String time) throws Fail {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
        Date dep;
        try {
            dep = f.parse(time);
        } catch (ParseException e) {
            throw new Fail(1, "发车时间有误");
        }
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long days = (dep.getTime() - day.getTimeInMillis()) / 86400000L;
        JsonObject m = new JsonObject();
        JsonArray dates = new JsonArray();
        for (int i = 1; i < days && dates.size() < 3; i++) {
            Calendar c = (Calendar) day.clone();
            c.add(Calendar.DAY_OF_MONTH, i);
            dates.add(d.format(c.getTime()));
        }
        String state = days >= 2 ? "3" : days == 1 ? "1" : "2";
        if (days == 1) {
            Calendar c = (Calendar) day.clone();
            c.add(Calendar.DAY_OF_MONTH, 1);
            dates.add(d.format(c.getTime()));
        }
        String today = d.format(day.getTime());
        m.addProperty("state_13", state);
        m.addProperty("state", days >= 2 ? "0" : days == 1 ? "1" : "2");
        m.add("list", dates);
        m.addProperty("date", today);
        m.addProperty("time", today + " 09:00," + today + " 18:00");
        m.addProperty("time_door", today + " 09:00," + today + " 18:00");
        m.addProperty("time_station", time.substring(0, 10) + " 07:00," + time);
        m.addProperty("msg", "距发车时间较近，请到车站取票");
        m.addProperty("msg_door", days >= 1 ? "" : "距发车时间太近，无法送票上门");
        m.addProperty("msg_station", "");
        JsonObject templet = new JsonObject();
        templet.addProperty("station", str(m, "time_station"));
        m.add("templet", templet);
        return m;
    }

    private static JsonObject station(JsonObject s) {
        JsonObject o = new JsonObject();
        o.add("trstationName", s.get("trstationName"));
        o.add("trstationCoding", s.get("trstationCoding"));
        return o;
    }

    private static JsonObject wrap(String key, JsonArray rows) {
        JsonObject data = new JsonObject();
        data.add(key, rows);
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.addProperty("status", true);
        return out;
    }

    private static JsonObject first(JsonArray a) {
        return a.size() == 0 ? null : a.get(0).getAsJsonObject();
    }

    /** A JSON array sent as an array or as its text; anything else is empty. */
    static JsonArray list(JsonElement e) {
        if (e != null && e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        if (e != null && e.isJsonPrimitive()) {
            JsonElement p = JsonParser.parseString(e.getAsString());
            if (p.isJsonArray()) {
                return p.getAsJsonArray();
            }
        }
        return new JsonArray();
    }

    /** A JSON object sent as an object or as its text. */
    private static JsonObject obj(JsonElement e) {
        if (e != null && e.isJsonObject()) {
            return e.getAsJsonObject();
        }
        if (e != null && e.isJsonPrimitive()) {
            JsonElement p = JsonParser.parseString(e.getAsString());
            if (p.isJsonObject()) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k).replace("¥", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
