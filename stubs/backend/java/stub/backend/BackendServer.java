package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's backend API (http://api.shop.example/): a small HTTP server on 127.0.0.1.
 * Every request is a multipart POST whose part "r" names the route; the answer is the envelope
 * {"status","msg","data"}, computed from the data file stubs/backend/data.json (system property
 * backend.data replaces it). Also serves GET /pages/NAME.html and GET /download/app.apk.
 * "{base}" in the data stands for the server's own base URL.
 */
public class BackendServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final int APK_SIZE = 64 * 1024;

    private static HttpServer server;
    private static String baseUrl;
    private static volatile boolean failing;
    private static JsonObject data;
    private static final Map<String, JsonObject> tokens = new HashMap<>();

    /** Starts on a free loopback port; returns the base URL "http://127.0.0.1:PORT/". */
    public static synchronized String start() {
        stop();
        try {
            String file = System.getProperty("backend.data", "stubs/backend/data.json");
            data = GSON.fromJson(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8), JsonObject.class);
            tokens.clear();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", BackendServer::serve);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.out.println("backend: listening on " + baseUrl);
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** true: every request answers HTTP 500. */
    public static void setFailing(boolean fail) {
        failing = fail;
    }

    /** Thrown by a route for an envelope with status != 0. */
    private static class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private static void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            boolean post = "POST".equals(ex.getRequestMethod());
            Map<String, String> p = post ? parseForm(ex) : null;
            String route = post ? p.get("r") : null;
            System.out.println("backend: " + (post ? "route " + route : "GET " + path) + (failing ? " -> 500 (failing)" : ""));
            if (failing) {
                send(ex, 500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
            } else if (post) {
                JsonObject envelope = new JsonObject();
                int code = 200;
                try {
                    JsonElement answer = answer(route == null ? "" : route, p);
                    envelope.addProperty("status", 0);
                    envelope.addProperty("msg", "ok");
                    envelope.add("data", answer);
                } catch (ApiError e) {
                    envelope.addProperty("status", e.status);
                    envelope.addProperty("msg", e.getMessage());
                    code = e.status == 404 ? 404 : 200;
                }
                String json = GSON.toJson(envelope).replace("{base}", baseUrl);
                send(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/pages/") && path.endsWith(".html")) {
                String title = pageTitle(path.substring(7, path.length() - 5), ex.getRequestURI().getQuery());
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                        + "</title></head><body><h1>" + title + "</h1></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/download/app.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", new byte[APK_SIZE]);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static JsonElement answer(String route, Map<String, String> p) {
        switch (route) {
            case "home/classify":
                return categoriesAfter("精选");
            case "home/agg-class":
                return data.get("agg_class");
            case "search/hot":
                return data.get("hot_words");
            case "search/categories":
                return data.get("search_categories");
            case "home/float-ad":
                return data.get("float_ad");
            case "home/modules":
                return data.get("modules");
            case "home/pick-goods":
                return pickGoods();
            case "coupon/times":
                return couponTimes();
            case "goods/list":
                return goodsList(p);
            case "rank/categories":
                return categoriesAfter("全部");
            case "rank/goods":
                return rankGoods(p.get("cid"));
            case "ddq/rounds":
                return rounds("ddq");
            case "ddq/goods":
                return ddqGoods(p.get("round"));
            case "halffare/rounds":
                return rounds("halffare");
            case "halffare/goods":
                return halfFareGoods(p.get("round"));
            case "nine/categories":
                return data.get("nine");
            case "editor/url":
                return urlObj("url", "{base}pages/editor.html");
            case "user/login":
                return login(p.get("account"), p.get("password"));
            case "user/info":
                return userInfo(p.get("token"), user(p));
            case "collect/list":
                return collectList(user(p));
            case "collect/delete":
                return collectDelete(user(p), p.get("ids"));
            case "app/pages": {
                JsonObject pages = new JsonObject();
                for (JsonElement name : data.getAsJsonArray("app_pages")) {
                    pages.addProperty(name.getAsString(), "{base}pages/" + name.getAsString() + ".html");
                }
                return pages;
            }
            case "app/share":
                return data.get("share");
            case "app/version": {
                JsonObject v = data.getAsJsonObject("version").deepCopy();
                v.addProperty("version_code", Integer.getInteger("backend.version_code", v.get("version_code").getAsInt()));
                v.addProperty("download_url", "{base}download/app.apk");
                return v;
            }
            case "search/related":
                return related(p.get("keyword"));
            default:
                throw new ApiError(404, "unknown route: " + route);
        }
    }

    // ---- goods ----

    private static List<JsonObject> allGoods() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("goods")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** Goods whose coupon has not expired: the only ones lists offer. */
    private static List<JsonObject> activeGoods(String cid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : allGoods()) {
            if (flag(g, "expired") == 0 && (isEmpty(cid) || "0".equals(cid) || cid.equals(str(g, "cid")))) {
                list.add(g);
            }
        }
        return list;
    }

    private static JsonObject goodsById(String id) {
        for (JsonObject g : allGoods()) {
            if (str(g, "id").equals(id)) {
                return g;
            }
        }
        return null;
    }

    /** The goods object of the goods lists (NormGoodsBean): {id,title,price,coupon_value,sales,url,expired}. */
    private static JsonObject goodsObj(JsonObject g) {
        String id = str(g, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", str(g, "title"));
        o.add("price", g.get("price"));
        o.add("coupon_value", g.get("coupon_value"));
        o.add("sales", g.get("sales"));
        o.addProperty("url", "{base}pages/goods.html?id=" + id);
        o.addProperty("expired", flag(g, "expired"));
        return o;
    }

    private static JsonArray toArray(List<JsonObject> goods) {
        JsonArray a = new JsonArray();
        for (JsonObject g : goods) {
            a.add(goodsObj(g));
        }
        return a;
    }

    private static JsonElement pickGoods() {
        List<JsonObject> picks = new ArrayList<>();
        long saving = 0;
        for (JsonObject g : activeGoods(null)) {
            if (flag(g, "pick") == 1) {
                picks.add(g);
                saving += Math.round(num(g, "coupon_value") * num(g, "sales"));
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", toArray(picks));
        o.addProperty("saving", saving);
        return o;
    }

    /** cid ("0"/none = all), keyword (in title or category name), max_price, sort 1 sales desc | 2 price asc. */
    private static JsonElement goodsList(Map<String, String> p) {
        String keyword = p.get("keyword");
        String maxPrice = p.get("max_price");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : activeGoods(p.get("cid"))) {
            if (!isEmpty(keyword) && !contains(str(g, "title"), keyword) && !contains(categoryName(str(g, "cid")), keyword)) {
                continue;
            }
            if (!isEmpty(maxPrice) && num(g, "price") > Double.parseDouble(maxPrice)) {
                continue;
            }
            list.add(g);
        }
        if ("1".equals(p.get("sort"))) {
            list.sort(Comparator.comparingDouble((JsonObject g) -> num(g, "sales")).reversed());
        } else if ("2".equals(p.get("sort"))) {
            list.sort(Comparator.comparingDouble(g -> num(g, "price")));
        }
        return toArray(list);
    }

    private static JsonElement rankGoods(String cid) {
        List<JsonObject> list = activeGoods(cid);
        list.sort(Comparator.comparingDouble((JsonObject g) -> num(g, "sales")).reversed());
        JsonArray a = toArray(list);
        for (int i = 0; i < a.size(); i++) {
            a.get(i).getAsJsonObject().addProperty("rank", i + 1);
        }
        return a;
    }

    private static String categoryName(String cid) {
        for (JsonElement c : data.getAsJsonArray("categories")) {
            if (str(c.getAsJsonObject(), "cid").equals(cid)) {
                return str(c.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    // ---- rounds (by the clock: the current round is the latest one whose time has passed) ----

    private static long startOf(String round) {
        String[] hm = round.split(":");
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static int currentIndex(JsonArray rounds) {
        long now = System.currentTimeMillis();
        int current = -1;
        for (int i = 0; i < rounds.size(); i++) {
            if (startOf(str(rounds.get(i).getAsJsonObject(), "round")) <= now) {
                current = i;
            }
        }
        return current;
    }

    private static JsonElement rounds(String key) {
        JsonArray src = data.getAsJsonArray(key);
        int current = currentIndex(src);
        JsonArray a = new JsonArray();
        for (int i = 0; i < src.size(); i++) {
            String round = str(src.get(i).getAsJsonObject(), "round");
            JsonObject o = new JsonObject();
            o.addProperty("round", round);
            o.addProperty("round_show", round);
            o.addProperty("start_time", startOf(round));
            o.addProperty("status", i < current ? 0 : i == current ? 1 : 2);
            a.add(o);
        }
        return a;
    }

    /** The round of that name. */
    private static JsonObject round(String key, String name) {
        for (JsonElement e : data.getAsJsonArray(key)) {
            if (str(e.getAsJsonObject(), "round").equals(name)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(1, "没有这个场次: " + name);
    }

    /** [DdqNewDataBean]: one entry for the round; a goods id gives a type 1 item, a list of ids a type 2 item with nested list. */
    private static JsonElement ddqGoods(String name) {
        JsonObject round = round("ddq", name);
        long start = startOf(str(round, "round"));
        JsonArray list = new JsonArray();
        for (JsonElement e : round.getAsJsonArray("goods")) {
            if (e.isJsonArray()) {
                JsonArray group = new JsonArray();
                for (JsonElement id : e.getAsJsonArray()) {
                    group.add(ddqItem(goodsById(id.getAsString()), start));
                }
                JsonObject item = ddqItem(goodsById(e.getAsJsonArray().get(0).getAsString()), start);
                item.addProperty("type", 2);
                item.add("list", group);
                list.add(item);
            } else {
                JsonObject item = ddqItem(goodsById(e.getAsString()), start);
                item.addProperty("type", 1);
                list.add(item);
            }
        }
        JsonObject bean = new JsonObject();
        bean.add("banner", new JsonArray());
        bean.addProperty("current_round", str(round, "round"));
        bean.addProperty("is_started", start <= System.currentTimeMillis() ? 1 : 0);
        bean.add("list", list);
        JsonArray a = new JsonArray();
        a.add(bean);
        return a;
    }

    private static JsonObject ddqItem(JsonObject g, long start) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(g, "id"));
        o.addProperty("goods_id", str(g, "id"));
        o.addProperty("title", str(g, "title"));
        o.addProperty("image", "{base}pages/pic-" + str(g, "id") + ".html");
        o.addProperty("price", str(g, "price"));
        o.addProperty("coupon_value", str(g, "coupon_value"));
        o.addProperty("sell_num", str(g, "sales"));
        o.addProperty("overdue", flag(g, "expired"));
        o.addProperty("start_time", start);
        return o;
    }

    private static JsonElement halfFareGoods(String name) {
        JsonArray a = new JsonArray();
        for (JsonElement id : round("halffare", name).getAsJsonArray("goods")) {
            JsonObject g = goodsById(id.getAsString());
            JsonObject o = goodsObj(g);
            o.addProperty("half_price", round2(num(g, "price") / 2));
            a.add(o);
        }
        return a;
    }

    /** ResponseGetCouponTimes: for each ddq round begun today, the coupons taken up to it. */
    private static JsonElement couponTimes() {
        JsonArray rounds = data.getAsJsonArray("ddq");
        int current = currentIndex(rounds);
        JsonArray saving = new JsonArray();
        long taken = 0;
        for (int i = 0; i <= current; i++) {
            JsonObject round = rounds.get(i).getAsJsonObject();
            for (JsonElement e : round.getAsJsonArray("goods")) {
                for (JsonElement id : e.isJsonArray() ? e.getAsJsonArray() : single(e)) {
                    taken += (long) num(goodsById(id.getAsString()), "sales");
                }
            }
            JsonObject t = new JsonObject();
            t.addProperty("time", startOf(str(round, "round")));
            t.addProperty("coupon_num", taken);
            saving.add(t);
        }
        JsonObject inner = new JsonObject();
        inner.add("total_saving", saving);
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("cac_id", "ddq");
        o.addProperty("page", 1);
        o.addProperty("size", saving.size());
        o.addProperty("total", saving.size());
        o.add("data", inner);
        o.addProperty("server_time", System.currentTimeMillis());
        return o;
    }

    // ---- users and favourites ----

    private static JsonElement login(String account, String password) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "account").equals(account) && str(u, "password").equals(password)) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, u);
                return userInfo(token, u);
            }
        }
        throw new ApiError(1, "账号或密码错误");
    }

    private static JsonObject user(Map<String, String> p) {
        JsonObject u = tokens.get(p.get("token"));
        if (u == null) {
            throw new ApiError(2, "请先登录");
        }
        return u;
    }

    private static JsonElement userInfo(String token, JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("name", str(u, "name"));
        o.add("saved_money", u.get("saved_money"));
        return o;
    }

    private static JsonElement collectList(JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonElement id : u.getAsJsonArray("favourites")) {
            JsonObject g = goodsById(id.getAsString());
            if (g != null) {
                a.add(goodsObj(g));
            }
        }
        return a;
    }

    private static JsonElement collectDelete(JsonObject u, String ids) {
        Set<String> remove = new LinkedHashSet<>();
        for (String id : (ids == null ? "" : ids).split(",")) {
            remove.add(id.trim());
        }
        JsonArray kept = new JsonArray();
        int deleted = 0;
        for (JsonElement id : u.getAsJsonArray("favourites")) {
            if (remove.contains(id.getAsString())) {
                deleted++;
            } else {
                kept.add(id);
            }
        }
        u.add("favourites", kept);
        JsonObject o = new JsonObject();
        o.addProperty("deleted", deleted);
        return o;
    }

    /** Hot words and goods titles that contain the keyword (at most 10). */
    private static JsonElement related(String keyword) {
        Set<String> words = new LinkedHashSet<>();
        if (!isEmpty(keyword)) {
            for (JsonElement e : data.getAsJsonArray("hot_words")) {
                if (contains(str(e.getAsJsonObject(), "name"), keyword)) {
                    words.add(str(e.getAsJsonObject(), "name"));
                }
            }
            for (JsonObject g : activeGoods(null)) {
                if (contains(str(g, "title"), keyword)) {
                    words.add(str(g, "title"));
                }
            }
        }
        JsonArray a = new JsonArray();
        for (String w : words) {
            if (a.size() < 10) {
                a.add(w);
            }
        }
        return a;
    }

    // ---- pages ----

    private static String pageTitle(String name, String query) {
        if ("goods".equals(name) && query != null && query.startsWith("id=")) {
            JsonObject g = goodsById(query.substring(3));
            if (g != null) {
                return str(g, "title");
            }
        }
        JsonObject titles = data.getAsJsonObject("pages");
        return titles.has(name) ? titles.get(name).getAsString() : name;
    }

    // ---- plumbing ----

    /** Text parts of a multipart/form-data body, by name. */
    private static Map<String, String> parseForm(HttpExchange ex) throws IOException {
        Map<String, String> parts = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundary = "--" + type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            Matcher m = PART_NAME.matcher(part.substring(0, head));
            if (!m.find()) {
                continue;
            }
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            parts.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return parts;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The categories after a first entry of cid 0 with that name. */
    private static JsonArray categoriesAfter(String first) {
        JsonObject o = new JsonObject();
        o.addProperty("cid", "0");
        o.addProperty("name", first);
        JsonArray list = new JsonArray();
        list.add(o);
        list.addAll(data.getAsJsonArray("categories"));
        return list;
    }

    private static JsonObject urlObj(String key, String url) {
        JsonObject o = new JsonObject();
        o.addProperty(key, url);
        return o;
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static double num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsDouble() : 0;
    }

    private static int flag(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static boolean contains(String text, String word) {
        return text.toLowerCase().contains(word.toLowerCase());
    }
}
