package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Stand-in backend, order part: placing orders (option list, coupons, agreement, OrderAdd), the
 * combined order list with its state tabs and details, cancel, delete and pay-success, refunds,
 * evaluations, train-ticket orders and the order classes.
 * Tables: order_orders (one row an order, in the combined list's shape, plus userId and
 * orderNumber), order_state_tabs, order_confirm_options, order_coupons, order_cancel_reasons,
 * order_business_tickets, order_refund_reasons, order_car_prices, order_car_mileages, order_car_payings,
 * order_refunds, order_comments, order_ticket_orders, order_classes, order_waiting_rooms (a business waiting
 * room's places, prices and e-tickets by gtGuid), order_shops (the seeded orders' shops, their phone and
 * address). Express orders (orderType 4) carry their sender, addressee, logistics and asked price difference in "cre".
 */
public class OrderActions implements Actions {

    @Override
    public void register(StubServer s) {
        // ---- lists and details
        s.on("@OrderController.OrderStateTabList", (p, st) -> {
            JsonObject header = new JsonObject();
            header.add("orderStateTabList", st.table("order_state_tabs"));
            JsonArray out = new JsonArray();
            out.add(header);
            return out;
        });
        s.on("@CommonOrderController.CombinedOrderListDisplay", (p, st) -> page(list(st, "order_orders",
                o -> sent(p, "userId", str(o, "userId")) && sent(p, "orderStateNo", stateCode(o)), o -> o), p));
        s.on("@OrderController.CombinedOrderDetail", (p, st) -> {
            JsonObject o = order(st, str(p, "orderGuid"));
            JsonObject info = new JsonObject();
            // a combined order lists its part orders; a plain one lists itself
            JsonArray list = new JsonArray();
            if (o.has("orderList")) {
                list = o.getAsJsonArray("orderList");
            } else {
                list.add(o);
            }
            info.add("orderList", list);
            info.add("state", o.get("state"));
            info.add("countdown", o.get("countdown"));
            return info;
        });
        s.on("@OrderController.GenericOrderListDisplay", (p, st) -> page(list(st, "order_orders",
                o -> sent(p, "userId", str(o, "userId")) && sent(p, "orderStateNo", stateCode(o)), o -> detail(st, o)), p));
        // the older order screens read orders in the shape of OrderInfoModel: one by guid (a
        // waiting-room ticket), or the user's orders of a class and state
        s.on("@OrderController.OrderListTotal2", (p, st) -> list(st, "order_orders",
                o -> sent(p, "orderGuid", str(o, "orderGuid")) && sent(p, "IDUser", str(o, "userId"))
                        && sent(p, "orderuserId", str(o, "userId")) && sent(p, "orderclassCode", str(o, "orderclassCode"))
                        && sent(p, "orderstateNo", stateCode(o)), OrderActions::infoModel));
        // the car-rental order's goods, prices and shop, by order number
        s.on("@OrderController.getOrderDetails", (p, st) -> list(st, "order_orders",
                o -> str(o, "orderNumber").equals(str(p, "orderNumber")), o -> goodsDetail(st, o)));
        // the detail areas of an order, for the common detail screen
        s.on("@CommonOrderController.CommonOrderDetails", (p, st) -> commonDetail(st, order(st, str(p, "orderGuid"))));
        // a railway-express order: sender, addressee, goods, prices, logistics and spread payments
        s.on("@RailwayExpressController.RailwayExpressOrderDetails", (p, st) -> letter(order(st, str(p, "orderGuid"))));
        // the price difference the shop asks after weighing, as an order of its own ("guid-S") to pay
        s.on("@RailwayExpressController.SpreadOrderDetails1", (p, st) -> {
            JsonObject o = order(st, str(p, "orderGuid"));
            JsonObject sp = o.has("cre") ? o.getAsJsonObject("cre").getAsJsonObject("spread") : null;
            if (sp == null || !o.getAsJsonObject("state").get("orderSpreadAble").getAsBoolean()) {
                throw new Fail(1, "该订单无需补差价");
            }
            JsonObject r = new JsonObject();
            JsonArray kvs = new JsonArray();
            for (String[] k : new String[][] {{"originalWeight", "原重量："}, {"originalPrice", "原单价："}, {"actualWeight", "实际重量："},
                    {"continuedPrice", "续重单价："}, {"overWeight", "超出重量："}}) {
                r.add(k[0], kv(k[1], str(sp, k[0])));
                kvs.add(kv(k[1], str(sp, k[0])));
            }
            r.add("displayArea", areas(area("key_value", kvs)));
            r.addProperty("spreadPrice", str(sp, "spreadPrice"));
            JsonObject m = infoModel(o);
            m.addProperty("orderGuid", str(o, "orderGuid") + "-S");
            m.addProperty("orderName", str(o, "title") + "-补差价");
            m.addProperty("orderTotal", str(sp, "spreadPrice"));
            m.addProperty("orderRealPay", str(sp, "spreadPrice"));
            m.addProperty("orderstateNo", "1");
            r.add("spreadOrderModel", m);
            return r;
        });
        s.on("@OrderController.sqlTrainOrder", (p, st) -> {
            JsonArray rows = new JsonArray();
            rows.add(infoModel(order(st, str(p, "orderGuid"))));
            return rows;
        });
        s.on("@OrderController.GenericOrderDisplay4", (p, st) -> {
            JsonObject d = detail(st, order(st, str(p, "orderGuid")));
            // an evaluated order shows its evaluation
            for (JsonElement c : st.where("order_comments", "cogOrderGuid", str(p, "orderGuid"))) {
                d.add("evaluate", c);
            }
            return d;
        });
        s.on("@OrderController.OrderCancel", (p, st) -> {
            JsonObject o = order(st, str(p, "orderGuid"));
            if (!o.getAsJsonObject("state").get("orderCancelable").getAsBoolean()) {
                throw new Fail(1, "该订单不能取消");
            }
            setState(o, "4", "已取消");
            o.getAsJsonObject("state").addProperty("orderDeleteAble", true);
            return new JsonPrimitive("true");
        });
        s.on("@OrderController.OrderDeleted", (p, st) -> delete(st, str(p, "orderGuid")));
        s.on("@OrderController.DeleteOrder", (p, st) -> delete(st, str(p, "orderGuid")));
        s.on("@CommonOrderController.paySuccess", (p, st) -> {
            if (str(p, "orderGuid").endsWith("-S")) {
                // a spread order paid: the express order asks no more
                JsonObject o = order(st, str(p, "orderGuid").replaceAll("-S$", ""));
                o.getAsJsonObject("state").addProperty("orderSpreadAble", false);
                o.getAsJsonObject("cre").getAsJsonObject("spread").addProperty("paid", true);
                return new JsonPrimitive("0");
            }
            paid(order(st, str(p, "orderGuid")));
            return new JsonPrimitive("0");
        });
        // a ticket agency's delivery orders: type "" all, 8 to confirm, 9 to deliver, 10 delivered, 11 refused
        s.on("@TrainTask.TrainOrderSql", (p, st) -> list(st, "order_business_tickets", o -> sent(p, "type", str(o, "type")), o -> o));
        s.on("@CommonOrderController.GetGoodsClassByClassCode", (p, st) -> st.table("order_classes"));

        // ---- placing an order
        // the confirm's rows: those every goods class shows but those named (exceptGoodsType, gcGuids split by ","), and those of the class sent (goodsType, its gcGuid)
        s.on("@OrderController.OrderModelList", (p, st) -> list(st, "order_confirm_options",
                o -> (!o.has("goodsType") || str(o, "goodsType").equals(str(p, "goodsType")))
                        && !(o.has("exceptGoodsType") && java.util.Arrays.asList(str(o, "exceptGoodsType").split(",")).contains(str(p, "goodsType"))), o -> o));
        s.on("@TransactionInfoController.sqlAccount", (p, st) -> {
            // no Alipay account of our own: the app keeps its default keys
            JsonObject o = new JsonObject();
            o.addProperty("partner_id", "");
            o.addProperty("seller_id", "");
            return o;
        });
        s.on("@GoodsController.GetEticketUse", (p, st) -> st.table("order_coupons"));
        s.on("@GoodsController.getUserAgreement", (p, st) -> {
            JsonObject o = new JsonObject();
            o.addProperty("uaGuid", "UA0001");
            o.addProperty("uaContent", "<p>用户协议：下单即表示您同意商家的服务条款，出行前请仔细阅读预订须知。</p>");
            o.addProperty("uaRemark", "用户协议");
            o.addProperty("uaCreateTime", "2016-01-01 00:00:00");
            return o;
        });
        s.on("@OrderController.OrderAdd", this::orderAdd);
        // a tour with its train tickets: the ticket order ("0") priced as @OrderController.OrderAddForTrainTickets2 prices one
        s.on("@OrderController.OrderAdd_packageTour", (p, st) -> {
            JsonArray models = TrainActions.list(p.get("ordermodel"));
            for (JsonElement m : models) {
                if ("0".equals(str(m.getAsJsonObject(), "orderMain"))) {
                    TrainActions.priced(st, m.getAsJsonObject(), "swGuid", str(p, "swGuid"));
                }
            }
            p.add("ordermodel", models);
            return orderAdd(p, st);
        });

        s.on("@RailwayExpressController.CancelReason", (p, st) -> st.table("order_cancel_reasons"));
        s.on("@RailwayExpressController.CancelOrder", (p, st) -> {
            JsonObject o = order(st, str(p, "orderGuid"));
            if (!o.getAsJsonObject("state").get("orderCancelable").getAsBoolean()) {
                throw new Fail(1, "该订单不能取消");
            }
            setState(o, "4", "已取消");
            o.addProperty("cancelDescribe", str(p, "cancelDescribe"));
            return new JsonPrimitive("1");
        });

        // ---- travel lines: bookable dates, rooms left, ticket kinds with normal and VIP prices
        s.on("@GoodsController.ActivityCanBookDates", (p, st) -> {
            JsonArray dates = new JsonArray();
            for (int d = 5; d <= 13; d += 4) { // three dates four days apart, the first five days from today
                dates.add(java.time.LocalDate.now().plusDays(d) + " 00:00:00");
            }
            return dates;
        });
        s.on("@GoodsController.GetRoomSpecInventory", (p, st) -> {
            JsonObject room = new JsonObject();
            room.addProperty("trpdGGuid", str(p, "gGuid"));
            room.addProperty("specInventory", "10");
            room.addProperty("trpdBedsCount", "2");
            room.addProperty("trpdPrice", "100");
            room.addProperty("trpdRemark", "单人入住需补房差");
            JsonArray out = new JsonArray();
            out.add(room);
            return out;
        });
        // a goods' specs with their prices (the day's prices of the date asked), as the goods is seeded
        s.on("@GoodsController.Get_goodstypelist", (p, st) -> {
            JsonArray out = new JsonArray();
            for (JsonElement g : st.where("goods_goods", "gGuid", str(p, "gGuid"))) {
                out.addAll(g.getAsJsonObject().getAsJsonArray("gsGoodsType").deepCopy());
            }
            return out;
        });
        // rental car orders (城际租车 3, a rental car 7), by state
        s.on("@OrderController.getOrderTable", (p, st) -> list(st, "order_orders",
                o -> ("3".equals(str(o, "gcClassNo")) || "7".equals(str(o, "gcClassNo"))) && sent(p, "orderstateNo", stateCode(o)), o -> {
                    JsonObject c = new JsonObject();
                    c.addProperty("orderGuid", str(o, "orderGuid"));
                    c.addProperty("orderName", str(o, "title"));
                    c.addProperty("orderNumber", str(o, "orderNumber"));
                    c.addProperty("orderRealPay", str(o, "orderRealPay"));
                    c.addProperty("orderchildGoodsMsg", str(o, "title"));
                    c.addProperty("orderchildBeginDate", str(o, "beginDate"));
                    c.addProperty("orderchildEndDate", str(o, "endDate"));
                    c.addProperty("orderCreateTime", str(o, "orderCreateTime"));
                    c.addProperty("takeAddress", str(o, "takeAddress"));
                    c.addProperty("returnAddress", str(o, "returnAddress"));
                    c.addProperty("gsGoodsPhoto", str(o, "imageUrl"));
                    return c;
                }));

        // ---- bus tickets: the chosen bus again, for its seats left (goods_bus_lines is the goods part's)
        s.on("@CarsTicket.OneBusInformation", (p, st) -> {
            JsonObject rs = obj(p.get("rs"));
            for (JsonElement e : st.table("goods_bus_lines")) {
                JsonObject b = e.getAsJsonObject();
                if (str(b, "SendAddr").equals(str(rs, "SendAddr")) && str(b, "LineCode").equals(str(rs, "LineCode"))
                        && str(b, "ClassName").equals(str(rs, "ClassName"))) {
                    JsonObject out = b.deepCopy();
                    out.addProperty("ClassDate", str(rs, "ClassDate"));
                    return out;
                }
            }
            // code 0: no such bus (the app shows no tickets left)
            throw new Fail(0, "没有该车次");
        });

        // ---- business waiting rooms (order_waiting_rooms: places and prices a room, by gtGuid)
        // "places left,price between,price,e-tickets left,coupons" for the room at the time sent, the e-tickets the caller's
        s.on("@GoodsWaitingRoom.RemainingPosition2", (p, st) -> new JsonPrimitive(remaining(st, str(p, "gtGuid"), str(p, "time"), str(p, "IDUser"))));
        // the waiting-room order (one model), its people within the places left, its e-tickets (eticketNum) taken off the user's of the room
        s.on("@OrderController.OrderWaitingRoomAdd3", (p, st) -> {
            JsonObject m = obj(p.get("ordermodel"));
            if (m == null || !m.has("orderchildmodel")) {
                throw new Fail(1, "订单信息不完整");
            }
            JsonObject child = m.getAsJsonArray("orderchildmodel").get(0).getAsJsonObject();
            String at = str(child, "orderchildBeginDate").length() < 10 ? "" : str(child, "orderchildBeginDate").substring(0, 10);
            for (JsonElement x : child.has("orderchildexpandmodel") ? child.getAsJsonArray("orderchildexpandmodel") : new JsonArray()) {
                if ("departuretime".equals(str(x.getAsJsonObject(), "expandName"))) {
                    at += " " + str(x.getAsJsonObject(), "expandValue");
                }
            }
            String gtGuid = str(child, "orderchildgoodsGuid");
            String[] left = remaining(st, gtGuid, at, str(m, "orderuserId")).split(",");
            if (Integer.parseInt(empty(str(child, "orderchildNum")) ? "0" : str(child, "orderchildNum")) > Integer.parseInt(left[0])) {
                throw new Fail(1, "该时段剩余人数不足");
            }
            int use = empty(str(p, "eticketNum")) ? 0 : Integer.parseInt(str(p, "eticketNum"));
            JsonObject add = new JsonObject();
            JsonArray models = new JsonArray();
            models.add(m);
            add.add("ordermodel", models);
            JsonElement out = orderAdd(add, st);
            JsonObject row = order(st, str(m, "orderGuid"));
            row.addProperty("gcClassNo", "8");
            row.addProperty("gtGuid", str(child, "orderchildgoodsGuid"));
            row.addProperty("waitingAt", at);
            row.addProperty("eticketNum", String.valueOf(use));
            row.add("orderchildmodel", m.get("orderchildmodel"));
            // the e-tickets used leave the user's tickets of the room, each ticket's use recorded (1 消费) at the room
            String room = "";
            JsonObject goods = row.getAsJsonArray("goods").get(0).getAsJsonObject();
            for (JsonElement e : st.where("travelservices_waiting_stations", "gtGuid", gtGuid)) {
                room = str(e.getAsJsonObject(), "gName");
                // as the seeded waiting-room orders read: its station, counted in 人
                goods.addProperty("subTitle", str(e.getAsJsonObject(), "gtdgctdName"));
                goods.getAsJsonObject("quantityOne").addProperty("unit", "人");
            }
            for (JsonElement e : st.where("travelhome_etickets", "etpeUserId", str(m, "orderuserId"))) {
                JsonObject t = e.getAsJsonObject();
                int take = Math.min(use, t.get("etpeCount").getAsInt());
                if (take > 0 && gtGuid.equals(str(t, "etpeGtGuid"))) {
                    use -= take;
                    t.addProperty("etpeCount", String.valueOf(t.get("etpeCount").getAsInt() - take));
                    JsonObject record = new JsonObject();
                    record.addProperty("etpeGuid", str(t, "etpeGuid"));
                    record.addProperty("etpeurUseDate", java.time.LocalDate.now().toString());
                    record.addProperty("etpeurCount", String.valueOf(take));
                    record.addProperty("etpeurUseTarget", room);
                    record.addProperty("etpeurUseType", "1");
                    st.table("travelhome_eticket_uses").add(record);
                }
            }
            return out;
        });

        // ---- shuttle booking (goods_shuttle is the goods part's list of shuttles)
        s.on("@GoodsController.Getsqlabgcgt", (p, st) -> {
            for (JsonElement e : st.table("goods_shuttle")) {
                JsonObject g = e.getAsJsonObject();
                if (str(g, "gGuid").equals(str(p, "gGuid"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("gName", str(g, "gName"));
                    o.addProperty("gcGuid", str(g, "gcGuid"));
                    o.addProperty("abGuid", str(g, "abGuid"));
                    o.addProperty("gcClassNo", str(g, "gcClassNo"));
                    JsonArray gt = new JsonArray();
                    JsonObject seat = new JsonObject();
                    seat.addProperty("gtGuid", "gt-" + str(g, "gGuid"));
                    seat.addProperty("gtdgctdName", "座位");
                    gt.add(seat);
                    o.add("gtList", gt);
                    return o;
                }
            }
            throw new Fail(1, "商品不存在");
        });
        s.on("@GoodsController.ShuttleReservationDateList", (p, st) -> {
            JsonArray dates = new JsonArray();
            for (int d = 1; d <= 3; d++) { // the next three days
                dates.add(java.time.LocalDate.now().plusDays(d).toString());
            }
            return dates;
        });
        s.on("@GoodsController.GetChooseableShuttleTimeList", (p, st) -> {
            JsonArray times = new JsonArray();
            for (String t : new String[] {"08:00", "10:00", "14:00", "18:00"}) {
                times.add(t);
            }
            return times;
        });
        // "seat guid,price,seats left" for the shuttle at the chosen time; none left at 18:00
        s.on("@GoodsController.ShuttleReservationStock", (p, st) -> {
            String price = "0";
            for (JsonElement e : st.table("goods_shuttle")) {
                if (str(e.getAsJsonObject(), "gGuid").equals(str(p, "gGuid"))) {
                    price = str(e.getAsJsonObject(), "gDayPrice");
                }
            }
            String left = str(p, "sendTime").endsWith("18:00") ? "0" : "12";
            return new JsonPrimitive("gt-" + str(p, "gGuid") + "," + price + "," + left);
        });

        // ---- car rental: mileage at the start, the bill at the end
        s.on("@OrderController.GetOrderChildExpandAccounts", (p, st) -> {
            if (!str(p, "expandValue").matches("\\d+(\\.\\d+)?")) {
                return new JsonPrimitive("false");
            }
            JsonObject row = new JsonObject();
            row.addProperty("orderchildGuid", str(p, "orderchildGuid"));
            row.addProperty("type", str(p, "type"));
            row.addProperty("expandValue", str(p, "expandValue"));
            st.table("order_car_mileages").add(row);
            return new JsonPrimitive("true");
        });
        // the bill from what CarPaying stored for the order and its start mileage (sent at 开始服务, or
        // the seeded one): kilometres and hours at the seeded rates, the other costs, the total, and
        // what the seeded deposit leaves to refund
        s.on("@OrderController.getOrderPrice", (p, st) -> {
            JsonObject paying = null;
            for (JsonElement o : st.where("order_orders", "orderNumber", str(p, "orderNumber"))) {
                for (JsonElement e : st.where("order_car_payings", "orderGuid", str(o.getAsJsonObject(), "orderGuid"))) {
                    paying = e.getAsJsonObject();
                }
            }
            if (paying == null) {
                throw new Fail(1, "暂无结算信息");
            }
            for (JsonElement e : st.where("order_car_prices", "orderNumber", str(p, "orderNumber"))) {
                JsonObject bill = e.getAsJsonObject().deepCopy();
                String start = str(bill, "startMileage");
                for (JsonElement m : st.where("order_car_mileages", "orderchildGuid", str(paying, "orderchildGuid"))) {
                    start = str(m.getAsJsonObject(), "expandValue");
                }
                BigDecimal total = BigDecimal.ZERO;
                for (JsonElement r : bill.getAsJsonArray("orderChildPrice")) {
                    JsonObject row = r.getAsJsonObject();
                    String name = str(row, "ocpriceName");
                    BigDecimal num = name.equals("里程费") ? dec(str(paying, "endMileagr")).subtract(dec(start))
                            : name.equals("超时费") ? dec(str(paying, "beyondHours")) : BigDecimal.ONE;
                    BigDecimal price = name.equals("其他费用") ? dec(str(paying, "otherCosts")) : dec(str(row, "ocpricePrice"));
                    if (name.equals("合计")) {
                        num = BigDecimal.ONE;
                        price = total;
                    } else {
                        row.addProperty("ocpriceNum", num.stripTrailingZeros().toPlainString());
                        total = total.add(num.multiply(price));
                    }
                    row.addProperty("ocpricePrice", price.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    row.addProperty("ocpriceTotal", num.multiply(price).setScale(2, RoundingMode.HALF_UP).toPlainString());
                }
                JsonObject deposit = bill.getAsJsonArray("orderChildCashPledge").get(0).getAsJsonObject();
                deposit.addProperty("occpRefund", dec(str(deposit, "occpTotal")).subtract(total).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toPlainString());
                return bill;
            }
            throw new Fail(1, "暂无结算信息");
        });
        s.on("@OrderController.CarPaying", (p, st) -> {
            JsonObject row = new JsonObject();
            for (String k : new String[] {"orderGuid", "orderchildGuid", "endMileagr", "beyondHours", "otherCosts"}) {
                row.addProperty(k, str(p, k));
            }
            st.table("order_car_payings").add(row);
            // paid from the deposit: the order is settled, as the seed's finished orders are
            setState(order(st, str(p, "orderGuid")), "3", "已完成");
            return new JsonPrimitive("1");
        });
        s.on("@OrderController.GetDriversTel", (p, st) -> {
            // the driver's phone, as the expand value of the order child
            JsonObject o = new JsonObject();
            o.addProperty("expandName", "driverTel");
            o.addProperty("expandValue", "13700137000");
            return o;
        });

        // ---- refunds
        s.on("@OrderController.refundReason1", (p, st) -> st.table("order_refund_reasons"));
        Handler refund = (p, st) -> {
            JsonObject o = order(st, str(p, "orrOrderGuid"));
            if (!o.getAsJsonObject("state").get("refundAble").getAsBoolean()) {
                throw new Fail(1, "该订单不能退款");
            }
            JsonObject r = new JsonObject();
            r.addProperty("orrOrderGuid", str(o, "orderGuid"));
            r.addProperty("orrRefundAmount", str(p, "orrRefundAmount"));
            r.addProperty("orrOrrdGuid", str(p, "orrOrrdGuid"));
            r.addProperty("orrRemark", str(p, "orrRemark"));
            r.addProperty("orrCreateTime", CoreActions.now());
            st.table("order_refunds").add(r);
            setState(o, "6", "退款中");
            o.getAsJsonObject("state").addProperty("refundAble", false);
            o.getAsJsonObject("state").addProperty("orderEvaluateAble", false);
            return new JsonPrimitive("0");
        };
        s.on("@OrderController.RefundRequest2", refund);
        s.on("@OrderController.RefundRequest", refund);
        s.on("@OrderController.UploadRefundImgs", (p, st) -> new JsonPrimitive("0"));
        s.on("@OrderController.RefundsDetails", (p, st) -> {
            for (JsonElement e : st.table("order_refunds")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "orrOrderGuid").equals(str(p, "orrOrderGuid"))) {
                    JsonObject d = new JsonObject();
                    d.addProperty("orrOrderGuid", str(r, "orrOrderGuid"));
                    d.addProperty("orrRefundAmount", str(r, "orrRefundAmount"));
                    d.addProperty("orrRefundState", "1");
                    d.addProperty("orrRefundStateRemark", "退款审核中");
                    for (JsonElement why : st.table("order_refund_reasons")) {
                        if (str(why.getAsJsonObject(), "orrdGuid").equals(str(r, "orrOrrdGuid"))) {
                            d.addProperty("orrdRefundReason", str(why.getAsJsonObject(), "orrdRefundReason"));
                            d.addProperty("orrdRefundReasonNo", str(why.getAsJsonObject(), "orrdRefundReasonNo"));
                        }
                    }
                    JsonArray steps = new JsonArray();
                    JsonObject step = new JsonObject();
                    step.addProperty("orssRefundState", "1");
                    step.addProperty("orssRefundStateRemark", "提交退款申请");
                    step.addProperty("orssCreateTime", str(r, "orrCreateTime"));
                    step.addProperty("orssRemark", str(r, "orrRemark"));
                    steps.add(step);
                    d.add("OrderRefundStateStreams", steps);
                    return d;
                }
            }
            throw new Fail(1, "没有退款记录");
        });
        s.on("@OrderController.RefundsCancel", (p, st) -> {
            JsonObject o = order(st, str(p, "orrOrderGuid", "orderGuid"));
            setState(o, "2", "已付款");
            o.getAsJsonObject("state").addProperty("refundAble", true);
            return new JsonPrimitive("0");
        });

        // ---- evaluations
        s.on("@CommentController.addComment3", (p, st) -> {
            JsonObject m = obj(p.get("model"));
            if (m == null || empty(str(m, "cogUserComment"))) {
                throw new Fail(1, "请输入评价内容");
            }
            m.addProperty("cogGuid", "CO" + String.format("%04d", st.table("order_comments").size() + 1));
            m.addProperty("cogUserCommentTime", CoreActions.now());
            if (m.has("cogOrderGuid")) {
                m.addProperty("ordershopGuid", str(order(st, str(m, "cogOrderGuid")), "ordershopGuid"));
            }
            st.table("order_comments").add(m);
            JsonElement guid = m.get("cogOrderGuid");
            if (guid != null && !guid.isJsonNull()) {
                for (JsonElement e : st.table("order_orders")) {
                    if (guid.getAsString().equals(str(e.getAsJsonObject(), "orderGuid"))) {
                        e.getAsJsonObject().getAsJsonObject("state").addProperty("orderEvaluateAble", false);
                    }
                }
            }
            return new JsonPrimitive("0");
        });
        s.on("@CommentController.UploadCommentImgs", (p, st) -> new JsonPrimitive("0"));
        s.on("@CommentController.GetCommentList", (p, st) -> {
            JsonArray rows = list(st, "order_comments",
                c -> sent(p, "ordershopGuid", str(c, "ordershopGuid")) && (empty(str(p, "cogGoodsGuid")) || ofGoods(st, c, str(p, "cogGoodsGuid"))), c -> c);
            // newest first, as the seeded lists run
            rows.asList().sort((a, b) -> str(b.getAsJsonObject(), "cogUserCommentTime").compareTo(str(a.getAsJsonObject(), "cogUserCommentTime")));
            return page(rows, p);
        });

        // ---- train-ticket orders (e-tickets)
        // this list's pages count from 1
        s.on("@OrderController.OrderTrainTicketsList_ngy", (p, st) -> page(list(st, "order_ticket_orders",
                o -> sent(p, "orderStateNo", str(o, "orderstateNo")), o -> o), p, 1));
        s.on("@OrderController.daleteTwNo", (p, st) -> {
            for (JsonElement e : st.table("order_ticket_orders")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "orderGuid").equals(str(p, "orderGuid"))) {
                    o.addProperty("orderstateNo", "4");
                    o.addProperty("orderstateName", "已取消");
                    o.addProperty("orderCancelable", false);
                    o.addProperty("countdown", 0);
                    return new JsonPrimitive("0");
                }
            }
            throw new Fail(1, "订单不存在");
        });
        s.on("@OrderController.OrderTrainTicketsDetails", (p, st) -> {
            for (JsonElement e : st.table("order_ticket_orders")) {
                if (str(e.getAsJsonObject(), "orderGuid").equals(str(p, "orderGuid"))) {
                    return e;
                }
            }
            throw new Fail(1, "订单不存在");
        });
    }

    /** OrderAdd and OrderAdd_packageTour: each order of "ordermodel" gets a guid and number, and goes into the list unpaid. */
    private JsonElement orderAdd(JsonObject p, Store st) throws Fail {
        JsonElement models = p.get("ordermodel");
        if (models != null && models.isJsonPrimitive()) {
            models = JsonParser.parseString(models.getAsString());
        }
        if (models == null || !models.isJsonArray() || models.getAsJsonArray().size() == 0) {
            throw new Fail(1, "订单信息不完整");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : models.getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            if (empty(str(m, "orderuserId"))) {
                throw new Fail(1, "请先登录");
            }
            JsonArray children = m.has("orderchildmodel") && m.get("orderchildmodel").isJsonArray()
                    ? m.getAsJsonArray("orderchildmodel") : new JsonArray();
            if (children.size() == 0) {
                throw new Fail(1, "请选择购买数量");
            }
            int n = st.table("order_orders").size() + 1;
            String guid = String.format("OG%04d", n);
            m.addProperty("orderGuid", guid);
            m.addProperty("orderNumber", CoreActions.day() + String.format("%04d", n));
            m.addProperty("orderstateNo", "1");
            m.addProperty("orderCreateTime", CoreActions.now());
            if (empty(str(m, "orderRealPay"))) {
                m.addProperty("orderRealPay", str(m, "orderTotal"));
            }
            boolean free = !empty(str(m, "orderRealPay")) && dec(str(m, "orderRealPay")).signum() == 0;
            // kept with two decimals, as the seeded orders read
            m.addProperty("orderTotal", dec(str(m, "orderTotal")).setScale(2, RoundingMode.HALF_UP).toPlainString());
            m.addProperty("orderRealPay", dec(str(m, "orderRealPay")).setScale(2, RoundingMode.HALF_UP).toPlainString());
            if (!m.has("abAllianceBusiness")) {
                m.add("abAllianceBusiness", new JsonObject());
            }
            JsonObject row = new JsonObject();
            row.addProperty("orderGuid", guid);
            row.addProperty("orderNumber", str(m, "orderNumber"));
            row.addProperty("userId", str(m, "orderuserId"));
            row.addProperty("orderType", "1");
            // its goods class's number (goods_class_codes), as the order screens read it (7 a rental, 11 travel, 6 a hotel); 1 for none seeded
            String classNo = "1";
            for (JsonElement c : st.table("goods_class_codes")) {
                for (JsonElement g : c.getAsJsonObject().getAsJsonArray("gsGoodsClass")) {
                    classNo = str(g.getAsJsonObject(), "gcGuid").equals(str(m, "ordergcGuid")) ? str(g.getAsJsonObject(), "gcClassNo") : classNo;
                }
            }
            row.addProperty("gcClassNo", classNo);
            row.addProperty("ordergcGuid", str(m, "ordergcGuid"));
            row.addProperty("orderCreateTime", str(m, "orderCreateTime"));
            // the dates booked, as the seeded rows keep them (a rental's pick-up and return, a pickup's date and time)
            row.addProperty("beginDate", str(children.get(0).getAsJsonObject(), "orderchildBeginDate"));
            row.addProperty("endDate", str(children.get(0).getAsJsonObject(), "orderchildEndDate"));
            // a rental's pick-up and return places, its child row's expand rows
            for (JsonElement x : children.get(0).getAsJsonObject().has("orderchildexpandmodel") ? children.get(0).getAsJsonObject().getAsJsonArray("orderchildexpandmodel") : new JsonArray()) {
                String name = str(x.getAsJsonObject(), "expandName");
                if (name.equals("GetCarAddress") || name.equals("ReturnCarAddress")) {
                    row.addProperty(name.equals("GetCarAddress") ? "takeAddress" : "returnAddress", str(x.getAsJsonObject(), "expandValue"));
                }
                if (name.equals("RentCarDays")) {
                    row.addProperty("days", str(x.getAsJsonObject(), "expandValue"));
                }
            }
            // a rental (7) is named after its car and counted in its days, as the seeded rentals read
            boolean rental = classNo.equals("7");
            if (rental && empty(str(row, "days")) && str(row, "beginDate").length() >= 10 && str(row, "endDate").length() >= 10) {
                // booked with no RentCarDays (the goods detail): the days its confirm lists (the spec's date prices, the return day counted)
                row.addProperty("days", String.valueOf(GoodsActions.datePrices(st, str(children.get(0).getAsJsonObject(), "orderchildgoodsGuid"),
                        str(row, "beginDate"), str(row, "endDate")).size()));
            }
            String car = str(children.get(0).getAsJsonObject(), "orderchildGoodsMsg");
            // its shop's name; an order of no seeded shop (train tickets, buses) keeps its own name
            String shopName = str(shop(st, m), "abName");
            row.addProperty("abName", empty(shopName) ? str(m, "orderName") : shopName);
            row.addProperty("title", rental && empty(str(m, "orderName")) ? car : str(m, "orderName"));
            row.addProperty("imageUrl", "");
            row.addProperty("countdown", "900000");
            row.addProperty("orderTotal", str(m, "orderTotal"));
            row.addProperty("orderRealPay", str(m, "orderRealPay"));
            row.addProperty("ordershopGuid", str(m, "ordershopGuid"));
            row.addProperty("orderclassCode", str(m, "orderclassCode"));
            JsonArray goods = new JsonArray();
            for (JsonElement c : children) {
                JsonObject child = c.getAsJsonObject();
                JsonObject g = new JsonObject();
                g.addProperty("goodsGuid", str(child, "orderchildgoodsGuid"));
                g.addProperty("unitPrice", dec(str(child, "orderchildPrice")).setScale(2, RoundingMode.HALF_UP).toPlainString());
                // the spec chosen, as the seeded rows read it (the app sends it with a space after)
                g.addProperty("subTitle", empty(str(child, "orderchildGoodsAttr")) ? "" : str(child, "orderchildGoodsAttr").trim());
                // a train ticket line (its seat kept) is named as a ticket order's title names its train: train/route/date
                for (JsonElement x : child.has("orderchildexpandmodel") ? child.getAsJsonArray("orderchildexpandmodel") : new JsonArray()) {
                    if ("Seat".equals(str(x.getAsJsonObject(), "expandName"))) {
                        g.addProperty("subTitle", str(child, "orderchildgoodsGuid") + "/" + str(child, "orderchildGoodsMsg") + "/" + str(child, "orderchildGoodsAttr"));
                    }
                }
                // and as the list row and the detail's spec line read it ("规格:标准间"), as the app labels it
                JsonArray specs = new JsonArray();
                if (rental) {
                    specs.add("车型:" + car);
                }
                if (!str(g, "subTitle").isEmpty()) {
                    specs.add("规格:" + str(g, "subTitle"));
                }
                g.add("goodsTypeValues", specs);
                if (rental) {
                    g.addProperty("subTitle", car);
                }
                JsonObject q = new JsonObject();
                q.addProperty("quantitySum", rental ? str(row, "days") : str(child, "orderchildNum"));
                String unit = "";
                for (JsonElement kind : st.where("goods_rooms", "gtGuid", str(child, "orderchildgoodsGuid"))) {
                    unit = str(kind.getAsJsonObject(), "gUnit");
                }
                q.addProperty("unit", unit);
                // with several goods the list row counts each one by its quantityTwo ("x1")
                g.add(children.size() > 1 ? "quantityTwo" : "quantityOne", q);
                goods.add(g);
            }
            row.add("goods", goods);
            JsonObject pay = new JsonObject();
            pay.addProperty("key", "应付金额：");
            pay.addProperty("value", "¥" + str(m, "orderRealPay"));
            row.add("pay", pay);
            JsonObject state = new JsonObject();
            row.add("state", state);
            setState(row, "1", "待付款");
            state.addProperty("orderDisplay", "1");
            state.addProperty("orderPayType", "3".equals(str(m, "orderPayType")) ? "3" : "2");
            state.addProperty("orderCancelable", true);
            state.addProperty("orderPayAble", true);
            state.addProperty("orderDeleteAble", false);
            state.addProperty("orderEvaluateAble", false);
            state.addProperty("orderSpreadAble", false);
            state.addProperty("refundAble", false);
            // nothing to pay (e-tickets covering it all): paid as it is placed
            if (free) {
                paid(row);
            }
            st.table("order_orders").add(row);
            out.add(m);
        }
        return out;
    }

    /** An order in the shape of an order detail (OrderDetail): rows of label and value. */
    private static JsonObject detail(Store st, JsonObject o) {
        JsonObject d = new JsonObject();
        d.addProperty("orderGuid", str(o, "orderGuid"));
        d.addProperty("ordergcGuid", str(o, "ordergcGuid"));
        d.addProperty("gcClassNo", str(o, "gcClassNo"));
        d.addProperty("title", str(o, "title"));
        d.add("goods", o.has("goods") ? o.get("goods") : new JsonArray());
        d.add("sum", kv("合计：", "¥" + str(o, "orderTotal")));
        d.add("pay", o.get("pay"));
        JsonObject shop = new JsonObject();
        shop.add("name", kv("商家：", str(o, "abName")));
        JsonObject seeded = shop(st, o);
        shop.add("phone", kv("电话：", str(seeded, "abTel")));
        shop.add("address", kv("地址：", str(seeded, "abAddress")));
        shop.addProperty("lat", "22.817");
        shop.addProperty("lng", "108.366");
        d.add("shopInfo", shop);
        JsonObject info = new JsonObject();
        info.add("from", kv("来自：", "阿尔达拉旅行"));
        info.add("orderNumber", kv("订单号：", str(o, "orderNumber")));
        info.add("date", kv("下单时间：", str(o, "orderCreateTime")));
        d.add("orderInfo", info);
        d.add("state", o.get("state"));
        // a rental car's days and places, as the rental detail lists them
        if ("7".equals(str(o, "gcClassNo"))) {
            JsonArray time = new JsonArray();
            time.add(kv("取车时间：", str(o, "beginDate")));
            time.add(kv("还车时间：", str(o, "endDate")));
            d.add("serviceTime", time);
            JsonArray places = new JsonArray();
            places.add(kv("取车地点：", str(o, "takeAddress")));
            places.add(kv("还车地点：", str(o, "returnAddress")));
            d.add("extra", places);
        }
        // a rental car order: isServer "1" when a driver is assigned, and ByCarService, as the car menu reads them
        for (String k : new String[] {"isServer", "ByCarService"}) {
            if (o.has(k)) {
                d.add(k, o.get(k));
            }
        }
        d.addProperty("countdown", (long) Double.parseDouble(empty(str(o, "countdown")) ? "0" : str(o, "countdown")));
        return d;
    }

    /** RemainingPosition2's answer: the room's places less the people booked at that time, its prices, the user's e-tickets of the room left, coupons. */
    private static String remaining(Store st, String gtGuid, String time, String user) throws Fail {
        JsonObject room = null;
        for (JsonElement e : st.where("order_waiting_rooms", "gtGuid", gtGuid)) {
            room = e.getAsJsonObject();
        }
        if (room == null) {
            throw new Fail(1, "该候车室暂不提供服务");
        }
        int booked = 0;
        int tickets = 0;
        for (JsonElement e : st.where("travelhome_etickets", "etpeUserId", user)) {
            tickets += gtGuid.equals(str(e.getAsJsonObject(), "etpeGtGuid")) ? e.getAsJsonObject().get("etpeCount").getAsInt() : 0;
        }
        for (JsonElement e : st.where("order_orders", "gtGuid", gtGuid)) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "waitingAt").equals(time) && !"4".equals(stateCode(o))) {
                booked += Integer.parseInt(str(o.getAsJsonArray("orderchildmodel").get(0).getAsJsonObject(), "orderchildNum"));
            }
        }
        return (room.get("places").getAsInt() - booked) + "," + str(room, "betweenPrice") + "," + str(room, "price") + ","
                + tickets + "," + str(room, "coupons");
    }

    /** An order in the shape of OrderGoodsDetailModel: goods, booked times, paid and to pay, shop, check code. */
    private static JsonObject goodsDetail(Store st, JsonObject o) {
        JsonObject d = infoModel(o);
        JsonObject g = o.has("goods") && o.getAsJsonArray("goods").size() > 0 ? o.getAsJsonArray("goods").get(0).getAsJsonObject() : new JsonObject();
        JsonObject q = g.has("quantityOne") ? g.getAsJsonObject("quantityOne") : new JsonObject();
        d.addProperty("orderstateNo", Integer.parseInt(stateCode(o)));
        d.addProperty("orderPayType", str(o.getAsJsonObject("state"), "orderPayType"));
        d.addProperty("orderchildNum", str(q, "quantitySum"));
        d.addProperty("orderchildGoodsMsg", str(g, "subTitle"));
        d.addProperty("orderchildBeginDate", str(o, "beginDate"));
        d.addProperty("orderchildEndDate", str(o, "endDate"));
        d.addProperty("gName", str(o, "title"));
        d.addProperty("gtPrice", "¥" + str(g, "unitPrice"));
        d.addProperty("gtUnit", str(q, "unit"));
        d.addProperty("gsGoodsPhoto", str(o, "imageUrl"));
        d.addProperty("days", str(o, "days"));
        d.addProperty("target", "阿尔达拉旅行");
        d.addProperty("abName", str(o, "abName"));
        JsonObject seeded = shop(st, o);
        d.addProperty("abTel", str(seeded, "abTel"));
        d.addProperty("abAddress", str(seeded, "abAddress"));
        d.addProperty("abLat", "22.817");
        d.addProperty("abLng", "108.366");
        boolean paid = "2".equals(stateCode(o));
        d.addProperty("IdentityCode", paid ? str(o, "orderNumber").substring(str(o, "orderNumber").length() - 6) : "");
        JsonArray types = new JsonArray();
        for (JsonElement t : g.has("goodsTypeValues") ? g.getAsJsonArray("goodsTypeValues") : new JsonArray()) {
            types.add(nameValue(t.getAsString().split(":")[0], t.getAsString().substring(t.getAsString().indexOf(':') + 1)));
        }
        d.add("Goodstype", types);
        JsonArray server = new JsonArray();
        server.add(nameValue("取车时间", str(o, "beginDate")));
        server.add(nameValue("还车时间", str(o, "endDate")));
        d.add("Server", server);
        JsonArray pay = new JsonArray();
        pay.add(nameValue(paid ? "已付金额" : "待付金额", "¥" + str(o, "orderRealPay")));
        d.add(paid ? "Seposit" : "OtherCost", pay);
        return d;
    }

    private static JsonObject nameValue(String name, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("Name", name);
        o.addProperty("Value", value);
        return o;
    }

    /** An order in the shape of OrderDetialInfo: its display areas (goods, shop, prices, order info, logistics). */
    private static JsonObject commonDetail(Store st, JsonObject o) {
        JsonObject d = new JsonObject();
        d.add("state", o.get("state"));
        d.addProperty("countdown", str(o, "countdown"));
        d.addProperty("orderGuid", str(o, "orderGuid"));
        d.addProperty("gcClassNo", str(o, "gcClassNo"));
        d.addProperty("gcGuid", str(o, "ordergcGuid"));
        JsonObject x = o.has("cre") ? o.getAsJsonObject("cre") : new JsonObject();
        JsonObject g = o.has("goods") && o.getAsJsonArray("goods").size() > 0 ? o.getAsJsonArray("goods").get(0).getAsJsonObject() : new JsonObject();
        JsonObject goods = new JsonObject();
        goods.addProperty("gName", str(o, "title"));
        goods.addProperty("goodsPhoto", str(o, "imageUrl"));
        JsonArray type = new JsonArray();
        type.add(o.has("cre") ? "物品：" + str(x, "orderchildGoodsMsg") : str(g, "subTitle"));
        type.add(o.has("cre") ? "重量：" + str(x, "orderchildNum") : "¥" + str(g, "unitPrice"));
        goods.add("goodsType", type);
        JsonObject shop = new JsonObject();
        shop.addProperty("abName", str(o, "abName"));
        JsonObject seeded = shop(st, o);
        shop.addProperty("abTel", str(seeded, "abTel"));
        shop.addProperty("abLocation", "22.817,108.366");
        shop.addProperty("abAddr", str(seeded, "abAddress"));
        for (String flag : new String[] {"abNameFlag", "abTelFlag", "abLocationFlag", "abAddrFlag"}) {
            shop.addProperty(flag, "true");
        }
        JsonArray prices = new JsonArray();
        prices.add(kv("订单总价：", "¥" + str(o, "orderTotal")));
        prices.add(o.get("pay"));
        JsonArray info = new JsonArray();
        info.add("订单号：" + str(o, "orderNumber"));
        info.add("下单时间：" + str(o, "orderCreateTime"));
        JsonArray stream = new JsonArray();
        for (JsonElement e : x.has("logisticsInfo") ? x.getAsJsonArray("logisticsInfo") : new JsonArray()) {
            JsonObject step = new JsonObject();
            step.addProperty("infoName", "物流信息");
            step.addProperty("infoText", str(e.getAsJsonObject(), "lisInfo"));
            step.addProperty("infoTime", str(e.getAsJsonObject(), "lisCreateTime"));
            stream.add(step);
        }
        JsonObject streamArea = area("streamModule", stream);
        d.add("displayArea", areas(area("expressGoodsModule", goods), person(x, "sendPerson", "寄件人："), person(x, "receivePerson", "收件人："),
                area("businessAddress", shop), area("key_value", prices),
                area("orderInfo", info), stream.size() > 0 ? streamArea : null));
        d.add("totalPrice", kv("订单总价：", "¥" + str(o, "orderTotal")));
        d.add("realPrice", o.get("pay"));
        return d;
    }

    /** An express order in the shape of LetterDetailsModel. */
    private static JsonObject letter(JsonObject o) throws Fail {
        if (!o.has("cre")) {
            throw new Fail(1, "不是快运订单");
        }
        JsonObject x = o.getAsJsonObject("cre");
        JsonObject d = new JsonObject();
        for (String k : new String[] {"orderGuid", "orderNumber", "countdown", "gcClassNo"}) {
            d.addProperty(k, str(o, k));
        }
        d.addProperty("gcGuid", str(o, "ordergcGuid"));
        d.addProperty("gName", str(o, "title"));
        // the screen reads the time as yyyy/MM/dd
        d.addProperty("orderCreateTime", str(o, "orderCreateTime").replace('-', '/'));
        d.add("state", o.get("state"));
        for (String k : new String[] {"sendPerson", "receivePerson", "logisticsInfo", "abModel"}) {
            d.add(k, x.get(k));
        }
        d.addProperty("orderchildGoodsMsg", str(x, "orderchildGoodsMsg"));
        d.addProperty("orderchildNum", str(x, "orderchildNum"));
        JsonArray photos = new JsonArray();
        JsonObject photo = new JsonObject();
        photo.addProperty("goodsphoto", str(o, "imageUrl"));
        photos.add(photo);
        d.add("goodsPhoto", photos);
        JsonObject price = new JsonObject();
        price.add("orderTotal", kv("订单总价：", "¥" + str(o, "orderTotal")));
        price.add("orderRealPay", o.get("pay"));
        price.add("orderPayType", kv("支付方式：", "3".equals(str(o.getAsJsonObject("state"), "orderPayType")) ? "线下支付" : "在线支付"));
        JsonObject sp = x.getAsJsonObject("spread");
        JsonArray spreads = new JsonArray();
        if (sp != null) {
            price.add("spreadPrice", kv("补差价：", "¥" + str(sp, "spreadPrice")));
            JsonObject step = new JsonObject();
            step.addProperty("orssRefundState", sp.has("paid") ? "2" : "1");
            step.addProperty("orssRefundStateRemark", sp.has("paid") ? "补差价已支付" : "待补差价");
            step.addProperty("orssCreateTime", str(o, "orderCreateTime"));
            step.addProperty("orssRemark", "实际重量" + str(sp, "actualWeight"));
            spreads.add(step);
        }
        d.add("priceModel", price);
        d.add("spreadList", spreads);
        return d;
    }

    /** An express order's sender or addressee as a key-value area: name, phone, address (none when the order has none). */
    private static JsonObject person(JsonObject cre, String key, String label) {
        if (!cre.has(key)) {
            return null;
        }
        JsonObject r = cre.getAsJsonObject(key);
        JsonArray kvs = new JsonArray();
        kvs.add(kv(label, str(r, "receiptName")));
        kvs.add(kv("电话：", str(r, "receiptTel")));
        kvs.add(kv("地址：", String.join(" ", str(r, "receiptProvince"), str(r, "receiptCity"), str(r, "receiptRegion"), str(r, "receiptDetailedAddress"))));
        return area("key_value", kvs);
    }

    /** Whether the comment is of the goods: it names the goods or one of its specs (as an order placed in the app names its spec). */
    static boolean ofGoods(Store st, JsonObject comment, String gGuid) {
        boolean of = str(comment, "cogGoodsGuid").equals(gGuid);
        for (JsonElement g : st.where("goods_goods", "gGuid", gGuid)) {
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("gsGoodsType")) {
                of |= str(comment, "cogGoodsGuid").equals(str(t.getAsJsonObject(), "gtGuid"));
            }
        }
        return of;
    }

    /**
     * The order's shop, as seeded in order_shops, goods_shops (the goods' shops) or ppac_shops (the express shops);
     * its address as the order screens show it alone: a shop seeded with its city (whose address then names none) reads the city first.
     */
    private static JsonObject shop(Store st, JsonObject o) {
        JsonObject shop = new JsonObject();
        for (String t : new String[] {"order_shops", "goods_shops", "ppac_shops"}) {
            for (JsonElement e : st.where(t, "abGuid", str(o, "ordershopGuid"))) {
                shop = e.getAsJsonObject().deepCopy();
                shop.addProperty("abAddress", str(shop, "abCity") + str(shop, "abAddress"));
            }
        }
        return shop;
    }

    private static JsonObject area(String type, JsonElement content) {
        JsonObject a = new JsonObject();
        a.addProperty("type", type);
        a.add(type, content);
        return a;
    }

    private static JsonArray areas(JsonObject... list) {
        JsonArray out = new JsonArray();
        for (JsonObject a : list) {
            if (a != null) {
                out.add(a);
            }
        }
        return out;
    }

    /** An order in the shape of OrderInfoModel, its goods as its child orders. */
    private static JsonObject infoModel(JsonObject o) {
        JsonObject m = new JsonObject();
        m.addProperty("orderGuid", str(o, "orderGuid"));
        m.addProperty("orderNumber", str(o, "orderNumber"));
        m.addProperty("orderstateNo", str(o.getAsJsonObject("state"), "stateCode"));
        m.addProperty("orderTotal", str(o, "orderTotal"));
        m.addProperty("orderRealPay", str(o, "orderRealPay"));
        m.addProperty("orderName", str(o, "title"));
        m.addProperty("orderCreateTime", str(o, "orderCreateTime"));
        m.addProperty("ordershopGuid", str(o, "ordershopGuid"));
        m.addProperty("orderuserId", str(o, "userId"));
        m.addProperty("ordergcGuid", str(o, "ordergcGuid"));
        JsonArray children = new JsonArray();
        if (o.has("orderchildmodel")) {
            children = o.getAsJsonArray("orderchildmodel");
        } else if (o.has("goods")) {
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject c = new JsonObject();
                c.addProperty("orderchildName", str(g, "subTitle"));
                c.addProperty("orderchildgoodsGuid", str(g, "goodsGuid"));
                c.addProperty("orderchildPrice", str(g, "unitPrice"));
                c.addProperty("orderchildNum", g.has("quantityOne") ? str(g.getAsJsonObject("quantityOne"), "quantitySum") : "1");
                children.add(c);
            }
        }
        m.add("orderchildmodel", children);
        JsonObject shop = new JsonObject();
        shop.addProperty("abGuid", str(o, "ordershopGuid"));
        shop.addProperty("abName", str(o, "abName"));
        m.add("abAllianceBusiness", shop);
        return m;
    }

    private static JsonObject kv(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("value", value);
        return o;
    }

    private static JsonElement delete(Store st, String guid) throws Fail {
        JsonArray t = st.table("order_orders");
        for (int i = 0; i < t.size(); i++) {
            JsonObject o = t.get(i).getAsJsonObject();
            if (str(o, "orderGuid").equals(guid)) {
                if (!o.getAsJsonObject("state").get("orderDeleteAble").getAsBoolean()) {
                    throw new Fail(1, "该订单不能删除");
                }
                t.remove(i);
                return new JsonPrimitive(true);
            }
        }
        throw new Fail(1, "订单不存在");
    }

    private static JsonObject order(Store st, String guid) throws Fail {
        for (JsonElement e : st.table("order_orders")) {
            if (str(e.getAsJsonObject(), "orderGuid").equals(guid)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(1, "订单不存在");
    }

    /** An order paid: 已付款, to be evaluated or refunded, its sum read as paid. */
    private static void paid(JsonObject o) {
        setState(o, "2", "已付款");
        o.getAsJsonObject("state").addProperty("orderEvaluateAble", true);
        o.getAsJsonObject("state").addProperty("refundAble", true);
        o.get("pay").getAsJsonObject().addProperty("key", "实付金额：");
    }

    private static void setState(JsonObject order, String code, String name) {
        JsonObject state = order.getAsJsonObject("state");
        state.addProperty("stateCode", code);
        state.addProperty("stateName", name);
        if (!"1".equals(code)) {
            state.addProperty("orderCancelable", false);
            state.addProperty("orderPayAble", false);
            order.addProperty("countdown", "0");
        }
    }

    /** The rows of a table that keep takes, each in the shape given. */
    private static JsonArray list(Store st, String table, Predicate<JsonObject> keep, Function<JsonObject, JsonElement> shape) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : st.table(table)) {
            if (keep.test(e.getAsJsonObject())) {
                rows.add(shape.apply(e.getAsJsonObject()));
            }
        }
        return rows;
    }

    /** Whether the param was not sent (empty) or equals the value: a list's filter. */
    private static boolean sent(JsonObject p, String key, String value) {
        return empty(str(p, key)) || str(p, key).equals(value);
    }

    private static String stateCode(JsonObject order) {
        return str(order.getAsJsonObject("state"), "stateCode");
    }

    /** page (0-based) and pageSize, when sent. */
    private static JsonArray page(JsonArray rows, JsonObject p) {
        return page(rows, p, 0);
    }

    /** page (counted from first) and pageSize, when sent. */
    private static JsonArray page(JsonArray rows, JsonObject p, int first) {
        if (empty(str(p, "page")) || empty(str(p, "pageSize"))) {
            return rows;
        }
        int size = Integer.parseInt(str(p, "pageSize"));
        int from = (Integer.parseInt(str(p, "page")) - first) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static JsonObject obj(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonPrimitive()) {
            e = JsonParser.parseString(e.getAsString());
        }
        return e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** The first of the named fields that holds a value, as text ("" when none does). */
    private static String str(JsonObject o, String... keys) {
        for (String key : keys) {
            JsonElement e = o == null ? null : o.get(key);
            if (e != null && e.isJsonPrimitive()) {
                return e.getAsString();
            }
        }
        return "";
    }

    /** A number sent or seeded; nothing is 0. */
    private static BigDecimal dec(String s) {
        return empty(s) ? BigDecimal.ZERO : new BigDecimal(s);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
