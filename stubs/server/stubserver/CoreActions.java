package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Stand-in backend: the core actions (start chain, system config, logs). Tables: core_system_config
 * (scClassify, scKey, scValue), core_log_interfaces (piicilInterfaceId, piicModifyTime: the
 * screens whose views are logged), and the logs kept: core_start_app_log, core_interface_log,
 * core_phone_error_log; core_useful_dates, core_ad_html and core_app_versions for the calendar,
 * the raffle ad page and the update check.
 */
public class CoreActions implements Actions {

    @Override
    public void register(StubServer s) {
        // a config value by its class and key (e.g. OrderCancel/Time, TrainTask/BookingTimeLimit)
        s.on("@TrainTask.SystemConfig", (p, store) -> config(store, str(p, "scClassify"), str(p, "scKey")));
        // delivery hours "start,end", booking date range in days, least waiting minutes
        s.on("@TrainTask.songpiaoTime", (p, store) -> config(store, str(p, "scClassify"), str(p, "scKey")));
        // minutes a booked ticket's delivery must lie ahead
        s.on("@TrainTask.bookingTime", (p, store) ->
                new JsonPrimitive(Long.parseLong(config(store, "TrainTask", "bookingTime").getAsString())));
        s.on("@UserActionLogController.StartAppLog", (p, store) -> log(store, "core_start_app_log", p));
        s.on("@UserActionLogController.InterfaceLog2", (p, store) -> log(store, "core_interface_log", p));
        // the screens to log, changed after the date sent (all without one), oldest first
        s.on("@UserActionLogController.UserViewLog", (p, store) -> {
            String date = str(p, "date");
            JsonArray out = new JsonArray();
            for (JsonElement e : store.table("core_log_interfaces")) {
                if (date == null || e.getAsJsonObject().get("piicModifyTime").getAsString().compareTo(date) > 0) {
                    out.add(e);
                }
            }
            return out;
        });
        // ---- core screens (calendar, ad page, update)
        // the dates a goods item can be booked on: {"dates": ["yyyy-MM-dd", ...]}, from
        // core_useful_dates (gcGuid, dayOffset: days from today, days: how many days on from it, 1 when
        // absent); the params name the goods by gcGuid, directly (GetUsefulDates) or in the list
        // "where" (GetUsefulDates2)
        s.on("@GoodsController.GetUsefulDates", (p, store) -> usefulDates(store, str(p, "gcGuid")));
        s.on("@GoodsController.GetUsefulDates2", (p, store) -> usefulDates(store, whereGcGuid(p)));
        // the html of a raffle ad page by its number (core_ad_html: cptiNumber, html)
        s.on("@Sweepstakes.GetAdHtml", (p, store) -> {
            for (JsonElement e : store.where("core_ad_html", "cptiNumber", str(p, "cptiNumber"))) {
                return e.getAsJsonObject().get("html");
            }
            throw new Fail(1, "no ad page " + str(p, "cptiNumber"));
        });
        // the newest version of an app (core_app_versions: app, level, amdContent, url); a url given
        // as a path is on this stand-in (system property aldara.server), which the app's download
        // (DefaultHttpClient, no proxy) reaches directly
        s.on("@phone_user.appupdate", (p, store) -> {
            for (JsonElement e : store.where("core_app_versions", "app", str(p, "app"))) {
                JsonObject v = e.getAsJsonObject().deepCopy();
                if (v.get("url").getAsString().startsWith("/")) {
                    v.addProperty("url", System.getProperty("aldara.server", "http://127.0.0.1:18765")
                            + v.get("url").getAsString());
                }
                return v;
            }
            throw new Fail(1, "no version of app " + str(p, "app"));
        });
        // the apk that core_app_versions' url names
        s.on("/download/aldara_travel.apk", (p, store) -> new JsonPrimitive("APK"));
        // "0" tells the app the error log is kept and its files can go
        s.on("@PhoneErrorLogController.AddPhoneErrorMsg", (p, store) -> {
            log(store, "core_phone_error_log", p);
            return new JsonPrimitive(0);
        });
    }

    private static JsonElement usefulDates(Store store, String gcGuid) {
        JsonArray dates = new JsonArray();
        java.time.LocalDate today = java.time.LocalDate.now();
        for (JsonElement e : store.where("core_useful_dates", "gcGuid", gcGuid)) {
            JsonObject row = e.getAsJsonObject();
            for (long d = 0; d < (row.has("days") ? row.get("days").getAsLong() : 1); d++) {
                dates.add(today.plusDays(row.get("dayOffset").getAsLong() + d).toString());
            }
        }
        JsonObject out = new JsonObject();
        out.add("dates", dates);
        return out;
    }

    /** gcGuid of the first entry of the "where" list (sent as a JSON array, or its text). */
    private static String whereGcGuid(JsonObject p) {
        JsonElement where = p.get("where");
        if (where != null && where.isJsonPrimitive()) {
            where = com.google.gson.JsonParser.parseString(where.getAsString());
        }
        if (where != null && where.isJsonArray() && where.getAsJsonArray().size() > 0) {
            return str(where.getAsJsonArray().get(0).getAsJsonObject(), "gcGuid");
        }
        return str(p, "gcGuid");
    }

    /** The time now, as the seeded rows give theirs (yyyy-MM-dd HH:mm:ss). */
    static String now() {
        return java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** The day now, as order numbers and pay serials begin (yyyyMMdd). */
    static String day() {
        return now().substring(0, 10).replace("-", "");
    }

    /** A named param as text, null when absent. */
    static String str(JsonObject p, String name) {
        JsonElement e = p.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonElement config(Store store, String classify, String key) throws Fail {
        for (JsonElement e : store.table("core_system_config")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("scClassify").getAsString().equals(classify) && row.get("scKey").getAsString().equals(key)) {
                return row.get("scValue");
            }
        }
        throw new Fail(-1, "no system config " + classify + "/" + key);
    }

    /** Keeps a log entry (the params sent, with an id) and answers its id. */
    private static JsonElement log(Store store, String table, JsonObject p) {
        JsonObject row = p.deepCopy();
        synchronized (store) {
            int id = store.nextId(table, "id");
            row.addProperty("id", id);
            store.table(table).add(row);
        }
        return new JsonPrimitive(row.get("id").getAsInt());
    }
}
