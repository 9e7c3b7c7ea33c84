/*
 * Stand-in of the app's API server for this machine (the real one cannot be had here): a small
 * working replacement on 127.0.0.1, plain JDK HttpServer and Gson. It serves the api/ calls of
 * ir.solvonix.api.apiRest, the api-user/newapi/*.php pages read through Server.get,
 * privacy_policy.html, and /media/*: one placeholder PNG for every image, one short silent WAV for
 * any other media. Data starts from stubs/server/seed.json (read from the working directory, the
 * project root) and changes live in memory for the server's life. Sign-in creates a user for a new
 * name and needs the stored password for a known one (the seed users' is 1234); check answers
 * SUBSCRIBED "FALSE" for every user (there is no way to pay). Media URLs are built from the
 * request's Host. Run it as the README says (port 18089 by default).
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers HTTP requests from in-memory JSON lists copied from the seed file, with poster images,
 * covers, genres, countries and trailers filled in once by the constructor. handle merges the
 * query and form-body parameters (a body value replaces a query value with the same key), then
 * calls route while holding the server's monitor, so the four pool threads never change the lists
 * at the same time. route passes each path to api or newapi, or answers the media and policy paths
 * itself. A null result becomes a 404 and any RuntimeException a 400. The reply's content type
 * follows the result: byte arrays go out as PNG or WAV, strings as HTML or plain text, and JSON
 * elements have each string starting with /media/ made absolute.
 */
public class ApiServer {
    static final int PAGE = 6;
    static final String DIR = "stubs/server/";
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final JsonObject seed;
    final List<JsonObject> posters, seasons, users, playlists, comments, replies;
    final List<JsonObject> support = new ArrayList<>();
    final Map<String, Integer> searches = new LinkedHashMap<>();
    /** posterId -> (userId -> rating); the seed's rating and votes count as earlier votes. */
    final Map<Integer, Map<String, Float>> rates = new HashMap<>();
    final byte[] png, wav = silentWav();
    final Comparator<JsonObject> byRating = Comparator.comparingDouble(this::avg).reversed();
    final Comparator<JsonObject> byYear = Comparator.comparing((JsonObject p) -> str(p, "year")).reversed().thenComparing(byRating);
    final int port;

    ApiServer(int port) throws IOException {
        seed = JsonParser.parseString(Files.readString(Path.of(DIR + "seed.json"))).getAsJsonObject();
        png = Files.readAllBytes(Path.of(DIR + "placeholder.png"));
        posters = list("posters");
        seasons = list("seasons");
        users = list("users");
        playlists = list("playlists");
        comments = list("comments");
        replies = list("replies");
        seed.getAsJsonObject("searches").entrySet().forEach(e -> searches.put(e.getKey(), e.getValue().getAsInt()));
        list("countries").forEach(c -> c.addProperty("image", "/media/flag" + id(c) + ".png"));
        comments.forEach(c -> c.addProperty("image", "/media/user.png"));
        for (JsonObject p : posters) {
            int id = id(p);
            p.addProperty("image", "/media/poster" + id + ".png");
            p.addProperty("cover", "/media/cover" + id + ".png");
            p.add("genres", pick("genres", p.getAsJsonArray("genres")));
            p.add("country", pick("countries", p.getAsJsonArray("country")));
            if (p.has("trailer")) {
                String type = p.get("trailer").getAsString();
                p.add("trailer", obj("id", 100 + id, "title", "تریلر", "type", type, "quality", "720p",
                        "url", "/media/trailer" + id + "." + type));
            }
        }
        this.port = port;
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        start(port);
        System.out.println("API stand-in server on http://127.0.0.1:" + port + "/api/");
    }

    void handle(HttpExchange ex) throws IOException {
        URI u = ex.getRequestURI();
        String path = u.getPath();
        int status = 200;
        Object out;
        try {
            Map<String, String> q = params(u.getRawQuery());
            q.putAll(params(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
            synchronized (this) {
                out = route(path, q);
            }
            if (out == null) {
                status = 404;
                out = resp(404, "یافت نشد");
            }
        } catch (RuntimeException e) {
            status = 400;
            out = resp(400, e instanceof NumberFormatException || e.getMessage() == null ? "درخواست نامعتبر" : e.getMessage());
        }
        String type = "application/json; charset=utf-8";
        byte[] body;
        if (out instanceof byte[]) {
            body = (byte[]) out;
            type = out == png ? "image/png" : "audio/wav";
        } else if (out instanceof String) {
            body = ((String) out).getBytes(UTF_8);
            type = (path.endsWith(".html") ? "text/html" : "text/plain") + "; charset=utf-8";
        } else {
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + port : host);
            body = gson.toJson((JsonElement) out).replace("\"/media/", "\"" + base + "/media/").getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    Object route(String p, Map<String, String> q) {
        if (p.startsWith("/media/")) return p.endsWith(".png") ? png : wav;
        if (p.equals("/privacy_policy.html")) return seed.get("policy").getAsString();
        String[] s = p.substring(1).split("/");
        if (s[0].equals("api")) return api(String.join("/", Arrays.copyOfRange(s, 1, s.length)), s[s.length - 1], q);
        if (s.length == 3 && s[1].equals("newapi")) return newapi(s[2], q);
        return null;
    }

    Object api(String k, String last, Map<String, String> q) {
        switch (k) {
            case "genre/all": return seed.get("genres");
            case "country/all": return seed.get("countries");
            case "user/login": return login(q.getOrDefault("username", "").trim(), q.getOrDefault("password", ""));
            case "rate/poster/add": return rate(q);
            case "poster/add/share": return inc(find(posters, num(q, "id")), "shares");
            case "episode/add/view":
                int eid = num(q, "id");
                return inc(seasons.stream().flatMap(x -> objs(x.getAsJsonArray("episodes")))
                        .filter(e -> id(e) == eid).findFirst().orElse(null), "views");
            case "comment/poster/add": return addComment(q);
            case "support/add":
                if (q.getOrDefault("message", "").isBlank()) return resp(400, "متن پیام خالی است");
                support.add(obj("email", q.get("email"), "name", q.get("name"), "message", q.get("message"), "created", now()));
                return resp(200, "پیام شما ارسال شد");
        }
        if (k.startsWith("version/check/")) {
            List<String> nv = new ArrayList<>();
            seed.getAsJsonObject("settings").entrySet().forEach(e -> nv.addAll(List.of(e.getKey(), e.getValue().getAsString())));
            nv.addAll(List.of("SUBSCRIBED", "FALSE", "SUBSCRIBED_DAYS", "0"));
            return resp(200, "", nv.toArray(new String[0]));
        }
        if (k.startsWith("movie/by/")) {
            JsonObject p = find(posters, Integer.parseInt(last));
            return p == null ? null : out(p);
        }
        if (k.startsWith("season/by/serie/")) {
            int id = Integer.parseInt(last);
            return page(seasons.stream().filter(x -> x.get("serie").getAsInt() == id), 0, x -> x);
        }
        if (k.startsWith("comments/by/poster/")) {
            int id = Integer.parseInt(last);
            return page(comments.stream().filter(c -> c.get("poster").getAsInt() == id).sorted(Comparator.comparingInt(this::id).reversed()), 0, x -> x);
        }
        return null;
    }

    Object newapi(String name, Map<String, String> q) {
        int page = q.getOrDefault("pageno", "").isEmpty() ? 1 : num(q, "pageno");
        switch (name) {
            case "like.php": return like(q.getOrDefault("action", ""), q, page);
            case "bartar.php":
            case "pishnahad.php":
                return page(list(name.replace(".php", "")).stream(), 0, l -> {
                    JsonObject o = new JsonObject();
                    for (String key : List.of("title", "link")) {
                        JsonArray a = new JsonArray();
                        a.add(l.get(key));
                        o.add(key, a);
                    }
                    return o;
                });
            case "filter.php":
                if (!"pishnahad".equals(q.get("action"))) return null;
                JsonPrimitive g = new JsonPrimitive(num(q, "garid"));
                return page(posters.stream().filter(p -> objs(p.getAsJsonArray("genres")).anyMatch(x -> x.get("id").equals(g))).sorted(byRating), page, this::out);
            case "replyComment_list.php":
                int cid = num(q, "cid");
                return page(replies.stream().filter(r -> r.get("comment").getAsInt() == cid), 0, x -> x);
            case "replyComment.php":
                JsonObject c = find(comments, num(q, "cid")), u = find(users, num(q, "uid"));
                String text = q.getOrDefault("text", "").trim();
                if (c == null || u == null || text.isEmpty()) throw new IllegalArgumentException("پاسخ ثبت نشد");
                replies.add(obj("id", nextId(replies), "comment", id(c), "user", str(u, "name"), "content", text, "created", now()));
                return "پاسخ شما ثبت شد";
            case "getPlayList.php":
                return page(playlists.stream().filter(l -> str(l, "pv").equals("0")).sorted(Comparator.comparingInt(this::id).reversed()), page, this::listOut);
            case "getmyPlayList.php":
                int uid = num(q, "uid");
                return page(playlists.stream().filter(l -> l.get("uid").getAsInt() == uid).sorted(Comparator.comparingInt(this::id).reversed()), page, this::listOut);
            case "adsVideo.php": return seed.get("ads");
        }
        return null;
    }

    Object like(String action, Map<String, String> q, int page) {
        switch (action) {
            case "search-movie":
            case "search-movie-en":
                String w = q.getOrDefault("q", "").trim(), lw = w.toLowerCase(Locale.ROOT);
                if (!w.isEmpty() && page == 1) searches.merge(w, 1, Integer::sum);
                boolean en = action.endsWith("-en");
                return page(posters.stream().filter(p -> (str(p, "title_en") + (en ? "" : "\n" + str(p, "title")))
                        .toLowerCase(Locale.ROOT).contains(lw)), page, this::out);
            case "best-rand-year": return page(posters.stream().sorted(byYear), page, this::out);
            case "best-rand-top": return page(posters.stream().sorted(byRating), page, this::out);
            case "search-trand":
                return page(searches.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()), page,
                        e -> obj("title", e.getKey(), "count", e.getValue()));
            case "addlist":
                JsonObject u = find(users, num(q, "uid"));
                String name = q.getOrDefault("name", "").trim(), note = q.getOrDefault("note", "").trim();
                if (u == null) return resp(404, "کاربر یافت نشد");
                if (name.isEmpty()) return resp(400, "نام لیست خالی است");
                int id = nextId(playlists);
                JsonObject l = obj("id", id, "uid", id(u), "name", name, "note", note,
                        "pv", "1".equals(q.get("pv")) ? "1" : "0", "liked", 0);
                l.add("posters", new JsonArray());
                playlists.add(l);
                return resp(200, "لیست ساخته شد", "id", String.valueOf(id));
            case "delete-list":
                int did = num(q, "id");
                return playlists.removeIf(x -> id(x) == did) ? resp(200, "لیست حذف شد") : resp(404, "لیست یافت نشد");
        }
        JsonObject l = find(playlists, num(q, action.equals("like-list") ? "id" : "listid"));
        if (l == null) return action.equals("show-list_fav") ? new JsonArray() : resp(404, "لیست یافت نشد");
        JsonArray ids = l.getAsJsonArray("posters");
        switch (action) {
            case "like-list": return resp(200, "پسندیده شد", "liked", inc(l, "liked").getAsString());
            case "show-list_fav": return page(ids.asList().stream().map(x -> find(posters, x.getAsInt())), page, this::out);
            case "delete-fav": return ids.remove(new JsonPrimitive(num(q, "vidid"))) ? resp(200, "حذف شد") : resp(404, "در لیست نیست");
            case "addmovielist":
                JsonPrimitive vid = new JsonPrimitive(num(q, "vidid"));
                if (find(posters, vid.getAsInt()) == null) return resp(404, "فیلم یافت نشد");
                if (ids.contains(vid)) return resp(409, "این فیلم در لیست وجود دارد");
                ids.add(vid);
                return resp(200, "به لیست اضافه شد");
        }
        return null;
    }

    JsonObject login(String name, String password) {
        if (name.isEmpty() || password.isEmpty()) return resp(400, "نام کاربری و رمز عبور را وارد کنید");
        JsonObject u = users.stream().filter(x -> str(x, "name").equalsIgnoreCase(name)).findFirst().orElse(null);
        if (u == null) users.add(u = obj("id", nextId(users), "name", name, "password", password));
        else if (!str(u, "password").equals(password)) return resp(403, "رمز عبور اشتباه است");
        String token = Long.toHexString(Double.doubleToLongBits(Math.random())) + Long.toHexString(System.nanoTime());
        u.addProperty("token", token);
        return resp(200, "خوش آمدید", "id", String.valueOf(id(u)), "token", token);
    }

    JsonObject auth(Map<String, String> q) {
        return users.stream().filter(u -> String.valueOf(id(u)).equals(q.get("user")) && u.has("token")
                && str(u, "token").equals(q.get("key"))).findFirst().orElse(null);
    }

    JsonObject rate(Map<String, String> q) {
        JsonObject u = auth(q), p = find(posters, num(q, "poster"));
        if (u == null) return resp(403, "ابتدا وارد شوید");
        if (p == null) return resp(404, "یافت نشد");
        float v = Float.parseFloat(q.getOrDefault("value", ""));
        if (v < 0 || v > 5) return resp(400, "امتیاز نامعتبر است");
        rates.computeIfAbsent(id(p), x -> new HashMap<>()).put(String.valueOf(id(u)), v);
        return resp(200, "امتیاز شما ثبت شد", "rate", String.valueOf(avg(p)));
    }

    JsonObject addComment(Map<String, String> q) {
        JsonObject u = auth(q), p = find(posters, num(q, "id"));
        String text = q.getOrDefault("comment", "").trim();
        if (u == null) return resp(403, "ابتدا وارد شوید");
        if (p == null) return resp(404, "یافت نشد");
        if (text.isEmpty()) return resp(400, "متن نظر خالی است");
        comments.add(obj("id", nextId(comments), "poster", id(p), "user", str(u, "name"), "content", text,
                "created", now(), "image", "/media/user.png"));
        return resp(200, "نظر شما ثبت شد");
    }

    /** The poster's average: seed rating x votes plus every stored user rating, to one decimal. */
    float avg(JsonObject p) {
        float sum = p.get("rating").getAsFloat() * p.get("votes").getAsInt();
        int n = p.get("votes").getAsInt();
        for (float v : rates.getOrDefault(id(p), Map.of()).values()) {
            sum += v;
            n++;
        }
        return n == 0 ? 0 : Math.round(sum / n * 10) / 10f;
    }

    JsonObject out(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.addProperty("rating", avg(p));
        o.remove("votes");
        return o;
    }

    JsonObject listOut(JsonObject l) {
        JsonObject u = find(users, l.get("uid").getAsInt());
        return obj("id", str(l, "id"), "name", str(l, "name"), "note", str(l, "note"), "liked", str(l, "liked"),
                "image", "/media/list" + id(l) + ".png", "user", u == null ? "" : str(u, "name"), "pv", str(l, "pv"));
    }

    /** Page pageno (1-based) of PAGE items, [] past the end; page 0 means all of them. */
    <T> JsonArray page(Stream<T> items, int page, Function<T, JsonElement> f) {
        List<T> all = items.toList();
        int from = page == 0 ? 0 : (page - 1) * PAGE, to = page == 0 ? all.size() : Math.min(all.size(), from + PAGE);
        JsonArray a = new JsonArray();
        for (int i = Math.max(from, 0); i < to; i++) a.add(f.apply(all.get(i)));
        return a;
    }

    JsonPrimitive inc(JsonObject o, String key) {
        if (o == null) return null;
        o.addProperty(key, (o.has(key) ? o.get(key).getAsInt() : 0) + 1);
        return o.getAsJsonPrimitive(key);
    }

    JsonObject resp(int code, String message, String... values) {
        JsonObject o = obj("code", code, "message", message);
        JsonArray a = new JsonArray();
        for (int i = 0; i + 1 < values.length; i += 2) a.add(obj("name", values[i], "value", values[i + 1]));
        o.add("values", a);
        return o;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v == null ? null : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    List<JsonObject> list(String key) {
        return new ArrayList<>(objs(seed.getAsJsonArray(key)).toList());
    }

    JsonArray pick(String key, JsonArray ids) {
        JsonArray a = new JsonArray();
        objs(seed.getAsJsonArray(key)).filter(x -> ids.contains(x.get("id"))).forEach(a::add);
        return a;
    }

    static Stream<JsonObject> objs(JsonArray a) {
        return a.asList().stream().map(JsonElement::getAsJsonObject);
    }

    JsonObject find(List<JsonObject> l, int id) {
        return l.stream().filter(x -> id(x) == id).findFirst().orElse(null);
    }

    int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    int nextId(List<JsonObject> l) {
        return l.stream().mapToInt(this::id).max().orElse(0) + 1;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int num(Map<String, String> q, String key) {
        return Integer.parseInt(q.getOrDefault(key, "").trim());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static Map<String, String> params(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String kv : raw.split("&")) {
            String[] p = kv.split("=", 2);
            m.put(URLDecoder.decode(p[0], UTF_8), p.length > 1 ? URLDecoder.decode(p[1], UTF_8) : "");
        }
        return m;
    }

    /** One second of 8 kHz 8-bit mono silence. */
    static byte[] silentWav() {
        int n = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(UTF_8)).putInt(36 + n).put("WAVEfmt ".getBytes(UTF_8)).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(n).putInt(n).putShort((short) 1).putShort((short) 8).put("data".getBytes(UTF_8)).putInt(n);
        while (b.hasRemaining()) b.put((byte) 128);
        return b.array();
    }
}
