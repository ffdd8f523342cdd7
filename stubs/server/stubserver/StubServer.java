package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in backend for the app's servers, which can't be had here: serves the Do.ashx protocol
 * on 127.0.0.1 and dispatches on the action name to the handlers each part registers.
 * <p>
 * Two forms of the protocol reach it, at any path ending in do.ashx (any case, any host: the
 * JVM's http proxy properties point at it, so the request line may be an absolute URL):
 * <ul>
 * <li>RemoteCall (RayTask): a POST whose body is length-prefixed frames (4-byte little-endian
 * length, then the bytes, as ray.helper.common.StreamTools writes them): first the command as
 * JSON {"Action", "Params" (object, or array for positional values), "ClientInfo", "Streams":
 * [{"Key","FileName","StreamSize"}]}, then one frame per stream. The reply is one frame holding
 * the JSON {code, msg, return}.</li>
 * <li>The older form post (dataTask/WebConnection): ?Action=NAME&amp;TokenKey=... with the
 * params as form fields (multipart or urlencoded). The reply is the plain JSON {code, msg,
 * return}.</li>
 * </ul>
 * A handler's params are the named params sent, plus the caller's TokenKey, IDUser, IDDevice,
 * IDApp (from ClientInfo or the query) where the params lack those names; an uploaded stream or
 * file appears as {"FileName", "Size", "Data" (its bytes in Base64)} under its key. Success is
 * code 0; an action nobody registered answers code -1.
 * <p>
 * Any other path: a handler registered under the path itself (e.g. "/otn/leftTicket/query")
 * answers with its value as the whole body; image paths get the bytes a handler kept there (table
 * "uploads": {"path", "data" in Base64}), else a placeholder PNG; the rest 404.
 */
public class StubServer {
    /** Each part's actions; a class not yet written is skipped. */
    static final String[] PARTS = {"stubserver.CoreActions", "stubserver.PassportActions",
            "stubserver.TrainActions", "stubserver.GoodsActions", "stubserver.OrderActions",
            "stubserver.MapActions", "stubserver.PayPushAdCreActions", "stubserver.TravelHomeActions",
            "stubserver.TravelServicesActions"};

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR4nGM4gQMwDC0JAJwulgGh6TLjAAAAAElFTkSuQmCC");
    private static final String[] TOKEN_FIELDS = {"TokenKey", "IDUser", "IDDevice", "IDApp"};

    final Map<String, Handler> handlers = new HashMap<>();
    public final Store store = new Store(new File(System.getProperty("stub.data", "stubs/server/data")));
    private HttpServer http;
    private ExecutorService pool;

    public StubServer() {
        for (String name : PARTS) {
            try {
                ((Actions) Class.forName(name).getDeclaredConstructor().newInstance()).register(this);
            } catch (ClassNotFoundException notYet) {
                // that part has no actions yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Registers the handler of an action, e.g. "@TrainTask.SystemConfig". */
    public void on(String action, Handler handler) {
        handlers.put(action, handler);
    }

    /** Starts a server with every part's actions on 127.0.0.1:port. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        // one request at a time, so handlers never see the store mid-change
        s.pool = Executors.newSingleThreadExecutor();
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Port from the first argument, else system property stub.port, else 18765. */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", "18765"));
        start(port);
        System.out.println("stand-in backend on http://127.0.0.1:" + port + "/Do.ashx");
    }

    /** Answers an action: the JSON {code, msg, return}. */
    public JsonObject call(String action, JsonObject params) {
        JsonObject reply = new JsonObject();
        Handler h = action == null ? null : handlers.get(action);
        if (h == null) {
            System.err.println("stub: no handler for action " + action);
            reply.addProperty("code", -1);
            reply.addProperty("msg", "unknown action " + action);
            reply.add("return", JsonNull.INSTANCE);
            return reply;
        }
        try {
            JsonElement ret = h.handle(params, store);
            reply.addProperty("code", 0);
            reply.addProperty("msg", "执行成功"); // the success message the app compares (OrderForm_Activity, HttpsTask)
            reply.add("return", ret == null ? JsonNull.INSTANCE : ret);
        } catch (Fail f) {
            reply.addProperty("code", f.code);
            reply.addProperty("msg", f.getMessage());
            reply.add("return", JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.addProperty("code", -1);
            reply.addProperty("msg", String.valueOf(e));
            reply.add("return", JsonNull.INSTANCE);
        }
        return reply;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            path = path == null ? "/" : path;
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            String kind = type.toLowerCase(Locale.ROOT);

            if (path.toLowerCase(Locale.ROOT).endsWith("do.ashx")) {
                if (query.containsKey("Action")) {
                    JsonObject params = kind.startsWith("multipart/") ? parseMultipart(body, type)
                            : kind.startsWith("application/x-www-form-urlencoded")
                            ? toJson(parseQuery(new String(body, StandardCharsets.UTF_8))) : new JsonObject();
                    for (Map.Entry<String, String> q : query.entrySet()) {
                        if (!q.getKey().equals("Action") && !params.has(q.getKey())) {
                            params.addProperty(q.getKey(), q.getValue());
                        }
                    }
                    send(ex, 200, "application/json; charset=utf-8",
                            call(query.get("Action"), params).toString().getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/octet-stream", frame(rayCall(body).toString()));
                }
                return;
            }
            Handler h = handlers.get(path);
            if (h != null) {
                JsonElement ret;
                try {
                    ret = h.handle(toJson(query), store);
                } catch (Fail f) {
                    send(ex, 500, "text/plain; charset=utf-8", f.getMessage().getBytes(StandardCharsets.UTF_8));
                    return;
                }
                send(ex, 200, "application/json; charset=utf-8", String.valueOf(ret).getBytes(StandardCharsets.UTF_8));
            } else if (path.toLowerCase(Locale.ROOT).matches(".*\\.(png|jpe?g|gif|bmp|webp)$")) {
                JsonArray kept = store.where("uploads", "path", path);
                send(ex, 200, "image/png", kept.size() == 0 ? PNG
                        : Base64.getDecoder().decode(kept.get(0).getAsJsonObject().get("data").getAsString()));
            } else {
                send(ex, 404, "text/plain", ("stand-in has nothing at " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The RemoteCall form: command frame, then one frame per stream. */
    private JsonObject rayCall(byte[] body) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
        JsonObject cmd = JsonParser.parseString(new String(readFrame(in), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject params = new JsonObject();
        JsonElement p = cmd.get("Params");
        if (p != null && p.isJsonObject()) {
            params = p.getAsJsonObject();
        } else if (p != null && p.isJsonArray()) {
            JsonArray a = p.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                params.add(String.valueOf(i), a.get(i));
            }
        }
        if (cmd.has("Streams") && cmd.get("Streams").isJsonArray()) {
            for (JsonElement e : cmd.getAsJsonArray("Streams")) {
                JsonObject s = e.getAsJsonObject();
                byte[] data = readFrame(in);
                JsonObject file = new JsonObject();
                file.add("FileName", s.has("FileName") ? s.get("FileName") : JsonNull.INSTANCE);
                file.addProperty("Size", data.length);
                file.addProperty("Data", Base64.getEncoder().encodeToString(data));
                params.add(s.get("Key").getAsString(), file);
            }
        }
        JsonElement ci = cmd.get("ClientInfo");
        if (ci != null && ci.isJsonObject()) {
            for (String f : TOKEN_FIELDS) {
                if (!params.has(f) && ci.getAsJsonObject().has(f)) {
                    params.add(f, ci.getAsJsonObject().get(f));
                }
            }
        }
        String action = cmd.has("Action") ? cmd.get("Action").getAsString() : null;
        return call(action, params);
    }

    private static byte[] readFrame(DataInputStream in) throws IOException {
        byte[] l = new byte[4];
        try {
            in.readFully(l);
        } catch (EOFException none) {
            return new byte[0];
        }
        int len = (l[0] & 0xff) | (l[1] & 0xff) << 8 | (l[2] & 0xff) << 16 | (l[3] & 0xff) << 24;
        byte[] b = new byte[len];
        in.readFully(b);
        return b;
    }

    private static byte[] frame(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[b.length + 4];
        int n = b.length;
        out[0] = (byte) n;
        out[1] = (byte) (n >> 8);
        out[2] = (byte) (n >> 16);
        out[3] = (byte) (n >> 24);
        System.arraycopy(b, 0, out, 4, n);
        return out;
    }

    /** Form fields of a multipart body; a file part becomes {"FileName", "Size", "Data"}. */
    private static JsonObject parseMultipart(byte[] body, String type) {
        JsonObject params = new JsonObject();
        int b = type.toLowerCase(Locale.ROOT).indexOf("boundary=");
        if (b < 0) {
            return params;
        }
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            String name = attr(headers, "name");
            if (name == null) {
                continue;
            }
            String fileName = attr(headers, "filename");
            if (fileName != null) {
                JsonObject file = new JsonObject();
                file.addProperty("FileName", fileName);
                file.addProperty("Size", value.length());
                file.addProperty("Data", Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.ISO_8859_1)));
                params.add(name, file);
            } else {
                params.addProperty(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }

    private static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new HashMap<>();
        if (q == null || q.isEmpty()) {
            return m;
        }
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException bad) {
                m.put(k, v);
            }
        }
        return m;
    }

    private static JsonObject toJson(Map<String, String> m) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : m.entrySet()) {
            o.add(e.getKey(), new JsonPrimitive(e.getValue()));
        }
        return o;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int c;
        while ((c = in.read(buf)) > 0) {
            out.write(buf, 0, c);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
