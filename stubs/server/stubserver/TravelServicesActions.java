package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Stand-in backend: the travel services (station waiting rooms, delays, ticket agencies, station
 * guides and Wi-Fi). Tables: travelservices_waiting_stations (BS_StationInfo),
 * travelservices_waiting_time (minutesBefore, minutesAfter: the service window around a train's
 * time), travelservices_station_trains (BS_TrainNumberInfo, by trstationName),
 * travelservices_late_list (LateTimeListModel, by focusStation), travelservices_late_details
 * (LateTimeDetailModel by time_allCc), travelservices_sale_agencies (TickerAgencyModel),
 * travelservices_wifi_cities (WiFiCity with its scenes, areas, rooms and access points);
 * the Wi-Fi logins are kept in travelservices_wifi_log.
 */
public class TravelServicesActions implements Actions {

    @Override
    public void register(StubServer s) {
        // ---- job 12: business waiting rooms
        s.on("@GoodsWaitingRoom.StationList", (p, store) -> store.table("travelservices_waiting_stations"));
        // the service window "HH:mm,HH:mm" around the train time sent ("HH:mm", possibly after a date)
        s.on("@GoodsWaitingRoom.WaitingTime", (p, store) -> {
            String time = str(p, "time");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{1,2}):(\\d{2})(?!.*\\d:\\d)").matcher(time == null ? "" : time);
            if (!m.find()) {
                throw new Fail(1, "no time given");
            }
            JsonObject rule = store.table("travelservices_waiting_time").get(0).getAsJsonObject();
            int minutes = Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2));
            return new JsonPrimitive(hhmm(minutes - rule.get("minutesBefore").getAsInt()) + ","
                    + hhmm(minutes + rule.get("minutesAfter").getAsInt()));
        });
        // the trains leaving a station; the app sends the name less its last character (北京站 -> 北京)
        s.on("@TrainTask.StationAllTrains", (p, store) -> {
            String station = str(p, "station");
            JsonArray out = new JsonArray();
            for (JsonElement e : store.table("travelservices_station_trains")) {
                if (station != null && e.getAsJsonObject().get("trstationName").getAsString().equals(station)) {
                    out.add(e);
                }
            }
            return out;
        });
        // ---- job 13: delays
        // the station's trains, those whose number holds trainKeyWord, page (0-based) of pageSize
        s.on("@TrainTask.GetBeingLateList", (p, store) -> {
            String key = str(p, "trainKeyWord");
            JsonArray rows = new JsonArray();
            for (JsonElement e : store.where("travelservices_late_list", "focusStation", str(p, "focusStation"))) {
                if (key == null || key.isEmpty() || e.getAsJsonObject().get("time_allCc").getAsString().toUpperCase().contains(key.toUpperCase())) {
                    rows.add(e);
                }
            }
            return page(rows, p);
        });
        s.on("@TrainTask.BeingLateDetails", (p, store) -> {
            for (JsonElement e : store.where("travelservices_late_details", "time_allCc", str(p, "time_allCc"))) {
                return e;
            }
            throw new Fail(1, "没有车次 " + str(p, "time_allCc") + " 的正晚点信息");
        });
        // ---- job 14: ticket agencies, station guides
        // the agencies nearest lat/lng first, with their distance in metres; 99 past the last page
        s.on("@GuideController.GetSaleAddrInfos", (p, store) -> {
            double lat = Double.parseDouble(str(p, "lat"));
            double lng = Double.parseDouble(str(p, "lng"));
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonElement e : store.table("travelservices_sale_agencies")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.addProperty("sadiDistance", String.valueOf(Math.round(distance(lat, lng,
                        row.get("sadiLatitude").getAsDouble(), row.get("sadiLongitude").getAsDouble()))));
                rows.add(row);
            }
            rows.sort((a, b) -> Long.compare(a.get("sadiDistance").getAsLong(), b.get("sadiDistance").getAsLong()));
            JsonArray all = new JsonArray();
            rows.forEach(all::add);
            JsonArray out = page(all, p);
            if (out.size() == 0) {
                throw new Fail(99, "没有更多代售点");
            }
            return out;
        });
        // the cities with station guides / station Wi-Fi, each with its stations
        s.on("@GoodsController.getMapCity", (p, store) -> store.table("travelservices_wifi_cities"));
        s.on("@GoodsController.getWIFICity", (p, store) -> store.table("travelservices_wifi_cities"));
        // a station's scene when it changed after wfsModifyTime (none otherwise)
        s.on("@GoodsController.getWifiMAC", (p, store) -> {
            String since = str(p, "wfsModifyTime");
            JsonArray out = new JsonArray();
            for (JsonObject scene : scenes(store)) {
                if (scene.get("wfsGuid").getAsString().equals(str(p, "wfsGuid"))
                        && (since == null || since.isEmpty() || scene.get("wfsModifyTime").getAsString().compareTo(since) > 0)) {
                    out.add(scene);
                }
            }
            return out;
        });
        // the scene one of whose access points has the MAC sent
        s.on("@GoodsController.getMACoflist", (p, store) -> {
            String mac = str(p, "wifiMAC");
            for (JsonObject scene : scenes(store)) {
                if (scene.toString().toLowerCase().contains("\"wfrlmac\":\"" + String.valueOf(mac).toLowerCase() + "\"")) {
                    JsonArray out = new JsonArray();
                    out.add(scene);
                    return out;
                }
            }
            throw new Fail(1, "不是车站WiFi");
        });
        // ---- job 15: Wi-Fi logins
        s.on("@UserActionLogController.WifiLog", (p, store) -> {
            JsonObject row = p.deepCopy();
            synchronized (store) {
                row.addProperty("id", store.nextId("travelservices_wifi_log", "id"));
                store.table("travelservices_wifi_log").add(row);
            }
            return new JsonPrimitive("ok");
        });
    }

    private static java.util.List<JsonObject> scenes(Store store) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement city : store.table("travelservices_wifi_cities")) {
            for (JsonElement scene : city.getAsJsonObject().getAsJsonArray("wiFiScenes")) {
                out.add(scene.getAsJsonObject());
            }
        }
        return out;
    }

    private static String hhmm(int minutes) {
        minutes = ((minutes % 1440) + 1440) % 1440;
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    /** Metres between two points (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** page (0-based) of pageSize rows, when sent. */
    private static JsonArray page(JsonArray rows, JsonObject p) {
        String page = str(p, "page"), size = str(p, "pageSize");
        if (page == null || size == null) {
            return rows;
        }
        int n = Integer.parseInt(size), from = Integer.parseInt(page) * n;
        JsonArray out = new JsonArray();
        for (int i = from; i < rows.size() && i < from + n; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static String str(JsonObject p, String name) {
        JsonElement e = p.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
