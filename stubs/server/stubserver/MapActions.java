package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in backend: the map part's actions. The stations a travel product can be booked from
 * (table map_tourist_cities): rows for the product's gGuid, and the rows every product shares
 * (gGuid "*").
 */
public class MapActions implements Actions {

    @Override
    public void register(StubServer s) {
        s.on("@GoodsController.GetTravelActivityOrderCitys", (p, st) -> {
            String gGuid = p.has("gGuid") && !p.get("gGuid").isJsonNull() ? p.get("gGuid").getAsString() : "";
            if (gGuid.isEmpty()) {
                throw new Fail(99, "缺少商品编号");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : st.table("map_tourist_cities")) {
                JsonObject row = e.getAsJsonObject();
                String g = row.get("gGuid").getAsString();
                if (g.equals(gGuid) || g.equals("*")) {
                    JsonObject city = row.deepCopy();
                    city.remove("gGuid");
                    out.add(city);
                }
            }
            return out;
        });
    }
}
