package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static stubserver.CoreActions.str;

/**
 * Stand-in backend: pay, ads and express delivery actions. Tables:
 * ppac_transactions (the pay records the app creates: PayTransactionInfo's fields, tiState "2"
 * waiting until a payment is confirmed); ppac_ads (AdMultiModel groups: appName, psCodeName,
 * apdDisplayTime, adContent [AdContent]) and the ad logs kept: ppac_ad_show_log,
 * ppac_ad_click_log, ppac_ad_browse_log, ppac_ad_log; ppac_addresses (EditAddressModle rows:
 * aaGuid, aauiGuid the user, aaIdentity "1" sender / "0" receiver, aaDefault "1"); ppac_cities
 * (AddressModle: the cities express delivery serves, regions joined by "、");
 * ppac_item_classes (SendTypeModle: goods kinds); ppac_products (ProductServiceReturnModel
 * rows plus gcClassNo and the sending and receiving provinces they serve, orderDeadline a time
 * of day, answered as today's); ppac_discounts
 * (DiscountInfo plus uId); ppac_shops (the express shops, as an express order's abModel);
 * ppac_express_orders (the express orders placed, as sent, less the discounts chosen), each also
 * put in the order part's order_orders, where paySuccess and the order lists find it.
 */
public class PayPushAdCreActions implements Actions {

    @Override
    public void register(StubServer s) {
        // ---- pay
        // the pay records of a pay number, kept waiting; the serial number is the trade number
        // UnionPay and CMPay are started with
        s.on("@TransactionInfoController.TransactionListAdd", (p, st) -> addTransactions(st, p.get("transcationinfomodel")));
        s.on("@TransactionInfoController.OrderAddWx", (p, st) -> {
            JsonArray added = addTransactions(st, p.get("transModel"));
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "wxaldaratravel");
            wx.addProperty("partnerid", "1900000109");
            wx.addProperty("prepayid", "wx" + str(added.get(0).getAsJsonObject(), "tiPaySerialNumber"));
            wx.addProperty("packageValue", "Sign=WXPay");
            wx.addProperty("noncestr", str(added.get(0).getAsJsonObject(), "tiPayNo"));
            wx.addProperty("timestamp", "1481792400");
            wx.addProperty("sign", "stand-in");
            return wx;
        });
        // the newest pay record of an order, null when it has none
        s.on("@TransactionInfoController.TransactionList", (p, st) -> {
            JsonElement last = null;
            for (JsonElement e : st.where("ppac_transactions", "tiOrderId", str(p, "tiOrderId"))) {
                JsonObject t = e.getAsJsonObject();
                if (str(p, "tiOrderFrom").equals(str(t, "tiOrderFrom")) && str(p, "tiCategory").equals(str(t, "tiCategory"))) {
                    last = t;
                }
            }
            return last;
        });

        // ---- ads (AdMultiView)
        s.on("@Advertising.noBufferAdvertisingReading", (p, st) -> st.where("ppac_ads", "psCodeName", str(p, "psCodeName")));
        // every ad group of an app, as one list in a list
        s.on("@Advertising.SqlAdver3", (p, st) -> {
            JsonArray out = new JsonArray();
            out.add(st.where("ppac_ads", "appName", str(p, "appName")));
            return out;
        });
        s.on("@Advertising.KeepAdLog", (p, st) -> log(st, "ppac_ad_show_log", p));
        s.on("@Advertising.GETADLOG", (p, st) -> log(st, "ppac_ad_click_log", p));
        // AdView / AdController
        s.on("@Advertising.AdverBrowseLog", (p, st) -> log(st, "ppac_ad_browse_log", p));
        s.on("@Advertising.Adverlog", (p, st) -> log(st, "ppac_ad_log", p));

        // ---- express delivery addresses
        // a user's senders or receivers, filtered by keywords (name, phone or address) and paged
        s.on("@CommonAddressController.ReadAcceptanceAddress", (p, st) -> {
            String key = str(p, "keywords");
            JsonArray all = new JsonArray();
            for (JsonElement e : addresses(st, str(p, "uiGuid"), str(p, "identity"))) {
                JsonObject a = e.getAsJsonObject();
                if (key == null || key.isEmpty() || (str(a, "aaName") + str(a, "aaTelephone") + str(a, "aaProvince")
                        + str(a, "aaCity") + str(a, "aaRegion") + str(a, "aaDetailedAddress")).contains(key)) {
                    all.add(a);
                }
            }
            int page = Math.max(1, Integer.parseInt(nonEmpty(str(p, "page"), "1")));
            int size = Integer.parseInt(nonEmpty(str(p, "pageSize"), "10"));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                out.add(all.get(i));
            }
            return out;
        });
        // the default sender and receiver, each with aaNum the count of its kind (an empty
        // entry with aaNum "0" when the user has none)
        s.on("@CommonAddressController.ReadDefaultAcceptanceAddress", (p, st) -> {
            JsonArray out = new JsonArray();
            for (String identity : new String[]{"1", "0"}) {
                JsonArray list = addresses(st, str(p, "uiGuid"), identity);
                JsonObject d = new JsonObject();
                for (JsonElement e : list) {
                    if (d.size() == 0 || "1".equals(str(e.getAsJsonObject(), "aaDefault"))) {
                        d = e.getAsJsonObject().deepCopy();
                    }
                }
                if (d.size() == 0) {
                    d.addProperty("aaIdentity", identity);
                    d.addProperty("aaProvince", "");
                }
                d.addProperty("aaNum", String.valueOf(list.size()));
                out.add(d);
            }
            return out;
        });
        // adds (no aaGuid; not default unless sent so) or changes an address; a default one takes
        // the default from the others
        s.on("@CommonAddressController.AddUpAcceptanceAddress", (p, st) -> {
            JsonObject m = p.getAsJsonObject("addressModel").deepCopy();
            if (nonEmpty(str(m, "aaName"), "").isEmpty() || nonEmpty(str(m, "aaTelephone"), "").isEmpty()) {
                throw new Fail(1, "请填写姓名和电话");
            }
            JsonArray table = st.table("ppac_addresses");
            if ("1".equals(str(m, "aaDefault"))) {
                for (JsonElement e : addresses(st, str(m, "aauiGuid"), str(m, "aaIdentity"))) {
                    e.getAsJsonObject().addProperty("aaDefault", "0");
                }
            }
            if (nonEmpty(str(m, "aaGuid"), "").isEmpty()) {
                m.addProperty("aaGuid", "AA" + String.format("%04d", st.nextId("ppac_addresses", "id")));
                m.addProperty("id", st.nextId("ppac_addresses", "id"));
                m.addProperty("aaDefault", nonEmpty(str(m, "aaDefault"), "0"));
                table.add(m);
                return m;
            }
            for (JsonElement e : st.where("ppac_addresses", "aaGuid", str(m, "aaGuid"))) {
                for (String k : m.keySet()) {
                    e.getAsJsonObject().add(k, m.get(k));
                }
                return e;
            }
            throw new Fail(1, "地址不存在");
        });
        s.on("@CommonAddressController.DeletedAcceptanceAddress", (p, st) -> {
            JsonArray table = st.table("ppac_addresses");
            for (int i = 0; i < table.size(); i++) {
                if (str(p, "aaGuid").equals(str(table.get(i).getAsJsonObject(), "aaGuid"))) {
                    table.remove(i);
                    return new JsonPrimitive("true");
                }
            }
            return new JsonPrimitive("false");
        });
        // the cities express delivery serves
        s.on("@CommonAddressController.GetReceiveSendCity", (p, st) -> st.table("ppac_cities"));
        // a located place: its province and city when served (the region among its pickup
        // regions), else an empty answer
        s.on("@CommonAddressController.AddressJudge", (p, st) -> {
            JsonObject out = new JsonObject();
            for (JsonElement e : st.where("ppac_cities", "rscrCity", str(p, "city"))) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "rscrProvince").equals(str(p, "province"))
                        && java.util.Arrays.asList(str(c, "rscrPickUpRegion").split("、")).contains(str(p, "area"))) {
                    out.addProperty("rscrProvince", str(c, "rscrProvince"));
                    out.addProperty("rscrCity", str(c, "rscrCity"));
                    out.addProperty("area", str(p, "area"));
                }
            }
            return out;
        });

        // ---- express delivery products and orders
        s.on("@RailwayExpressController.GetItemClassManageList", (p, st) -> st.table("ppac_item_classes"));
        // the product for a sending and receiving place: the first that serves both provinces,
        // else isSend "2" with the reason
        s.on("@RailwayExpressController.GetProductServiceIfo", (p, st) -> {
            JsonObject m = p.getAsJsonObject("productModel");
            JsonArray list = products(st, str(m, "gcClassNo"), str(m, "sendProvince"), str(m, "ReceiveProvince"));
            if (list.size() > 0) {
                return list.get(0);
            }
            JsonObject none = new JsonObject();
            none.addProperty("isSend", "2");
            none.addProperty("wordsTip", "该线路暂未开通高铁快运服务");
            return none;
        });
        // the products of a shop (abGuid) for the places sent
        s.on("@RailwayExpressController.GetProductServiceList", (p, st) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : products(st, null, str(p, "sendProvince"), str(p, "receiveProvince"))) {
                if (str(p, "abGuid") == null || str(p, "abGuid").equals(str(e.getAsJsonObject(), "abGuid"))) {
                    out.add(e);
                }
            }
            return out;
        });
        s.on("@RailwayExpressController.GetDiscountActivity", (p, st) -> st.where("ppac_discounts", "uId", str(p, "uId")));
        s.on("@RailwayExpressController.OrderAddForExpress", (p, st) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("ordermodelList")) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                if (nonEmpty(str(m, "orderuserId"), "").isEmpty()) {
                    throw new Fail(1, "请先登录");
                }
                int n = st.table("order_orders").size() + 1;
                String guid = String.format("OG%04d", n);
                m.addProperty("orderGuid", guid);
                m.addProperty("orderNumber", CoreActions.day() + String.format("%04d", n));
                m.addProperty("orderstateNo", "1");
                m.add("daGuidList", p.get("daGuidList"));
                // the discounts chosen come off the total, as the confirm screen showed it
                double total = Double.parseDouble(str(m, "orderRealPay"));
                for (JsonElement da : p.getAsJsonArray("daGuidList")) {
                    for (JsonElement d : st.where("ppac_discounts", "daGuid", da.getAsString())) {
                        total -= Double.parseDouble(str(d.getAsJsonObject(), "daLimit"));
                    }
                }
                m.addProperty("orderTotal", String.format(java.util.Locale.ROOT, "%.2f", Math.max(total, 0)));
                m.addProperty("orderRealPay", String.format(java.util.Locale.ROOT, "%.2f", Math.max(total, 0)));
                st.table("ppac_express_orders").add(m);
                st.table("order_orders").add(orderRow(st, m, guid));
                out.add(m);
            }
            return out;
        });
    }

    private static JsonArray addTransactions(Store st, JsonElement list) throws Fail {
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            throw new Fail(1, "没有支付单");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            int id = st.nextId("ppac_transactions", "id");
            t.addProperty("id", String.valueOf(id));
            t.addProperty("tiId", String.format("TI%04d", id));
            t.addProperty("tiState", "2");
            t.addProperty("tiTime", CoreActions.now());
            t.addProperty("tiPaySerialNumber", CoreActions.day() + String.format("00%04d", id));
            st.table("ppac_transactions").add(t);
            out.add(t);
        }
        return out;
    }

    private static JsonArray addresses(Store st, String user, String identity) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.where("ppac_addresses", "aauiGuid", user)) {
            if (identity == null || identity.equals(str(e.getAsJsonObject(), "aaIdentity"))) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonArray products(Store st, String gcClassNo, String sendProvince, String receiveProvince) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.table("ppac_products")) {
            JsonObject r = e.getAsJsonObject();
            if ((gcClassNo == null || gcClassNo.equals(str(r, "gcClassNo")))
                    && str(r, "provinces").contains(String.valueOf(sendProvince))
                    && str(r, "provinces").contains(String.valueOf(receiveProvince))) {
                r = r.deepCopy();
                r.addProperty("orderDeadline", java.time.LocalDate.now() + " " + str(r, "orderDeadline")); // today's
                out.add(r);
            }
        }
        return out;
    }

    /**
     * The express order as a row of the order part's order_orders, in the seeded express orders'
     * shape: orderType 4, its product's class, one goods, and in "cre" the sender and addressee
     * sent, the product's shop, the goods and weight, and its first logistics step; and the express
     * entry the list draws.
     */
    private static JsonObject orderRow(Store st, JsonObject m, String guid) {
        JsonObject row = new JsonObject();
        JsonObject child = m.getAsJsonArray("orderchildmodel").get(0).getAsJsonObject();
        JsonObject cre = new JsonObject();
        for (JsonElement r : m.getAsJsonArray("orderreceiptmodel")) {
            cre.add("1".equals(str(r.getAsJsonObject(), "receiptIdentity")) ? "sendPerson" : "receivePerson", r);
        }
        JsonObject express = new JsonObject();
        for (JsonElement shop : st.where("ppac_shops", "abGuid", str(m, "ordershopGuid"))) {
            cre.add("abModel", shop);
            express.add("shopName", shop.getAsJsonObject().get("abName"));
        }
        cre.addProperty("orderchildGoodsMsg", str(child, "orderchildGoodsMsg"));
        cre.addProperty("orderchildNum", str(child, "orderchildNum") + "kg");
        JsonObject step = new JsonObject();
        step.addProperty("lisGuid", "LIS-" + guid + "-1");
        step.addProperty("lisState", "0");
        step.addProperty("lisInfo", "订单已提交，等待揽收");
        step.addProperty("lisCourier", "");
        step.addProperty("lisCreateTime", CoreActions.now()); // placed now
        JsonArray steps = new JsonArray();
        steps.add(step);
        cre.add("logisticsInfo", steps);
        row.add("cre", cre);
        JsonObject g = new JsonObject();
        g.addProperty("goodsGuid", str(child, "orderchildgoodsGuid"));
        g.addProperty("imageUrl", "http://server.example/images/express1.png");
        g.addProperty("unitPrice", str(m, "orderRealPay"));
        g.addProperty("subTitle", str(m, "orderName"));
        JsonObject q = new JsonObject();
        q.addProperty("quantitySum", "1");
        q.addProperty("unit", "件");
        g.add("quantityOne", q);
        JsonArray kinds = new JsonArray();
        kinds.add("物品:" + str(child, "orderchildGoodsMsg"));
        g.add("goodsTypeValues", kinds);
        JsonArray goods = new JsonArray();
        goods.add(g);
        row.addProperty("orderGuid", guid);
        row.addProperty("orderNumber", str(m, "orderNumber"));
        row.addProperty("userId", str(m, "orderuserId"));
        row.addProperty("orderType", "4");
        for (JsonElement product : st.where("ppac_products", "gcGuid", str(m, "ordergcGuid"))) {
            row.addProperty("gcClassNo", str(product.getAsJsonObject(), "gcClassNo"));
        }
        row.addProperty("ordergcGuid", str(m, "ordergcGuid"));
        row.addProperty("orderCreateTime", str(step, "lisCreateTime"));
        row.add("abName", express.get("shopName"));
        row.addProperty("title", str(m, "orderName"));
        row.addProperty("imageUrl", "http://server.example/images/express1.png");
        row.addProperty("countdown", "900000");
        row.addProperty("orderTotal", str(m, "orderTotal"));
        row.addProperty("orderRealPay", str(m, "orderRealPay"));
        row.addProperty("ordershopGuid", str(m, "ordershopGuid"));
        row.add("goods", goods);
        express.addProperty("orderName", str(m, "orderName"));
        express.addProperty("itemName", str(child, "orderchildGoodsMsg"));
        express.addProperty("imageUrl", "http://server.example/images/express1.png");
        express.addProperty("weight", str(child, "orderchildNum") + "kg");
        JsonArray expresses = new JsonArray();
        expresses.add(express);
        row.add("express", expresses);
        JsonObject pay = new JsonObject();
        pay.addProperty("key", "应付金额：");
        pay.addProperty("value", "¥" + str(m, "orderRealPay"));
        row.add("pay", pay);
        JsonObject state = new JsonObject();
        state.addProperty("stateCode", "1");
        state.addProperty("stateName", "待付款");
        state.addProperty("orderDisplay", "1");
        state.addProperty("orderPayType", "3".equals(str(m, "orderPayType")) ? "3" : "2");
        state.addProperty("orderCancelable", true);
        state.addProperty("orderPayAble", true);
        state.addProperty("orderDeleteAble", false);
        state.addProperty("orderEvaluateAble", false);
        state.addProperty("orderSpreadAble", false);
        state.addProperty("refundAble", false);
        row.add("state", state);
        return row;
    }

    private static JsonElement log(Store st, String table, JsonObject p) {
        JsonObject row = p.deepCopy();
        synchronized (st) {
            row.addProperty("id", st.nextId(table, "id"));
            st.table(table).add(row);
        }
        return row.get("id");
    }

    private static String nonEmpty(String s, String dflt) {
        return s == null || s.isEmpty() ? dflt : s;
    }
}
