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
 * travelservices_late_list (LateTimeListModel less its date, today's, by focusStation or a stop),
 * travelservices_late_details (LateTimeDetailModel by time_allCc, less its date and its stops'
 * states, which it answers for the day asked), travelservices_sale_agencies (TickerAgencyModel),
 * travelservices_wifi_cities (WiFiCity with its scenes, areas, rooms and access points);
 * the Wi-Fi logins are kept in travelservices_wifi_log; travelservices_train_orders (OrderTicket
 * with its tickets and their ticketContacts, by orderedId = the order list's orderGuid).
 */
public class TravelServicesActions implements Actions {

    @Override
    public void register(StubServer s) {
        registerTicketOrders(s);
        // ---- business waiting rooms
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
        // an entity coupon code typed on a waiting-room order: its name when it can be used
        s.on("@GoodsController.booletEntityTicketDet2", (p, store) -> {
            for (JsonElement e : store.where("travelservices_entity_tickets", "etdNum", str(p, "etdNum"))) {
                if (e.getAsJsonObject().get("used").getAsBoolean()) {
                    throw new Fail(2, "该票券已使用");
                }
                return e.getAsJsonObject().get("gName");
            }
            throw new Fail(1, "票券码无效");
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
        // ---- a ticket-business order opened for editing, by its id (orderGuid)
        s.on("@TrainTask.SqlTrainOrder", (p, store) -> {
            for (JsonElement e : store.where("travelservices_train_orders", "orderedId", str(p, "orderId"))) {
                return e;
            }
            throw new Fail(1, "订单不存在");
        });
        // ---- delays
        // the station's trains (seeded under it, or stopping there as their detail gives the stops,
        // with the time and state at that stop on today's run), those whose number holds trainKeyWord, page (0-based) of pageSize
        s.on("@TrainTask.GetBeingLateList", (p, store) -> {
            String key = str(p, "trainKeyWord");
            java.time.LocalDate today = java.time.LocalDate.now();
            JsonArray rows = new JsonArray();
            for (JsonElement e : store.table("travelservices_late_list")) {
                e = lateAt(store, e.getAsJsonObject(), String.valueOf(str(p, "focusStation")), today);
                if (e != null && (key == null || key.isEmpty() || e.getAsJsonObject().get("time_allCc").getAsString().toUpperCase().contains(key.toUpperCase()))) {
                    JsonObject row = e.getAsJsonObject().deepCopy();
                    row.addProperty("time_Initial_time", today.toString()); // today's run
                    rows.add(row);
                }
            }
            return page(rows, p);
        });
        // the train's run of the day asked (time_Initial_time, today when none), its stops as they stand now
        s.on("@TrainTask.BeingLateDetails", (p, store) -> {
            for (JsonElement e : store.where("travelservices_late_details", "time_allCc", str(p, "time_allCc"))) {
                java.time.LocalDate day;
                try {
                    day = java.time.LocalDate.parse(String.valueOf(str(p, "time_Initial_time")).split(" ")[0]);
                } catch (java.time.format.DateTimeParseException ex) {
                    day = java.time.LocalDate.now();
                }
                return runOn(e.getAsJsonObject(), day);
            }
            throw new Fail(1, "没有车次 " + str(p, "time_allCc") + " 的正晚点信息");
        });
        // ---- ticket agencies, station guides
        // the agencies nearest lat/lng first, with their distance in metres; 99 past the last page
        s.on("@GuideController.GetSaleAddrInfos", (p, store) -> {
            if (str(p, "lat") == null || str(p, "lng") == null) {
                throw new Fail(1, "未获取到您的位置");
            }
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
        // ---- Wi-Fi logins
        // the station Wi-Fi's gateway: any page asked for before login answers the portal's
        // login address (with the session the approval needs)
        s.on("/", (p, store) -> store.table("travelservices_portal").get(0).getAsJsonObject().get("redirect"));
        // the portal's approval page beside its login page: the plain text "ok" when the session
        // and client key are the login's and verifycode is the md5 (lower-case hex) of
        // "sessionkey-meid-username-usertype-clientkey-wifi2000-MAC", the MAC being clientid's
        // decimal bytes in two-digit hex joined by ':'; "fail" otherwise
        s.on("/wifi/app.jsp", (p, store) -> {
            String login = store.table("travelservices_portal").get(0).getAsJsonObject().get("redirect").getAsString();
            java.util.List<String> mac = new java.util.ArrayList<>();
            for (String b : String.valueOf(str(p, "clientid")).split(",")) {
                mac.add(b.matches("\\d+") ? String.format("%02x", Integer.parseInt(b)) : b);
            }
            String code;
            try {
                StringBuilder hex = new StringBuilder();
                for (byte b : java.security.MessageDigest.getInstance("MD5").digest(String.join("-", str(p, "sessionkey"),
                        str(p, "meid"), str(p, "username"), str(p, "usertype"), str(p, "clientkey"), "wifi2000",
                        String.join(":", mac)).getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                    hex.append(String.format("%02x", b & 0xff));
                }
                code = hex.toString();
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            String answer = login.contains("sessionkey=" + str(p, "sessionkey") + "&") && login.contains("clientkey=" + str(p, "clientkey") + "&")
                    && code.equals(str(p, "verifycode")) ? "ok" : "fail";
            // the body as it is, not as a JSON string
            return new JsonElement() {
                @Override
                public JsonElement deepCopy() {
                    return this;
                }

                @Override
                public String toString() {
                    return answer;
                }
            };
        });
        s.on("@UserActionLogController.WifiLog", (p, store) -> {
            JsonObject row = p.deepCopy();
            synchronized (store) {
                row.addProperty("id", store.nextId("travelservices_wifi_log", "id"));
                store.table("travelservices_wifi_log").add(row);
            }
            return new JsonPrimitive("ok");
        });
        raffles(s);
        hotels(s);
        timetablesAndOrders(s);
    }

    /** Raffles (travelservices_raffles, _raffle_prizes, _raffle_logs), notices, raffle codes. */
    private void raffles(StubServer s) {
        // the raffles on now, with the draws the user has left
        s.on("@Sweepstakes.SqlGetLotteryActivity", (p, store) -> activeRaffles(store, str(p, "uid")));
        s.on("@Sweepstakes.getlaLotteryActivity", (p, store) -> activeRaffles(store, str(p, "luUserGuid")));
        s.on("@Sweepstakes.SqlActivityDetails", (p, store) -> withDrawsLeft(store, raffle(store, str(p, "laGuid")), str(p, "iDUser")));
        // a draw: the activity's first prize still in stock ("0"), none left ("1"); the user's
        // draws are limited to laUserLimit
        s.on("@Sweepstakes.DoGoodsLottery2", (p, store) -> {
            String uid = str(p, "uid");
            if (uid == null || uid.isEmpty()) {
                throw new Fail(3, "请先登录");
            }
            JsonObject raffle = raffle(store, str(p, "laGuid"));
            synchronized (store) {
                if (drawsLeft(store, raffle, uid) <= 0) {
                    throw new Fail(2, "您的抽奖次数已用完");
                }
                JsonObject result = new JsonObject();
                result.addProperty("laResultPageUrl", raffle.get("laResultPageUrl").getAsString());
                JsonObject log = new JsonObject();
                log.addProperty("luUserGuid", uid);
                // the drawing user's phone number, which the winners list shows masked
                store.where("passport_users", "uId", uid).forEach(u -> log.add("uPhoneNo", u.getAsJsonObject().get("uPhoneNo")));
                log.addProperty("ActivityGuid", raffle.get("laGuid").getAsString());
                log.addProperty("ActivityName", raffle.get("laName").getAsString());
                log.add("ActivityUrl", raffle.get("laPageUrl"));
                log.addProperty("IsOverTime", false); // just drawn
                log.addProperty("LimitTime", 24 - java.time.LocalTime.now().getHour()); // hours left of the draw's day
                for (String k : new String[] {"laResultPageUrl", "laInfo", "laWinType", "expiredIsOk"}) {
                    log.add(k, raffle.get(k));
                }
                log.addProperty("luCreateTime", CoreActions.now());
                log.addProperty("luWinTime", java.time.LocalDate.now().toString());
                for (JsonElement e : store.where("travelservices_raffle_prizes", "laGuid", raffle.get("laGuid").getAsString())) {
                    JsonObject prize = e.getAsJsonObject();
                    if (prize.get("stock").getAsInt() > 0) {
                        prize.addProperty("stock", prize.get("stock").getAsInt() - 1);
                        result.addProperty("stateNo", "0");
                        result.addProperty("gName", prize.get("lpPrizeInfo").getAsString());
                        result.addProperty("etpeGuid", prize.get("etpeGuid").getAsString());
                        for (String k : new String[] {"lpRanking", "lpPrizeInfo", "lpGtGuid", "lpSupplier"}) {
                            log.add(k, prize.get(k));
                        }
                        log.addProperty("luPrizeGetState", "0");
                        log.addProperty("luCode", "RF" + (2000 + store.table("travelservices_raffle_logs").size()));
                        // a prize's e-ticket becomes the winner's: its room's (lpGtGuid) e-ticket, the prize's count
                        for (JsonElement t : store.where("travelhome_etickets", "etpeGtGuid", prize.get("lpGtGuid").getAsString())) {
                            JsonObject won = t.getAsJsonObject().deepCopy();
                            won.add("etpeGuid", prize.get("etpeGuid"));
                            won.addProperty("etpeUserId", uid);
                            won.add("etpeCount", prize.get("etpeCount"));
                            won.add("etpeInitCount", prize.get("etpeCount"));
                            won.addProperty("etpeCreateTime", java.time.LocalDate.now().toString());
                            won.addProperty("etpeFrom", "抽奖");
                            store.table("travelhome_etickets").add(won);
                            break;
                        }
                        break;
                    }
                }
                if (!result.has("stateNo")) {
                    result.addProperty("stateNo", "1");
                    result.addProperty("gName", "很遗憾，您没有中奖");
                    log.addProperty("lpRanking", "");
                }
                store.table("travelservices_raffle_logs").add(log);
                return result;
            }
        });
        // the user's wins, newest first
        s.on("@Sweepstakes.GetLotteryUserLogs", (p, store) -> {
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonElement e : store.where("travelservices_raffle_logs", "luUserGuid", str(p, "luUserGuid"))) {
                if (!e.getAsJsonObject().get("lpRanking").getAsString().isEmpty()) {
                    rows.add(e.getAsJsonObject());
                }
            }
            rows.sort((a, b) -> b.get("luCreateTime").getAsString().compareTo(a.get("luCreateTime").getAsString()));
            JsonArray out = new JsonArray();
            rows.forEach(out::add);
            return out;
        });
        // the days a raffle had winners, newest first
        s.on("@Sweepstakes.GetLotteryDates", (p, store) -> {
            java.util.TreeSet<String> days = new java.util.TreeSet<>(java.util.Collections.reverseOrder());
            for (JsonElement e : store.where("travelservices_raffle_logs", "ActivityGuid", str(p, "activityId"))) {
                if (!e.getAsJsonObject().get("lpRanking").getAsString().isEmpty()) {
                    days.add(e.getAsJsonObject().get("luWinTime").getAsString());
                }
            }
            JsonArray out = new JsonArray();
            days.forEach(out::add);
            return out;
        });
        // a day's winners: {DateTime, PhoneNumber: [{uPhoneNo, lpRanking, lpPrizeInfo}]}
        s.on("@Sweepstakes.GetWinningRecord", (p, store) -> {
            JsonArray winners = new JsonArray();
            for (JsonElement e : store.where("travelservices_raffle_logs", "ActivityGuid", str(p, "laGuid"))) {
                JsonObject log = e.getAsJsonObject();
                if (log.get("luWinTime").getAsString().equals(str(p, "luWinTime")) && !log.get("lpRanking").getAsString().isEmpty()) {
                    JsonObject w = new JsonObject();
                    w.add("uPhoneNo", log.has("uPhoneNo") ? log.get("uPhoneNo") : new JsonPrimitive(""));
                    w.add("lpRanking", log.get("lpRanking"));
                    w.add("lpPrizeInfo", log.get("lpPrizeInfo"));
                    winners.add(w);
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("DateTime", str(p, "luWinTime"));
            out.add("PhoneNumber", winners);
            return out;
        });
        // the raffle a code typed under a QR code stands for
        s.on("@GoodsController.QRCodeParam", (p, store) -> {
            for (JsonElement e : store.where("travelservices_qr_codes", "qrcpManualCode", str(p, "qrcpManualCode"))) {
                return e.getAsJsonObject().get("param");
            }
            throw new Fail(1, "抽奖码错误");
        });
        // railway notices, newest first, page (0-based) of pageSize
        s.on("@GoodsController.ReadAnnouncementList", (p, store) -> {
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            store.table("travelservices_announcements").forEach(e -> rows.add(e.getAsJsonObject()));
            rows.sort((a, b) -> b.get("aCreateTime").getAsString().compareTo(a.get("aCreateTime").getAsString()));
            JsonArray all = new JsonArray();
            rows.forEach(all::add);
            return page(all, p);
        });
        s.on("@GoodsController.AnnouncementDetails", (p, store) -> {
            for (JsonElement e : store.where("travelservices_announcements", "aGuid", str(p, "aGuid"))) {
                return e;
            }
            throw new Fail(1, "公告不存在");
        });
    }

    /**
     * Hotels, tourist guides and cars for rent (travelservices_shops by type 0, 1,
     * 2; type 3 the other group-buy shops), their rooms (travelservices_rooms; groupBuy marks the
     * group-buying ones, keyID the deal's gid), room types, evaluations, and the group buys
     * (travelservices_groupbuys, _groupbuy_classes).
     */
    private void hotels(StubServer s) {
        s.on("@phone_user.SQLHotel", (p, store) -> shops(store, p, 0));
        s.on("@phone_user.SQLTouristGuide", (p, store) -> shops(store, p, 1));
        s.on("@phone_user.SQLCar", (p, store) -> shops(store, p, 2));
        s.on("@phone_user.HotelDetails", (p, store) -> shop(store, str(p, "shopid")));
        s.on("@phone_user.GroupDetails", (p, store) -> shop(store, str(p, "shopid")));
        // the rooms of a shop, of the room type gaids when one is chosen
        s.on("@phone_user.RoomScreeningResults", (p, store) -> {
            String type = str(p, "gaids");
            JsonArray out = new JsonArray();
            for (JsonElement e : store.where("travelservices_rooms", "shopid", str(p, "shopid"))) {
                JsonObject room = e.getAsJsonObject();
                if (!room.get("groupBuy").getAsBoolean() && (type == null || type.isEmpty() || room.get("typeID").getAsString().equals(type))) {
                    out.add(room);
                }
            }
            return out;
        });
        // the shop's group-buy rows of the deal gaids (the deal's gid is its row's keyID)
        s.on("@phone_user.RoomGroupBuy", (p, store) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : store.where("travelservices_rooms", "shopid", str(p, "shopid"))) {
                if (e.getAsJsonObject().get("groupBuy").getAsBoolean() && matches(e.getAsJsonObject(), "keyID", str(p, "gaids"))) {
                    out.add(e);
                }
            }
            return out;
        });
        // the pictures of a shop's rooms / of one room
        s.on("@phone_user.RoomImg", (p, store) -> store.where("travelservices_rooms", "shopid", str(p, "shopid")));
        s.on("@phone_user.AttrPhoto", (p, store) -> store.where("travelservices_rooms", "keyID", str(p, "gaid")));
        s.on("@phone_user.HotelGoods", (p, store) -> store.where("travelservices_room_types", "shopid", str(p, "shopid")));
        s.on("@phone_user.StoreEvaluation", (p, store) -> store.where("travelservices_evaluations", "shopid", str(p, "shopid")));
        s.on("@phone_user.GoodsEval", (p, store) -> store.where("travelservices_evaluations", "gid", str(p, "gid")));
        s.on("@phone_user.GroupBuy2", (p, store) -> store.table("travelservices_groupbuy_classes"));
        // group buys of a class in a city whose name holds text, page (1-based) of pageSize
        s.on("@phone_user.GroupBuyList", (p, store) -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : store.table("travelservices_groupbuys")) {
                JsonObject g = e.getAsJsonObject();
                if (matches(g, "gClassID", str(p, "gClassID")) && contains(str(p, "adress"), g.get("adress").getAsString())
                        && contains(g.get("name").getAsString(), str(p, "text"))) {
                    rows.add(g);
                }
            }
            return pageFromOne(rows, p);
        });
        // the names of the group buys holding the words typed
        s.on("@phone_user.GroupSearch", (p, store) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : store.table("travelservices_groupbuys")) {
                String name = e.getAsJsonObject().get("name").getAsString();
                if (contains(name, str(p, "name"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("name", name);
                    out.add(row);
                }
            }
            return out;
        });
    }

    /** The shops of a type, filtered by name, city, stars (cars: property_1) and price, page 1-based. */
    private static JsonArray shops(Store store, JsonObject p, int type) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : store.where("travelservices_shops", "type", String.valueOf(type))) {
            JsonObject shop = e.getAsJsonObject();
            double price = shop.get("discount_price").getAsDouble();
            String min = str(p, "pricemin"), max = str(p, "pricemax");
            if (contains(shop.get("name").getAsString(), str(p, "shopName"))
                    && contains(shop.get("adress").getAsString(), str(p, "adress"))
                    && matches(shop, "starRating", str(p, "starRating"))
                    && matches(shop, "property_1", str(p, "property_1"))
                    && (min == null || min.isEmpty() || price >= Double.parseDouble(min))
                    && (max == null || max.isEmpty() || price <= Double.parseDouble(max))) {
                rows.add(shop);
            }
        }
        return pageFromOne(rows, p);
    }

    private static JsonArray shop(Store store, String shopid) throws Fail {
        JsonArray out = store.where("travelservices_shops", "shopid", shopid);
        if (out.size() == 0) {
            throw new Fail(1, "商家不存在");
        }
        return out;
    }

    /** True when nothing is asked for, or the row's field is what is asked for. */
    private static boolean matches(JsonObject row, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || (row.has(field) && row.get(field).getAsString().equals(wanted));
    }

    private static boolean contains(String text, String part) {
        return part == null || part.isEmpty() || (text != null && text.contains(part));
    }

    /** pageIndex (1-based) of pageSize rows, when sent. */
    private static JsonArray pageFromOne(JsonArray rows, JsonObject p) {
        String index = str(p, "pageIndex"), size = str(p, "pageSize");
        if (index == null || size == null || index.isEmpty() || size.isEmpty()) {
            return rows;
        }
        JsonObject q = new JsonObject();
        q.addProperty("page", String.valueOf(Math.max(0, Integer.parseInt(index) - 1)));
        q.addProperty("pageSize", size);
        return page(rows, q);
    }

    /**
     * E-tickets given to a user, station timetables and a train's stops
     * (travelservices_timetable, its departures today's, _train_stops), hotel orders (travelservices_hotel_orders).
     */
    private void timetablesAndOrders(StubServer s) {
        // the e-ticket classes sold for the waiting rooms
        s.on("@EticketController.GetEticketClassByAll", (p, store) -> {
            JsonArray out = new JsonArray();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (JsonElement e : store.table("travelhome_etickets")) {
                JsonObject t = e.getAsJsonObject();
                if (seen.add(t.get("gcGuid").getAsString())) {
                    JsonObject c = new JsonObject();
                    c.add("gcGuid", t.get("gcGuid"));
                    c.add("gcName", t.get("gcName"));
                    c.add("gcClassNo", t.get("gcClassNo"));
                    c.addProperty("gcCode", t.get("gcClassNo").getAsString());
                    out.add(c);
                }
            }
            return out;
        });
        // the user takes the e-tickets given to his phone number: each gift becomes his ticket
        s.on("@EticketController.EticketGivingReceive", (p, store) -> {
            JsonArray users = store.where("passport_users", "uId", str(p, "uid"));
            if (users.size() == 0) {
                throw new Fail(1, "请先登录");
            }
            String phone = users.get(0).getAsJsonObject().get("uPhoneNo").getAsString();
            int taken = 0;
            synchronized (store) {
                for (JsonElement e : store.table("travelhome_eticket_uses")) {
                    JsonObject use = e.getAsJsonObject();
                    if ("2".equals(str(use, "etpeurUseType")) && phone.equals(str(use, "etpeurUseTarget")) && !use.has("received")) {
                        use.addProperty("received", true);
                        for (JsonElement t : store.where("travelhome_etickets", "etpeGuid", str(use, "etpeGuid"))) {
                            JsonObject mine = t.getAsJsonObject().deepCopy();
                            mine.addProperty("etpeGuid", str(use, "etpeGuid") + "-" + str(p, "uid") + "-" + (++taken));
                            mine.addProperty("etpeUserId", str(p, "uid"));
                            mine.addProperty("etpeCount", str(use, "etpeurCount"));
                            mine.addProperty("etpeInitCount", str(use, "etpeurCount"));
                            mine.addProperty("etpeFrom", "转赠");
                            store.table("travelhome_etickets").add(mine);
                        }
                    }
                }
            }
            return new JsonPrimitive(taken);
        });
        // a city's departures, of the trains whose number holds name; 99 when none
        s.on("@TrainTask.TrainTimeSql", (p, store) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : store.where("travelservices_timetable", "address", str(p, "address"))) {
                if (contains(e.getAsJsonObject().get("timeNumberCoding").getAsString().toUpperCase(),
                        str(p, "name") == null ? null : str(p, "name").toUpperCase())) {
                    JsonObject row = e.getAsJsonObject().deepCopy();
                    row.addProperty("nowDate", java.time.LocalDate.now().toString()); // today's departures
                    out.add(row);
                }
            }
            if (out.size() == 0) {
                throw new Fail(99, "没有相关车次");
            }
            return out;
        });
        s.on("@TrainTask.TrainStationVia", (p, store) -> {
            String code = str(p, "numberCoding") == null ? "" : str(p, "numberCoding").toUpperCase();
            JsonArray out = store.where("travelservices_train_stops", "numberCoding", code);
            if (out.size() == 0) {
                throw new Fail(1, "没有车次 " + code + " 的经停信息");
            }
            return out;
        });
        // the hotel orders of a state (the list's tabs: "100" to pay, "0" to check in, "1" to
        // leave, "2" stayed, "4" evaluated), newest first, pageIndex (1-based)
        s.on("@phone_user.phoneOrderSql", (p, store) -> {
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonElement e : store.table("travelservices_hotel_orders")) {
                JsonObject o = e.getAsJsonObject();
                if (matches(o, "orderStatus", str(p, "orderStatus"))) {
                    rows.add(o);
                }
            }
            rows.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
            JsonArray all = new JsonArray();
            rows.forEach(all::add);
            return pageFromOne(all, p);
        });
        s.on("@phone_user.OrderDetails", (p, store) -> {
            JsonArray out = store.where("travelservices_hotel_orders", "keyID", str(p, "orderId"));
            if (out.size() == 0) {
                throw new Fail(1, "订单不存在");
            }
            return out;
        });
        // a new order of num rooms; answers its id
        s.on("@phone_user.AddOrder", (p, store) -> {
            JsonArray rooms = store.where("travelservices_rooms", "keyID", str(p, "gaid"));
            JsonArray shops = store.where("travelservices_shops", "shopid", str(p, "shopid"));
            if (rooms.size() == 0 || shops.size() == 0) {
                throw new Fail(1, "房型不存在");
            }
            if (str(p, "num") == null || !str(p, "num").matches("[1-9]\\d*")) {
                throw new Fail(1, "请选择房间数量");
            }
            JsonObject room = rooms.get(0).getAsJsonObject(), shop = shops.get(0).getAsJsonObject();
            JsonObject o = new JsonObject();
            synchronized (store) {
                String id = "ho-" + (store.table("travelservices_hotel_orders").size() + 1);
                o.addProperty("keyID", id);
                o.addProperty("orderNum", "HO" + System.currentTimeMillis());
                for (String k : new String[] {"uid", "shopid", "gaid", "num", "inTime", "outTime"}) {
                    o.addProperty(k, str(p, k) == null ? "" : str(p, k)); // a group buy has no dates
                }
                o.addProperty("orderStatus", "100");
                o.addProperty("days", nights(str(p, "inTime"), str(p, "outTime")));
                o.add("name", shop.get("name"));
                o.add("adress", shop.get("adress"));
                o.add("tel", shop.get("tel"));
                o.add("goodname", room.get("name"));
                o.add("attrname", room.get("name"));
                o.add("img_path_s", room.get("img_path_s"));
                o.add("img_s", room.get("img_path_s"));
                o.add("discount_price", room.get("discount_price"));
                o.addProperty("totalPrice", str(p, "lumpSum"));
                o.addProperty("createTime", CoreActions.now());
                o.addProperty("verifiCode", String.valueOf(100000 + store.table("travelservices_hotel_orders").size()));
                o.addProperty("userStar", "");
                o.addProperty("userTxt", "");
                o.addProperty("userEvalTime", "");
                store.table("travelservices_hotel_orders").add(o);
                return new JsonPrimitive(id);
            }
        });
        // the guest's stars and words on an order
        s.on("@phone_user.phoneEvaluate", (p, store) -> {
            JsonArray orders = store.where("travelservices_hotel_orders", "keyID", str(p, "oid"));
            if (orders.size() == 0) {
                throw new Fail(1, "订单不存在");
            }
            String txt = str(p, "userTxt");
            if (txt == null || txt.trim().isEmpty()) {
                throw new Fail(1, "请填写评价内容");
            }
            JsonObject o = orders.get(0).getAsJsonObject();
            o.addProperty("userStar", str(p, "userStar"));
            o.addProperty("userTxt", txt);
            o.addProperty("userEvalTime", CoreActions.now());
            o.addProperty("orderStatus", "4");
            JsonObject ev = new JsonObject();
            ev.add("shopid", o.get("shopid"));
            ev.add("gid", o.get("gaid"));
            ev.add("oid", o.get("keyID"));
            ev.add("attrname", o.get("attrname"));
            ev.addProperty("uname", "我");
            ev.add("userStar", o.get("userStar"));
            ev.add("userTxt", o.get("userTxt"));
            ev.add("userEvalTime", o.get("userEvalTime"));
            ev.addProperty("isHideUserEval", str(p, "isHideUserEval"));
            store.table("travelservices_evaluations").add(ev);
            return new JsonPrimitive(0);
        });
    }

    private static JsonArray activeRaffles(Store store, String uid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.table("travelservices_raffles")) {
            if (e.getAsJsonObject().get("active").getAsBoolean()) {
                out.add(withDrawsLeft(store, e.getAsJsonObject(), uid));
            }
        }
        return out;
    }

    private static JsonObject raffle(Store store, String laGuid) throws Fail {
        for (JsonElement e : store.where("travelservices_raffles", "laGuid", laGuid)) {
            return e.getAsJsonObject();
        }
        throw new Fail(1, "没有这个抽奖活动");
    }

    private static JsonObject withDrawsLeft(Store store, JsonObject raffle, String uid) {
        JsonObject out = raffle.deepCopy();
        out.addProperty("lotteryCount", String.valueOf(drawsLeft(store, raffle, uid)));
        return out;
    }

    /** laUserLimit less the user's draws in this raffle today. */
    private static int drawsLeft(Store store, JsonObject raffle, String uid) {
        int used = 0;
        String today = java.time.LocalDate.now().toString();
        for (JsonElement e : store.where("travelservices_raffle_logs", "ActivityGuid", raffle.get("laGuid").getAsString())) {
            JsonObject log = e.getAsJsonObject();
            if (log.get("luUserGuid").getAsString().equals(uid) && log.get("luWinTime").getAsString().equals(today)) {
                used++;
            }
        }
        return Integer.parseInt(raffle.get("laUserLimit").getAsString()) - used;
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

    /**
     * The delay list row of train t at station: t at its stop there on day's run, as BeingLateDetails
     * gives it; t itself when seeded under it without such a stop; null when it doesn't stop there.
     */
    private static JsonObject lateAt(Store store, JsonObject t, String station, java.time.LocalDate day) {
        for (JsonElement d : store.where("travelservices_late_details", "time_allCc", str(t, "time_allCc"))) {
            for (JsonElement e : runOn(d.getAsJsonObject(), day).getAsJsonArray("beingLateList")) {
                JsonObject stop = e.getAsJsonObject();
                if (station.equals(str(stop, "station_name"))) {
                    boolean late = "晚点".equals(str(stop, "trainStatic"));
                    JsonObject row = t.deepCopy();
                    row.addProperty("focusStation", station);
                    row.addProperty("arrive", "----".equals(str(stop, "arrive_time")) ? str(stop, "Late_time") : str(stop, "arrive_time"));
                    row.addProperty("arrive_time2", late ? str(stop, "Late_timeMinute") + "分钟" : "");
                    row.addProperty("trainStatic", str(stop, "trainStatic"));
                    row.addProperty("reminder", late ? "预计" + str(stop, "Late_time").replace(":", "点") + "分到达" : "");
                    return row;
                }
            }
        }
        return station.equals(str(t, "focusStation")) ? t : null;
    }

    /**
     * Train t's run from day: its stops' times (the first its departure, the others their arrival)
     * fall on the days they follow on, the last day_difference days after day; each stop's
     * trainStaticMinute is the minutes until the train is there with its delay (Late_time), 0 once
     * there, and its trainStatic 待发车 before the start, 已发车 (or at the end 已终到) once there,
     * else 晚点 or 正点 by its delay.
     */
    private static JsonObject runOn(JsonObject t, java.time.LocalDate day) {
        JsonObject run = t.deepCopy();
        run.addProperty("startTimeDate", day.toString());
        JsonArray stops = run.getAsJsonArray("beingLateList");
        java.time.LocalDateTime now = java.time.LocalDateTime.now(), at = null;
        for (int i = 0; i < stops.size(); i++) {
            JsonObject stop = stops.get(i).getAsJsonObject();
            java.time.LocalTime time = java.time.LocalTime.parse(str(stop, i == 0 ? "Late_time" : "arrive_time"));
            boolean end = i == stops.size() - 1;
            java.time.LocalDateTime before = at;
            at = (end ? day.plusDays(Long.parseLong(str(t, "day_difference"))) : at == null ? day : at.toLocalDate()).atTime(time);
            if (!end && before != null && at.isBefore(before)) {
                at = at.plusDays(1);
            }
            long delay = Long.parseLong(str(stop, "Late_timeMinute"));
            long minutes = Math.max(0, (java.time.Duration.between(now, at.plusMinutes(delay)).getSeconds() + 59) / 60);
            stop.addProperty("trainStaticMinute", String.valueOf(minutes));
            stop.addProperty("trainStatic", minutes == 0 ? (end ? "已终到" : "已发车")
                    : i == 0 ? "待发车" : delay > 0 ? "晚点" : "正点");
        }
        return run;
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

    /** Nights from inTime to outTime (yyyy-MM-dd); "" without both dates. */
    private static String nights(String in, String out) {
        try {
            return String.valueOf(java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(in), java.time.LocalDate.parse(out)));
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * A ticket-business order ("order", an OrderTicket) placed, or sent again
     * after review refused it (orderstateNo 11); either way it waits for review again (8), in
     * travelservices_train_orders and in the order part's list (order_business_tickets).
     */
    private void registerTicketOrders(StubServer s) {
        s.on("@TrainTask.OTicket", (p, store) -> {
            JsonElement sent = p.get("order");
            JsonObject o = sent == null ? null : sent.isJsonObject() ? sent.getAsJsonObject()
                    : com.google.gson.JsonParser.parseString(sent.getAsString()).getAsJsonObject();
            if (o == null || !o.has("ticket") || o.getAsJsonArray("ticket").size() == 0) {
                throw new Fail(1, "订单信息不全");
            }
            JsonArray orders = store.table("travelservices_train_orders");
            String id = o.has("orderedId") ? o.get("orderedId").getAsString() : null;
            JsonArray old = store.where("travelservices_train_orders", "orderedId", id);
            if (old.size() > 0 && !"11".equals(str(old.get(0).getAsJsonObject(), "orderstateNo"))) {
                throw new Fail(1, "该订单不能修改");
            }
            if (old.size() == 0) {
                id = String.format("TB%04d", orders.size() + 1);
            } else {
                orders.remove(old.get(0));
            }
            o.addProperty("orderedId", id);
            o.addProperty("orderstateNo", "8");
            o.remove("error_msg");
            orders.add(o);
            JsonObject row = new JsonObject();
            for (JsonElement e : store.where("order_business_tickets", "orderGuid", id)) {
                row = e.getAsJsonObject();
            }
            if (!row.has("orderGuid")) {
                JsonObject t = o.getAsJsonArray("ticket").get(0).getAsJsonObject();
                row.addProperty("orderGuid", id);
                row.addProperty("travelNo", str(t, "station_train_code") + " " + str(t, "from_station_name") + "-" + str(t, "to_station_name"));
                row.addProperty("sendTicketTime", str(o, "dateOfReceipt") + " " + str(o, "timeOfReceipt"));
                row.addProperty("receiptName", str(o, "ticketPerson"));
                row.addProperty("orderCreateTime", CoreActions.now());
                store.table("order_business_tickets").add(row);
            }
            // the total, placed or sent again, is what the order was sent with (fares and delivery
            // fee); an order sent without one totals its passengers' fares
            double fare = 0;
            for (JsonElement tk : o.getAsJsonArray("ticket")) {
                JsonElement people = tk.getAsJsonObject().get("ticketContacts");
                for (JsonElement c : people == null ? new JsonArray() : people.getAsJsonArray()) {
                    fare += Double.parseDouble(str(c.getAsJsonObject(), "cPrice"));
                }
            }
            String total = str(o, "totalPrice");
            row.addProperty("orderTotal", String.format("%.2f", total == null ? fare : Double.parseDouble(total)));
            row.addProperty("type", "8");
            return new JsonPrimitive(id);
        });
    }
}
