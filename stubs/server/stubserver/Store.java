package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in backend's store: named tables, each a JSON array seeded from data/NAME.json beside
 * this folder (system property stub.data overrides the folder). Writes stay for the server's life.
 */
public class Store {
    private final File dir;
    private final Map<String, JsonArray> tables = new HashMap<>();

    public Store(File dir) {
        this.dir = dir;
    }

    /** The table NAME, seeded from data/NAME.json on first use (empty when there is no file). */
    public synchronized JsonArray table(String name) {
        JsonArray t = tables.get(name);
        if (t == null) {
            t = new JsonArray();
            File f = new File(dir, name + ".json");
            if (f.exists()) {
                try {
                    t = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            tables.put(name, t);
        }
        return t;
    }

    /** Rows of a table whose field equals value (compared as strings). */
    public synchronized JsonArray where(String table, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                out.add(row);
            }
        }
        return out;
    }

    /** Next free integer for a table's id field. */
    public synchronized int nextId(String table, String field) {
        int max = 0;
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field)) {
                try {
                    max = Math.max(max, row.get(field).getAsInt());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return max + 1;
    }
}
