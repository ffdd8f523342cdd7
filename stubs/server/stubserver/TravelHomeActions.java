package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Stand-in backend: the travel home actions (start chain, home menu functions, express search,
 * e-tickets). Tables: the pay part's ppac_ads (the splash and page ads), travelhome_menu_functions
 * (the home menu by amipiNo), travelhome_logistics (express waybills by oeiMailno),
 * travelhome_etickets and travelhome_eticket_uses (e-tickets and their use records).
 */
public class TravelHomeActions implements Actions {

    @Override
    public void register(StubServer s) {
        // "1" is the test environment, anything else the formal one
        s.on("@OrderController.AppClass", (p, st) -> new JsonPrimitive("2"));
        // an app's ads one content a row (AdContentModel), from the ad groups of ppac_ads; the image is imghttp
        s.on("@Advertising.SqlAdver2", (p, st) -> {
            JsonArray out = new JsonArray();
            for (JsonElement g : st.where("ppac_ads", "appName", CoreActions.str(p, "appName"))) {
                for (JsonElement c : g.getAsJsonObject().getAsJsonArray("adContent")) {
                    JsonObject row = c.getAsJsonObject().deepCopy();
                    row.add("psCodeName", g.getAsJsonObject().get("psCodeName"));
                    row.add("cContent", row.get("imghttp"));
                    out.add(row);
                }
            }
            return out;
        });
        // the menu of a page (amipiNo); nothing when the app's cache is as new as the menu
        s.on("@CommonAddressController.MenuFunctionButton", (p, st) -> {
            JsonArray rows = st.where("travelhome_menu_functions", "amipiNo", CoreActions.str(p, "amipiNo"));
            String cached = CoreActions.str(p, "amiCreateTime");
            String newest = "";
            for (JsonElement e : rows) {
                String t = e.getAsJsonObject().get("amiCreateTime").getAsString();
                if (t.compareTo(newest) > 0) {
                    newest = t;
                }
            }
            return cached != null && !cached.isEmpty() && cached.compareTo(newest) >= 0 ? new JsonArray() : rows;
        });
        s.on("@RailwayExpressController.GetLogisticsInfoByMailno", (p, st) -> {
            JsonArray rows = st.where("travelhome_logistics", "oeiMailno", CoreActions.str(p, "oeiMailno"));
            if (rows.size() == 0) {
                throw new Fail(1, "未查询到该运单信息");
            }
            return rows.get(0);
        });
        // a goods class by its name, as the goods classes hold it
        s.on("@GoodsController.GetGoodsClassByName", (p, st) -> {
            String name = CoreActions.str(p, "gcName");
            for (JsonElement c : st.table("goods_class_codes")) {
                for (JsonElement g : c.getAsJsonObject().getAsJsonArray("gsGoodsClass")) {
                    if (g.getAsJsonObject().get("gcName").getAsString().equals(name)) {
                        return g;
                    }
                }
            }
            throw new Fail(1, "没有该分类");
        });
        // a user's e-tickets (of one class when gcGuid is sent), a page at a time
        s.on("@EticketController.GetEticketByUser", (p, st) -> {
            String gcGuid = CoreActions.str(p, "gcGuid");
            JsonArray mine = new JsonArray();
            for (JsonElement e : st.where("travelhome_etickets", "etpeUserId", CoreActions.str(p, "uId"))) {
                if (gcGuid == null || gcGuid.isEmpty() || gcGuid.equals(e.getAsJsonObject().get("gcGuid").getAsString())) {
                    mine.add(e);
                }
            }
            int index = Integer.parseInt(CoreActions.str(p, "pageIndex"));
            int size = Integer.parseInt(CoreActions.str(p, "pageSize"));
            JsonArray page = new JsonArray();
            for (int i = (index - 1) * size; i < Math.min(mine.size(), index * size); i++) {
                page.add(mine.get(i));
            }
            return page;
        });
        s.on("@EticketController.GetEticketDetails", (p, st) -> st.where("travelhome_etickets", "etpeGuid", CoreActions.str(p, "etpeGuid")));
        s.on("@EticketController.GetEticketUseRecord", (p, st) -> st.where("travelhome_eticket_uses", "etpeGuid", CoreActions.str(p, "etpeGuid")));
        // gives count of an e-ticket to a phone: the count leaves the ticket and is recorded as a use
        s.on("@EticketController.EticketGiving", (p, st) -> {
            JsonArray rows = st.where("travelhome_etickets", "etpeGuid", CoreActions.str(p, "etpeGuid"));
            if (rows.size() == 0) {
                throw new Fail(1, "电子券不存在");
            }
            JsonObject ticket = rows.get(0).getAsJsonObject();
            int have = ticket.get("etpeCount").getAsInt();
            int give = Integer.parseInt(CoreActions.str(p, "count"));
            if (give <= 0 || give > have) {
                throw new Fail(1, "转赠数量超过可用数量");
            }
            ticket.addProperty("etpeCount", String.valueOf(have - give));
            JsonObject use = new JsonObject();
            use.addProperty("etpeGuid", ticket.get("etpeGuid").getAsString());
            use.addProperty("etpeurUseDate", java.time.LocalDate.now().toString());
            use.addProperty("etpeurCount", String.valueOf(give));
            use.addProperty("etpeurUseTarget", CoreActions.str(p, "phone"));
            use.addProperty("etpeurUseType", "2"); // 2 a gift, 1 a use
            st.table("travelhome_eticket_uses").add(use);
            return new JsonPrimitive(0);
        });
    }
}
