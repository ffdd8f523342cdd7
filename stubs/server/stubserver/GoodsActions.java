package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in backend, goods part (not the real goods server): categories, filters, goods and shop
 * lists, detail, prices, bus tickets and car rental, answered from the goods_*.json tables (a goods'
 * comment count from order_comments).
 */
public class GoodsActions implements Actions {

    @Override
    public void register(StubServer s) {
        // bus tickets
        s.on("@CarsTicket.GetStartStation", (p, st) -> st.table("goods_bus_start"));
        s.on("@CarsTicket.GetEndAdrees", (p, st) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : filter(st.table("goods_bus_end"), "busStation", str(p, "busStation"))) {
                String name = e.getAsJsonObject().get("siStationName").getAsString();
                if (empty(str(p, "name")) || name.contains(str(p, "name"))) {
                    out.add(e);
                }
            }
            return out;
        });
        s.on("@CarsTicket.GetBusInformation", (p, st) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : filter(filter(st.table("goods_bus_lines"), "SendAddr", str(p, "busStation")),
                    "StationName", str(p, "siStationName"))) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.addProperty("ClassDate", str(p, "carDates"));
                out.add(row);
            }
            return out;
        });

        // categories and filters
        s.on("@GoodsController.GetGoodsClass", (p, st) -> st.table("goods_classes"));
        s.on("@GoodsController.GetGoodsClassByGoodsClassGuid", (p, st) -> {
            JsonArray out = new JsonArray();
            findClass(st.table("goods_classes"), str(p, "gcGuid"), out);
            if (out.size() == 0) {
                throw new Fail(1, "没有该分类");
            }
            return out;
        });
        s.on("@GoodsController.GetFilters", (p, st) -> {
            String code = str(p, "GoodsClassCode", "gcCode");
            return empty(code) ? new JsonArray() : filter(st.table("goods_filters"), "GoodsClassCode", code);
        });
        s.on("@GoodsController.GetFiltersConditionsVal", (p, st) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.table("goods_filters")) {
                JsonObject c = e.getAsJsonObject().getAsJsonObject("gsFilterCondition");
                if (c.get("conditionsGuid").getAsString().equals(str(p, "conditionsvalconditionsGuid"))) {
                    out.add(c);
                }
            }
            return out;
        });
        s.on("@GoodsController.getGoodsClassTypeByGoodsClassGuid", (p, st) -> filter(st.table("goods_class_types"), "gcGuid", str(p, "gcGuid")));
        // one entry per class code asked for, in the order asked (no goods classes for a code the table lacks)
        s.on("@OrderController.GetGoodsClassByClassCode", (p, st) -> {
            JsonArray out = new JsonArray();
            for (JsonElement asked : p.getAsJsonArray("orderclassgoodsclassmodel")) {
                String code = asked.getAsJsonObject().get("classCode").getAsString();
                JsonArray found = filter(st.table("goods_class_codes"), "classCode", code);
                JsonObject entry = new JsonObject();
                entry.addProperty("classCode", code);
                entry.add("gsGoodsClass", found.size() > 0 ? found.get(0).getAsJsonObject().get("gsGoodsClass") : new JsonArray());
                out.add(entry);
            }
            return out;
        });
        // the class code's entry holding only the goods class of the goods whose spec (gtGuid) was asked
        s.on("@OrderController.GetGoodsClassByClassCode2", (p, st) -> {
            String gcCode = null;
            for (JsonElement g : st.table("goods_goods")) {
                for (JsonElement t : g.getAsJsonObject().getAsJsonArray("gsGoodsType")) {
                    if (t.getAsJsonObject().get("gtGuid").getAsString().equals(str(p, "gtGuid"))) {
                        gcCode = str(g.getAsJsonObject(), "gcCode");
                    }
                }
            }
            for (JsonElement e : st.table("goods_class_codes")) {
                JsonArray found = filter(e.getAsJsonObject().getAsJsonArray("gsGoodsClass"), "gcCode", gcCode);
                if (gcCode != null && found.size() > 0) {
                    JsonObject entry = new JsonObject();
                    entry.add("classCode", e.getAsJsonObject().get("classCode"));
                    entry.add("gsGoodsClass", found);
                    JsonArray out = new JsonArray();
                    out.add(entry);
                    return out;
                }
            }
            throw new Fail(1, "没有该规格的分类");
        });
        s.on("@GoodsController.GetAreaClass", (p, st) -> st.table("goods_areas"));
        s.on("@GoodsController.POPKEY", (p, st) -> st.table("goods_pop").get(0));

        // goods and shop lists (a keyword finds goods by name or city, as a destination's city asks)
        Handler goodsList = (p, st) -> withDefaultTime(page(sort(typed(priced(keyword(filter(st.table("goods_list"), "gcCode", str(p, "GoodsClassCode", "gcCode")), "gName abCity", first(conditionValues(p, "search_keyword"))), conditionValues(p, "price")), p.get("gsGoodsClassTypeList")), str(p, "sequence")), p));
        s.on("@GoodsController.getGoodsList", goodsList);
        s.on("@GoodsController.MemberHotOffersGoods2", goodsList);
        s.on("@GoodsController.HotOffersGoods", goodsList);
        // the car-rental inquiry answers rental cars only, also when no class code is sent
        s.on("@CarRentalGoods.CarRentalGoodsInquiry", (p, st) -> filter(goodsList.handle(p, st).getAsJsonArray(), "gcCode", "CAR"));
        s.on("@GoodsController.MemberHotOffersHotels", (p, st) -> filter(st.table("goods_hot_shops"), "gcCode", str(p, "gcCode")));
        // the shops of the class asked (the hotel list asks for none: its hotels)
        Handler shops = (p, st) -> withDefaultTime(page(keyword(filter(st.table("goods_shops"), "gcCode", str(p, "gcCode")), "abName abCity abAddress", first(conditionValues(p, "search_keyword"))), p));
        s.on("@GoodsController.MemberGetShopList", shops);
        s.on("@GoodsController.GetHotelShop", (p, st) -> {
            p.addProperty("gcCode", "HOTEL");
            return shops.handle(p, st);
        });
        Handler shop = (p, st) -> {
            JsonArray out = filter(st.table("goods_shops"), "abGuid", str(p, "abGuid"));
            if (out.size() == 0) {
                throw new Fail(1, "商家不存在");
            }
            return out;
        };
        s.on("@GoodsController.GetShop", shop);
        s.on("@GoodsController.GetAbAllianceBusinessByGuid", shop);
        s.on("@GoodsController.GetShopsPhotos", (p, st) -> photos(filter(st.table("goods_shops"), "abGuid", str(p, "abGuid"))));
        s.on("@GoodsController.GetGoodsPhotos", (p, st) -> photos(filter(st.table("goods_goods"), "gGuid", str(p, "gGuid"))));
        // a goods' comment count is the comments stored for it (order_comments), one written on an order too
        Handler goods = (p, st) -> counted(st, keyword(filter(st.table("goods_goods"), "gGuid", str(p, "gGuid")), "gName", str(p, "hotKeyword")));
        s.on("@GoodsController.GetGoodsShow", goods);
        s.on("@GoodsController.GetGoodsShow2", goods);
        // the goods of the class asked (gcGuid) whose name holds the keyword
        s.on("@GoodsController.SearchHotKeywordGoods", (p, st) -> keyword(empty(str(p, "gcGuid")) ? st.table("goods_goods")
                : st.where("goods_goods", "gcGuid", str(p, "gcGuid")), "gName", str(p, "hotKeyword")));
        s.on("@GoodsController.MemberGetGoodsShow_packageTour", goods);
        s.on("@GoodsController.ActivityGoodsDetails", (p, st) -> {
            JsonArray found = filter(st.table("goods_goods"), "gGuid", str(p, "gGuid"));
            if (found.size() == 0) {
                throw new Fail(1, "商品不存在");
            }
            return found.get(0);
        });
        s.on("@GoodsController.GetGoodsData", (p, st) -> {
            JsonArray found = filter(st.table("goods_goods"), "gGuid", str(p, "gGuid"));
            if (found.size() == 0) {
                throw new Fail(1, "商品不存在");
            }
            JsonObject g = found.get(0).getAsJsonObject();
            JsonObject d = new JsonObject();
            d.add("gDetails", g.get("gDetails"));
            d.add("gsGoodsAttribute", g.get("gsGoodsAttribute"));
            return d;
        });
        s.on("@GoodsController.GetGoodsAttributebyGoodsGuid", (p, st) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : filter(st.table("goods_goods"), "gGuid", str(p, "gGuid"))) {
                if ("CAR".equals(str(e.getAsJsonObject(), "gcCode"))) {
                    return null; // a rental car requires no add-on: none, as its detail reads it (one item or none)
                }
                for (JsonElement a : e.getAsJsonObject().getAsJsonArray("gsGoodsAttribute")) {
                    JsonObject x = new JsonObject();
                    x.addProperty("expandGuid", a.getAsJsonObject().get("gaGuid").getAsString());
                    x.addProperty("expandName", a.getAsJsonObject().get("gaName").getAsString());
                    x.addProperty("expandDisplayName", a.getAsJsonObject().get("gaName").getAsString());
                    x.addProperty("expandValue", a.getAsJsonObject().get("gaValue").getAsString());
                    x.addProperty("expandIsDisplay", "1");
                    out.add(x);
                }
            }
            return out;
        });
        // a shop's goods within the price condition sent, each with its goods type's stock (goods_goods), as the detail shows it
        Handler rooms = (p, st) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : priced(filter(st.table("goods_rooms"), "abGuid", str(p, "abGuid")), conditionValues(p, "price"))) {
                JsonObject room = e.getAsJsonObject().deepCopy();
                for (JsonElement g : st.table("goods_goods")) {
                    for (JsonElement t : g.getAsJsonObject().getAsJsonArray("gsGoodsType")) {
                        if (t.getAsJsonObject().get("gtGuid").equals(room.get("gtGuid"))) {
                            room.add("restrooms", t.getAsJsonObject().get("gtSpecInventory"));
                        }
                    }
                }
                out.add(room);
            }
            return out;
        };
        s.on("@GoodsController.MemberHotelGoods_packageTour", rooms);
        s.on("@GoodsController.HotelGoods", rooms);
        // a bed left empty costs 60, on a trip with a night (none on a one-day trip, gsdCount 1)
        s.on("@GoodsController.GetTravelRoomPriceDiff", (p, st) -> {
            JsonArray out = new JsonArray();
            JsonObject d = new JsonObject();
            d.addProperty("trpdGuid", "trpd-" + str(p, "gGuid"));
            d.addProperty("trpdGGuid", str(p, "gGuid"));
            d.addProperty("trpdBedsCount", "2");
            JsonArray g = filter(st.table("goods_goods"), "gGuid", str(p, "gGuid"));
            boolean oneDay = g.size() > 0 && g.get(0).getAsJsonObject().has("gsTravelBeginEndTime")
                    && g.get(0).getAsJsonObject().getAsJsonObject("gsTravelBeginEndTime").get("gsdCount").getAsInt() <= 1;
            d.addProperty("trpdPrice", oneDay ? "0" : "60");
            d.addProperty("specInventory", "10");
            out.add(d);
            return out;
        });
        s.on("@GoodsController.GetPaymentbyGtGuid", (p, st) -> new JsonPrimitive("3")); // online, or in store
        Handler prices = (p, st) -> datePrices(st, str(p, "gtGuid"), str(p, "checkTime"), str(p, "departureTime"));
        s.on("@GoodsController.MemberCommodityPriceList", prices);
        s.on("@GoodsController.CommodityPriceList", prices);
        s.on("@GoodsController.GetHomeData", (p, st) -> {
            JsonObject home = new JsonObject();
            home.add("goods", st.table("goods_goods"));
            home.add("goodsclass", st.table("goods_classes"));
            home.add("shops", st.table("goods_shops"));
            return home;
        });
        s.on("@GoodsController.ShuttleReservationList", (p, st) -> st.table("goods_shuttle"));
        s.on("@GoodsController.GetTravelActivityGoodsList", (p, st) -> filter(st.table("goods_promotions"), "taGuid", str(p, "activityGuid")));

        // car rental
        s.on("@CarRentalGoods.GetCarRentalArea", (p, st) -> filter(st.table("goods_car_areas"), "racType", str(p, "rcaType")));
        s.on("@CarRentalGoods.GetCarRentalDetail2", (p, st) -> {
            JsonArray found = filter(st.table("goods_cars"), "gGuid", str(p, "gGuid"));
            if (found.size() == 0) {
                throw new Fail(1, "车辆不存在");
            }
            JsonObject car = found.get(0).getAsJsonObject().deepCopy();
            if ("CarRental_HalfADay".equals(str(p, "conditionsvalKey"))) {
                car.addProperty("gtPrice", car.get("gtPrice").getAsFloat() / 2);
            }
            return car;
        });
    }

    /**
     * One price a day from checkTime up to (not including) departureTime, at the type's price; a
     * car's (any type of a goods in goods_cars) is rented by the day, its return day included, as the app counts its days.
     */
    static JsonArray datePrices(Store st, String gtGuid, String from, String to) throws Fail {
        String price = null;
        String goods = null;
        for (JsonElement e : st.table("goods_rooms")) {
            if (e.getAsJsonObject().get("gtGuid").getAsString().equals(gtGuid)) {
                price = e.getAsJsonObject().get("gtPrice").getAsString();
                goods = e.getAsJsonObject().get("gGuid").getAsString();
            }
        }
        boolean car = filter(st.table("goods_cars"), "gGuid", goods).size() > 0;
        if (price == null) {
            throw new Fail(1, "没有该规格的价格");
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        JsonArray out = new JsonArray();
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(from));
            Date end = empty(to) ? null : f.parse(to);
            do {
                JsonObject day = new JsonObject();
                day.addProperty("time", f.format(c.getTime()));
                day.addProperty("price", price);
                out.add(day);
                c.add(Calendar.DATE, 1);
            } while (end != null && (c.getTime().before(end) || car && c.getTime().equals(end)));
        } catch (ParseException | NullPointerException e) {
            throw new Fail(1, "日期格式不正确");
        }
        return out;
    }

    private static void findClass(JsonArray classes, String gcGuid, JsonArray out) {
        for (JsonElement e : classes) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("gcGuid").getAsString().equals(gcGuid)) {
                out.add(c);
            } else if (c.has("subGsGoodsClass")) {
                findClass(c.getAsJsonArray("subGsGoodsClass"), gcGuid, out);
            }
        }
    }

    private static JsonArray photos(JsonArray rows) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if (row.has("photos")) {
                out.addAll(row.getAsJsonArray("photos"));
            } else if (row.has("gsGoodsPhoto")) {
                out.add(row.get("gsGoodsPhoto"));
            }
        }
        return out;
    }

    /** Rows whose field equals value; all rows when no value was sent or the rows lack the field. */
    private static JsonArray filter(JsonArray rows, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if (empty(value) || !row.has(field) || row.get(field).getAsString().equals(value)) {
                out.add(row);
            }
        }
        return out;
    }

    /** Copies of the goods, each with its commentCount: how many comments order_comments holds for it (as 用户评价 lists them). */
    private static JsonArray counted(Store st, JsonArray goods) {
        JsonArray out = new JsonArray();
        for (JsonElement e : goods) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            int count = 0;
            for (JsonElement c : st.table("order_comments")) {
                count += OrderActions.ofGoods(st, c.getAsJsonObject(), str(g, "gGuid")) ? 1 : 0;
            }
            g.addProperty("commentCount", String.valueOf(count));
            out.add(g);
        }
        return out;
    }

    /** The rows one of whose fields (names apart by spaces) holds the word, as a shop search matches name, city or address. */
    private static JsonArray keyword(JsonArray rows, String fields, String word) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            for (String field : fields.split(" ")) {
                if (empty(word) || e.getAsJsonObject().get(field).getAsString().contains(word)) {
                    out.add(e);
                    break;
                }
            }
        }
        return out;
    }

    /** The values the user gave the condition with this key, from the filterConditionList sent. */
    private static JsonArray conditionValues(JsonObject p, String key) {
        JsonElement list = p.get("filterConditionList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                if (c.has("conditionsKey") && key.equals(c.get("conditionsKey").getAsString()) && c.has("userInputValue")) {
                    return c.getAsJsonArray("userInputValue");
                }
            }
        }
        return new JsonArray();
    }

    private static String first(JsonArray values) {
        return values.size() > 0 ? values.get(0).getAsString() : null;
    }

    /** Rows whose gtPrice lies in the [min, max] the price condition holds. */
    private static JsonArray priced(JsonArray rows, JsonArray minMax) {
        if (minMax.size() < 2) {
            return rows;
        }
        double min = minMax.get(0).getAsDouble();
        double max = minMax.get(1).getAsDouble();
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            double price = e.getAsJsonObject().get("gtPrice").getAsDouble();
            if (price >= min && price <= max) {
                out.add(e);
            }
        }
        return out;
    }

    /** Rows whose gsGoodsTypeDet holds every type value (gctdGuid) chosen in the filter's gsGoodsClassTypeList. */
    private static JsonArray typed(JsonArray rows, JsonElement chosen) {
        if (chosen == null || !chosen.isJsonArray()) {
            return rows;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            boolean all = true;
            for (JsonElement c : chosen.getAsJsonArray()) {
                boolean has = false;
                for (JsonElement d : e.getAsJsonObject().getAsJsonArray("gsGoodsTypeDet")) {
                    has |= d.getAsJsonObject().get("gctdGuid").equals(c.getAsJsonObject().get("gctdGuid"));
                }
                all &= has;
            }
            if (all) {
                out.add(e);
            }
        }
        return out;
    }

    /** Copies of the rows with defaultTime, the first day they can be booked: today. */
    private static JsonArray withDefaultTime(JsonArray rows) {
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("defaultTime", today);
            out.add(row);
        }
        return out;
    }

    /** sequence "1"/"2": price up/down, "3"/"4": sales up/down; other values keep the table's order. */
    private static JsonArray sort(JsonArray rows, String sequence) {
        java.util.List<JsonElement> list = new java.util.ArrayList<>();
        rows.forEach(list::add);
        String field = "1".equals(sequence) || "2".equals(sequence) ? "gtPrice" : "3".equals(sequence) || "4".equals(sequence) ? "gtSales" : null;
        if (field != null) {
            java.util.Comparator<JsonElement> c = java.util.Comparator.comparingDouble(e -> e.getAsJsonObject().get(field).getAsDouble());
            list.sort("2".equals(sequence) || "4".equals(sequence) ? c.reversed() : c);
        }
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** startNum (0-based) and MaxShowNum, when sent. */
    private static JsonArray page(JsonArray rows, JsonObject p) {
        String start = str(p, "startNum");
        String max = str(p, "MaxShowNum");
        if (empty(start) || empty(max)) {
            return rows;
        }
        JsonArray out = new JsonArray();
        int from = Integer.parseInt(start);
        for (int i = from; i < rows.size() && i < from + Integer.parseInt(max); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** The first of the named params that was sent as a value. */
    private static String str(JsonObject p, String... keys) {
        for (String key : keys) {
            JsonElement e = p == null ? null : p.get(key);
            if (e != null && e.isJsonPrimitive()) {
                return e.getAsString();
            }
        }
        return null;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
