// Stand-in for the app's backend (RetrofitClient's api/ root): a small in-memory server over its own data file.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The backend replacement: answers every route the services in network/api call, with the
 * {"header":{result,method,message,version},"body"} envelope. Books, chapters, lists and prices come
 * from data.json; users, tokens, SMS codes, shelves, purchases and orders live in memory. The images
 * the data names (covers, banners, avatars, icons) are the placeholders in img/ beside it, served under /img/.
 * Charge orders are recorded but never credited: billing stays unpaid.
 */
public final class StubServer {
    private static final String DEFAULT_DATA = "stubs/server/data.json";
    private static final int OK = 0, TOKEN_EXPIRED = -2, REFRESH_REFUSED = -1, FAIL = 1, NOT_FOUND = 404;
    private static final long DAY = 86_400_000L;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final JsonObject data;
    private final JsonObject settings;
    private final Map<String, Book> books = new LinkedHashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> loginRoutes = new HashSet<>();
    private final Map<String, User> users = new HashMap<>();
    /** Token to user id, and phone to SMS code. */
    private final Map<String, Expiring> sessions = new HashMap<>(), smsCodes = new HashMap<>();
    private final Map<String, List<Long>> smsSent = new HashMap<>();
    private final Set<String> activations = new HashSet<>();
    /** Each book's rewards, newest first, as its cover page lists them. */
    private final Map<String, List<Object>> bookRewards = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 10001;
    private int nextOrderId = 1;

    private interface Route {
        Object handle(Req r);
    }

    /** A refusal: its code and the data's text under key go to the envelope header. */
    private static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String key) {
            super(key);
            this.code = code;
        }
    }

    /** A request: its route (also the tracking tag "ti" of the books it lists), parameters and caller. */
    private static final class Req {
        final String path;
        final Map<String, String> p = new HashMap<>();
        String token = "";
        User user;

        Req(String path) {
            this.path = path;
        }

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        long l(String key, long def) {
            try {
                return Long.parseLong(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static final class Book {
        String book_id, book_name, penname, channel, category, cover, cover_w, intro, score, sign, updated_at;
        List<String> tags;
        int is_completed, words;
        Integer book_price;
        List<Chapter> chapters;
    }

    private static final class Chapter {
        long chapter_id;
        String chapter_name, content;
        int price;
    }

    private static final class User {
        String id, phone, name, avatar;
        int amount, award;
        final LinkedHashMap<String, Long> shelf = new LinkedHashMap<>();
        final Map<String, long[]> progress = new HashMap<>();
        final Set<Long> bought = new HashSet<>();
        final Set<String> autobuy = new LinkedHashSet<>();
        final Map<String, Integer> readSeconds = new TreeMap<>();
        final TreeMap<String, Integer> signs = new TreeMap<>();
        final List<Rec> buys = new ArrayList<>(), rewards = new ArrayList<>(), orders = new ArrayList<>();
    }

    /** A value that holds until its time (a session's user id, an SMS code). */
    private static final class Expiring {
        final String value;
        final long expires;

        Expiring(String value, long expires) {
            this.value = value;
            this.expires = expires;
        }
    }

    /** A log entry: its time, for the days filters, and the JSON the app reads. */
    private static final class Rec {
        final long at;
        final Map<String, Object> v;

        Rec(long at, Map<String, Object> v) {
            this.at = at;
            this.v = v;
        }
    }

    private StubServer(String dataText, Path imageDir, int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // The data names its images under {server}/, this server's own root, whatever its port.
        String root = baseUrl().substring(0, baseUrl().length() - "api/".length());
        this.data = JsonParser.parseString(dataText.replace("{server}/", root)).getAsJsonObject();
        this.settings = data.getAsJsonObject("settings");
        List<Book> list = gson.fromJson(data.get("books"), new TypeToken<List<Book>>() { }.getType());
        for (Book b : list) {
            books.put(b.book_id, b);
        }
        registerRoutes();
        http.createContext("/api/", this::exchange);
        http.createContext("/img/", ex -> image(ex, imageDir));
        http.start();
    }

    /** Starts on 127.0.0.1 (port 0 = a free port) with stubs/server/data.json. */
    public static StubServer start(int port) {
        return start(port, findDefaultData());
    }

    public static StubServer start(int port, Path dataFile) {
        try {
            String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
            return new StubServer(text, dataFile.toAbsolutePath().resolveSibling("img"), port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot start with " + dataFile, e);
        }
    }

    /** Looks for stubs/server/data.json in the working folder and its parents. */
    private static Path findDefaultData() {
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, DEFAULT_DATA);
            if (f.isFile()) {
                return f.toPath();
            }
        }
        return Paths.get(DEFAULT_DATA);
    }

    public String baseUrl() {
        InetAddress host = http.getAddress().getAddress();
        String name = host.getHostAddress();
        return "http://" + (host instanceof Inet6Address ? "[" + name + "]" : name) + ":" + http.getAddress().getPort() + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to this phone (also written to the log), or null. */
    public synchronized String lastSmsCode(String phone) {
        Expiring s = smsCodes.get(phone);
        return s == null ? null : s.value;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        System.out.println(start(port).baseUrl());
    }

    private static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    // ---- transport ----

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().substring("/api/".length());
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        Req r = new Req(path);
        parseForm(ex.getRequestURI().getRawQuery(), r.p);
        parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), r.p);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.trim().startsWith("Bearer")) {
            r.token = auth.trim().substring("Bearer".length()).trim();
        }
        for (String header : new String[]{"ti", "device-uuid"}) {
            String value = ex.getRequestHeaders().getFirst(header);
            if (value != null) {
                r.p.put(header, value);
            }
        }
        int result = OK;
        String message = "";
        Object body = null;
        int status = 200;
        synchronized (this) {
            Route route = routes.get(path);
            try {
                if (route == null) {
                    status = NOT_FOUND;
                    throw new ApiError(NOT_FOUND, "no_route");
                }
                r.user = userOf(r.token);
                if (r.user == null && loginRoutes.contains(path)) {
                    throw new ApiError(TOKEN_EXPIRED, "login_first");
                }
                body = route.handle(r);
            } catch (ApiError e) {
                result = e.code;
                message = text(e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                result = FAIL;
                message = text("server_error");
            }
        }
        Map<String, Object> header = m("result", result, "method", path, "message", message, "version", 1);
        byte[] out = gson.toJson(m("header", header, "body", body)).getBytes(StandardCharsets.UTF_8);
        log(ex.getRequestMethod() + " " + path + " -> " + result + (message.isEmpty() ? "" : " " + message));
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Serves a placeholder image by its name from the img folder beside the data file. */
    private static void image(HttpExchange ex, Path imageDir) throws IOException {
        Path file = imageDir.resolve(Paths.get(ex.getRequestURI().getPath()).getFileName().toString());
        byte[] out = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
        int status = out.length > 0 ? 200 : NOT_FOUND;
        log(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(status, status == 200 ? out.length : -1);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            if (!k.isEmpty()) {
                into.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private void on(String path, boolean needsLogin, Route route) {
        routes.put(path, route);
        if (needsLogin) {
            loginRoutes.add(path);
        }
    }

    // ---- data helpers ----

    private int setting(String key) {
        return settings.get(key).getAsInt();
    }

    private String text(String key) {
        return data.getAsJsonObject("texts").get(key).getAsString();
    }

    private Book book(String id) {
        Book b = books.get(id);
        if (b == null) {
            throw new ApiError(FAIL, "no_book");
        }
        return b;
    }

    private int indexOf(Book b, long chapterId) {
        for (int i = 0; i < b.chapters.size(); i++) {
            if (b.chapters.get(i).chapter_id == chapterId) {
                return i;
            }
        }
        throw new ApiError(FAIL, "no_chapter");
    }

    private Chapter last(Book b) {
        return b.chapters.get(b.chapters.size() - 1);
    }

    private List<String> ids(JsonElement array) {
        List<String> out = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    private static String action(Book b) {
        return "kujiang://book/" + b.book_id;
    }

    private Map<String, Object> bookBean(Book b, String ti) {
        return m("action", action(b), "book_id", b.book_id, "book_name", b.book_name, "category", b.category,
                "cover", b.cover, "intro", b.intro, "is_completed", completedText(b), "penname", b.penname,
                "score", b.score, "sign", b.sign, "ti", ti, "words", String.valueOf(b.words));
    }

    private String completedText(Book b) {
        return text(b.is_completed == 1 ? "completed" : "serial");
    }

    private List<Object> bookBeans(List<String> ids, String ti) {
        List<Object> out = new ArrayList<>();
        for (String id : ids) {
            Book b = books.get(id);
            if (b != null) {
                out.add(bookBean(b, ti));
            }
        }
        return out;
    }

    private static long parseTime(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(s).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String time(long at) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(at);
    }

    /** True while the data's limited-free window covers the book. */
    private boolean freeNow(Book b) {
        JsonObject free = data.getAsJsonObject("free");
        long now = System.currentTimeMillis();
        return free != null && ids(free.get("books")).contains(b.book_id)
                && now >= parseTime(free.get("start_at").getAsString()) && now <= parseTime(free.get("end_at").getAsString());
    }

    private boolean open(User u, Book b, Chapter c) {
        return c.price == 0 || freeNow(b) || (u != null && u.bought.contains(c.chapter_id));
    }

    /** Books of the same category first, then of the same channel, the book itself left out. */
    private List<Book> similar(Book b, int max) {
        List<Book> out = new ArrayList<>();
        for (int pass = 0; pass < 2; pass++) {
            for (Book o : books.values()) {
                boolean fits = pass == 0 ? o.category.equals(b.category) : o.channel.equals(b.channel);
                if (out.size() < max && o != b && fits && !out.contains(o)) {
                    out.add(o);
                }
            }
        }
        return out;
    }

    private static <T> List<T> page(List<T> all, long page, int size) {
        int from = (int) Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** The entries of the last `days` days (30 when not given), newest first. */
    private static List<Rec> recentRecs(List<Rec> recs, String days) {
        long since = System.currentTimeMillis() - DAY * (days.matches("\\d+") ? Long.parseLong(days) : 30);
        List<Rec> out = new ArrayList<>();
        for (int i = recs.size() - 1; i >= 0; i--) {
            if (recs.get(i).at >= since) {
                out.add(recs.get(i));
            }
        }
        return out;
    }

    private static List<Object> recent(List<Rec> recs, String days) {
        List<Object> out = new ArrayList<>();
        for (Rec rec : recentRecs(recs, days)) {
            out.add(rec.v);
        }
        return out;
    }

    // ---- accounts ----

    private User userOf(String token) {
        Expiring s = token.isEmpty() ? null : sessions.get(token);
        return s == null || s.expires < System.currentTimeMillis() ? null : users.get(s.value);
    }

    private String issueToken(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        sessions.put(sb.toString(), new Expiring(u.id, System.currentTimeMillis() + setting("token_ttl_seconds") * 1000L));
        return sb.toString();
    }

    private void dropSessions(User u) {
        sessions.values().removeIf(s -> s.value.equals(u.id));
    }

    private static String checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(FAIL, "bad_phone");
        }
        return phone;
    }

    /** Checks and uses up the code last sent to the phone. */
    private void useSms(String phone, String code) {
        Expiring s = smsCodes.get(phone);
        if (s == null || s.expires < System.currentTimeMillis() || !s.value.equals(code)) {
            throw new ApiError(FAIL, "bad_code");
        }
        smsCodes.put(phone, new Expiring(s.value, 0));
    }

    private Object sendSms(Req r) {
        String phone = checkPhone(r.s("phone"));
        long now = System.currentTimeMillis();
        List<Long> sent = smsSent.computeIfAbsent(phone, k -> new ArrayList<>());
        sent.removeIf(t -> t < now - 3_600_000L);
        if (sent.size() >= setting("sms_max_per_hour")) {
            throw new ApiError(FAIL, "sms_too_often");
        }
        sent.add(now);
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, new Expiring(code, now + setting("sms_ttl_seconds") * 1000L));
        log("SMS to " + phone + ": code " + code);
        return m("phone", phone);
    }

    private Object login(Req r) {
        String phone = checkPhone(r.s("phone"));
        useSms(phone, r.s("code"));
        User u = null;
        for (User x : users.values()) {
            if (x.phone.equals(phone)) {
                u = x;
            }
        }
        if (u == null) {
            JsonObject nu = data.getAsJsonObject("new_user");
            u = new User();
            u.id = String.valueOf(nextUserId++);
            u.phone = phone;
            u.name = nu.get("name_prefix").getAsString() + phone.substring(7);
            u.avatar = nu.get("avatar").getAsString();
            u.amount = nu.get("my_amount").getAsInt();
            u.award = nu.get("my_award_amount").getAsInt();
            users.put(u.id, u);
        }
        String token = issueToken(u);
        return m("access_token", token, "user_token", token, "refresh_token", token, "user_id", u.id);
    }

    /** A known session, expired or not, gets a new token; anything else is refused with -1. */
    private Object refreshToken(Req r) {
        Expiring s = sessions.remove(r.s("access_token"));
        if (s == null || !users.containsKey(s.value)) {
            throw new ApiError(REFRESH_REFUSED, "login_expired");
        }
        return m("access_token", issueToken(users.get(s.value)));
    }

    private Object cancelAccount(Req r) {
        User u = r.user;
        useSms(u.phone, r.s("code"));
        dropSessions(u);
        users.remove(u.id);
        log("account " + u.id + " cancelled");
        return m("cancelled", true);
    }

    private Map<String, Object> userInfo(User u) {
        return m("user_id", u.id, "user_name", u.name, "user_avatar", u.avatar, "phone", u.phone,
                "my_amount", String.valueOf(u.amount), "my_award_amount", String.valueOf(u.award));
    }

    // ---- money ----

    /**
     * Takes the price from one balance when one covers it (bonus coins first), else all bonus coins
     * and the rest from paid coins; refuses when both together fall short.
     */
    private int[] spend(User u, int price) {
        if (u.amount + u.award < price) {
            throw new ApiError(FAIL, "no_balance");
        }
        int award = u.award >= price ? price : u.amount >= price ? 0 : u.award;
        u.award -= award;
        u.amount -= price - award;
        return new int[]{price - award, award};
    }

    private void recordBuy(User u, Book b, long chapterId, String chapterName, int[] paid) {
        u.buys.add(new Rec(System.currentTimeMillis(), m("amount", paid[0], "award_amount", paid[1],
                "book_id", Integer.parseInt(b.book_id), "book_name", b.book_name, "buy_at", time(System.currentTimeMillis()),
                "chapter_id", chapterId, "chapter_name", chapterName)));
    }

    private Map<String, Object> balances(User u, int[] paid) {
        return m("amount", paid[0], "award_amount", paid[1], "my_amount", String.valueOf(u.amount),
                "my_award_amount", String.valueOf(u.award));
    }

    private Object buyChapter(Req r) {
        Book b = book(r.s("book_id"));
        Chapter c = b.chapters.get(indexOf(b, r.l("chapter_id", -1)));
        int[] paid = {0, 0};
        if (!open(r.user, b, c)) {
            paid = spend(r.user, c.price);
            r.user.bought.add(c.chapter_id);
            recordBuy(r.user, b, c.chapter_id, c.chapter_name, paid);
        }
        return balances(r.user, paid);
    }

    /** Buys every still locked chapter, at the data's book price when that is lower than their sum. */
    private Object buyBook(Req r) {
        Book b = book(r.s("book_id"));
        List<Long> locked = new ArrayList<>();
        for (Chapter c : b.chapters) {
            if (!open(r.user, b, c)) {
                locked.add(c.chapter_id);
            }
        }
        int[] paid = {0, 0};
        if (!locked.isEmpty()) {
            paid = spend(r.user, bookPrice(r.user, b));
            r.user.bought.addAll(locked);
            recordBuy(r.user, b, 0, text("whole_book"), paid);
        }
        return balances(r.user, paid);
    }

    /** What buying the rest of the book costs: its still locked chapters, at most the data's book price. */
    private int bookPrice(User u, Book b) {
        int sum = 0;
        for (Chapter c : b.chapters) {
            sum += open(u, b, c) ? 0 : c.price;
        }
        return b.book_price == null ? sum : Math.min(sum, b.book_price);
    }

    private JsonObject product(String key, String id) {
        for (JsonElement e : data.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get(key.equals("reward_products") ? "code" : "product_id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(FAIL, "no_product");
    }

    /** Records an unpaid order; nothing ever marks it paid, so no coins are credited. */
    private Object order(Req r, String productId, String amount, String kind) {
        String payType = r.s("pay_type").isEmpty() ? "alipay" : r.s("pay_type");
        String orderId = settings.get("order_prefix").getAsString() + System.currentTimeMillis() + String.format("%04d", nextOrderId++);
        Map<String, Object> o = m("order", orderId, "product_id", productId, "amount", amount, "pay_type", payType,
                "kind", kind, "book_id", r.s("book_id"), "chapter_id", r.s("chapter_id"), "status", "unpaid");
        r.user.orders.add(new Rec(System.currentTimeMillis(), o));
        log("order " + orderId + " created for user " + r.user.id + " (" + amount + "), left unpaid");
        return o;
    }

    private Object chargeLog(Req r) {
        JsonObject payTypes = data.getAsJsonObject("pay_types");
        List<Object> out = new ArrayList<>();
        for (Rec rec : recentRecs(r.user.orders, r.s("days"))) {
            String payType = (String) rec.v.get("pay_type");
            JsonObject pay = payTypes.getAsJsonObject(payTypes.has(payType) ? payType : "alipay");
            String name = pay.get("name").getAsString() + text("pending");
            out.add(m("pay_img", pay.get("img").getAsString(), "amount", new BigDecimal((String) rec.v.get("amount")),
                    "pay_name", name, "charge_at", time(rec.at)));
        }
        return out;
    }

    private Object reward(Req r) {
        Book b = book(r.s("book"));
        JsonObject p = product("reward_products", r.s("reward"));
        int quantity = (int) Math.max(1, r.l("quantity", 1));
        int[] paid = spend(r.user, p.get("price").getAsInt() * quantity);
        r.user.rewards.add(new Rec(System.currentTimeMillis(), m("book_name", b.book_name,
                "reward_at", time(System.currentTimeMillis()), "amount", paid[0], "award_amount", paid[1])));
        bookRewards.computeIfAbsent(b.book_id, k -> new ArrayList<>()).add(0, m("user_avatar", r.user.avatar,
                "user_id", Integer.parseInt(r.user.id), "user_name", r.user.name, "reward_img", p.get("img").getAsString(),
                "reward_name", p.get("name").getAsString(), "reward_unit", p.get("unit").getAsString(), "reward_quantity", quantity));
        return balances(r.user, paid);
    }

    // ---- sign-in ----

    private int streak(User u, LocalDate end) {
        int days = 0;
        for (LocalDate d = end; u.signs.containsKey(d.toString()); d = d.minusDays(1)) {
            days++;
        }
        return days;
    }

    private int bonusFor(int day) {
        JsonArray rewards = data.getAsJsonArray("sign_rewards");
        return rewards.get((day - 1) % rewards.size()).getAsJsonObject().get("bonus").getAsInt();
    }

    private Map<String, Object> signBean(User u) {
        LocalDate today = LocalDate.now();
        boolean signed = u.signs.containsKey(today.toString());
        int days = streak(u, signed ? today : today.minusDays(1));
        return m("days", days, "if_signed_today", signed, "today_got", String.valueOf(signed ? u.signs.get(today.toString()) : 0),
                "will_get", String.valueOf(bonusFor(days + 1)));
    }

    private Object sign(Req r) {
        User u = r.user;
        LocalDate today = LocalDate.now();
        if (u.signs.containsKey(today.toString())) {
            throw new ApiError(FAIL, "signed_already");
        }
        int bonus = bonusFor(streak(u, today.minusDays(1)) + 1);
        u.signs.put(today.toString(), bonus);
        u.award += bonus;
        return signBean(u);
    }

    private Object signLog(Req r) {
        long since = LocalDate.now().minusDays(r.s("days").matches("\\d+") ? Long.parseLong(r.s("days")) : 30).toEpochDay();
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : r.user.signs.descendingMap().entrySet()) {
            if (LocalDate.parse(e.getKey()).toEpochDay() > since) {
                out.add(m("bonus", e.getValue(), "sign_at", e.getKey()));
            }
        }
        return out;
    }

    // ---- reading ----

    private Object readChapter(Req r) {
        Book b = book(r.s("book"));
        int i = indexOf(b, r.l("chapter", -1));
        Chapter c = b.chapters.get(i);
        User u = r.user;
        boolean open = open(u, b, c);
        // A book with a book price is sold only whole: its locked chapters carry pay_type "read" with no
        // text (so the app stores no file and shows its whole-book offer) and the book's price.
        boolean whole = !open && b.book_price != null;
        if (!open && !whole && u != null && u.autobuy.contains(b.book_id) && u.amount + u.award >= c.price) {
            int[] paid = spend(u, c.price);
            u.bought.add(c.chapter_id);
            recordBuy(u, b, c.chapter_id, c.chapter_name, paid);
            open = true;
        }
        if (u != null && !u.progress.containsKey(b.book_id)) {
            u.progress.put(b.book_id, new long[]{c.chapter_id, System.currentTimeMillis()});
        }
        List<Object> recs = new ArrayList<>();
        for (Book o : similar(b, 3)) {
            recs.add(m("title", o.book_name, "action", action(o)));
        }
        String preview = c.content.split("\n")[0];
        return m("chapter_id", c.chapter_id, "chapter_name", c.chapter_name,
                "prev_chapter_id", i > 0 ? b.chapters.get(i - 1).chapter_id : 0,
                "next_chapter_id", i + 1 < b.chapters.size() ? b.chapters.get(i + 1).chapter_id : 0,
                "content", open ? c.content : whole ? "" : preview, "book_id", b.book_id, "book_name", b.book_name, "text_recommends", recs,
                "pay_info", m("pay_type", open || whole ? "read" : "coin", "price", whole ? bookPrice(u, b) : c.price, "my_amount", u == null ? 0 : u.amount,
                        "my_award_amount", u == null ? 0 : u.award, "is_auto", u != null && u.autobuy.contains(b.book_id)));
    }

    private Object cover(Req r) {
        Book b = book(r.s("book"));
        User u = r.user;
        Chapter first = b.chapters.get(0);
        List<Object> same = new ArrayList<>();
        for (Book o : similar(b, 4)) {
            same.add(bookBean(o, r.s("ti")));
        }
        Map<String, Object> info = m("book_id", b.book_id, "book_name", b.book_name, "cover", b.cover, "intro", b.intro,
                "is_completed", b.is_completed, "penname", b.penname, "category", String.join(",", b.tags),
                "latest_chapter_id", String.valueOf(last(b).chapter_id), "latest_chapter_name", last(b).chapter_name,
                "latest_update_at", b.updated_at.replace(' ', 'T') + ".000Z", "words", b.words,
                "first_chapter_info", m("chapter_id", first.chapter_id, "chapter_name", first.chapter_name,
                        "next_chapter_id", b.chapters.size() > 1 ? b.chapters.get(1).chapter_id : 0,
                        "content", open(u, b, first) ? first.content : ""));
        long[] progress = u == null ? null : u.progress.get(b.book_id);
        return m("is_show_read_bottom_ad", false, "book_info", info, "same_books", same, "latest_reward_record",
                bookRewards.getOrDefault(b.book_id, new ArrayList<>()),
                "user_info", m("read_chapter", progress == null ? 0 : progress[0], "is_follow", u != null && u.shelf.containsKey(b.book_id)));
    }

    private Object catalog(Req r) {
        Book b = book(r.s("book"));
        List<Object> list = new ArrayList<>();
        for (Chapter c : b.chapters) {
            list.add(m("chapter_id", c.chapter_id, "chapter_name", c.chapter_name, "is_vip", c.price > 0 ? 1 : 0));
        }
        return m("book_name", b.book_name, "chapters_count", list.size(), "chapters", list);
    }

    private Object followLog(Req r) {
        List<Object> out = new ArrayList<>();
        List<String> ids = new ArrayList<>(r.user.shelf.keySet());
        Collections.reverse(ids);
        for (String id : ids) {
            Book b = books.get(id);
            out.add(m("book_id", b.book_id, "book_name", b.book_name, "cover", b.cover, "chapter_id", String.valueOf(last(b).chapter_id),
                    "chapter_name", last(b).chapter_name, "is_completed", b.is_completed, "chapter_public_at", b.updated_at));
        }
        return out;
    }

    private Object readLog(Req r) {
        List<Map.Entry<String, long[]>> entries = new ArrayList<>(r.user.progress.entrySet());
        entries.sort((a, c) -> Long.compare(c.getValue()[1], a.getValue()[1]));
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, long[]> e : entries) {
            Book b = books.get(e.getKey());
            Chapter c = b.chapters.get(indexOf(b, e.getValue()[0]));
            out.add(m("book_id", Long.parseLong(b.book_id), "book_name", b.book_name, "chapter_id", c.chapter_id,
                    "chapter_name", c.chapter_name, "cover", b.cover, "is_completed", completedText(b)));
        }
        return out;
    }

    // ---- lists ----

    private static boolean wordsFit(String filter, int words) {
        switch (filter) {
            case "30": return words < 300_000;
            case "50": return words >= 300_000 && words < 500_000;
            case "100": return words >= 500_000 && words < 1_000_000;
            case "1000": return words >= 1_000_000;
            default: return true;
        }
    }

    private Object library(Req r) {
        List<Object> out = new ArrayList<>();
        String channel = r.s("channel"), category = r.s("category"), full = r.s("fullflag");
        for (Book b : books.values()) {
            if ((channel.isEmpty() || channel.equals("all") || channel.equals(b.channel))
                    && (category.isEmpty() || category.equals("all") || category.equals(b.category) || b.tags.contains(category))
                    && (!full.matches("[01]") || Integer.parseInt(full) == b.is_completed) && wordsFit(r.s("words"), b.words)) {
                out.add(bookBean(b, r.path));
            }
        }
        return page(out, r.l("page", 1), setting("page_size"));
    }

    /** The channel (subsite) asked for, or the data's default one. */
    private String channel(Req r) {
        return r.s("channel").isEmpty() ? settings.get("default_channel").getAsString() : r.s("channel");
    }

    private List<JsonObject> categories(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("channel").getAsString().equals(channel(r))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private Object search(Req r) {
        String key = r.s("keyword").toLowerCase(Locale.ROOT);
        List<Object> out = new ArrayList<>();
        for (Book b : key.isEmpty() ? Collections.<Book>emptyList() : books.values()) {
            String hay = (b.book_name + " " + b.penname + " " + b.category + " " + String.join(" ", b.tags)).toLowerCase(Locale.ROOT);
            if (hay.contains(key)) {
                out.add(bookBean(b, r.path));
            }
        }
        return out;
    }

    private Object rankList(Req r) {
        JsonObject ranks = data.getAsJsonObject("rankings");
        String channel = channel(r);
        List<Object> look = page(bookBeans(ids(ranks.getAsJsonObject("look").get(channel)), r.path), r.l("page", 1), setting("rank_page_size"));
        // The new-book list is not paged: every page carries it whole, and the app keeps the first page's for its left tab.
        return m("look", look, "new", bookBeans(ids(ranks.getAsJsonObject("new").get(channel)), r.path));
    }

    private Object homeList(Req r) {
        List<Object> cells = new ArrayList<>();
        JsonElement home = data.getAsJsonObject("home").get(channel(r));
        for (JsonElement e : home == null ? new JsonArray() : home.getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            String ti = c.has("ti") ? c.get("ti").getAsString() : "";
            cells.add(m("show_type", c.get("show_type").getAsInt(), "cell_name", c.get("cell_name").getAsString(),
                    "cell_params", c.get("cell_params").getAsString(), "cell_url", c.get("cell_url").getAsString(),
                    "book_data", bookBeans(ids(c.get("books")), ti), "cell_data", c.has("banners") ? c.get("banners") : new JsonArray()));
        }
        return m("cell_data", cells);
    }

    /** Builds Tangram cards (a header plus one cell per book) from the data's connotation sections. */
    private Object connotation(Req r, String key, long page) {
        JsonArray sections = data.getAsJsonObject("connotation").getAsJsonArray(key);
        List<Object> cards = new ArrayList<>();
        for (int i = 0; i < sections.size(); i++) {
            if (page > 0 && i != page - 1) {
                continue;
            }
            JsonObject s = sections.get(i).getAsJsonObject();
            String cell = s.get("cell").getAsString();
            List<Object> items = new ArrayList<>();
            for (String id : ids(s.get("books"))) {
                Book b = books.get(id);
                Map<String, Object> item = cell.startsWith("comic") ? m("comic_id", b.book_id, "comic_name", b.book_name,
                        "intro", b.intro, "img_url_w", b.cover_w == null ? b.cover : b.cover_w, "img_url_h", b.cover,
                        "ti", r.path, "action", action(b)) : bookBean(b, r.path);
                item.put("type", cell);
                items.add(item);
            }
            cards.add(m("type", s.get("card").getAsString(), "id", key + i,
                    "header", m("type", "header", "text", s.get("title").getAsString(), "fontSize", 16, "has_more", false),
                    "items", items));
        }
        return cards;
    }

    // ---- routes ----

    private void registerRoutes() {
        Route noAd = r -> m("is_show", false, "ad_id", "");
        on("app/get_splash_ad", false, noAd);
        on("app/get_zhui_ad", false, noAd);
        on("app/get_read_bottom_ad", false, noAd);
        on("app/get_version", false, r -> data.get("version"));
        on("app/get_home_dialog", false, r -> data.get("home_dialog"));
        on("app/get_bookshelf_recommends", false, r -> {
            JsonObject rec = data.getAsJsonObject("bookshelf_recommends");
            List<Object> texts = new ArrayList<>();
            for (JsonElement e : rec.getAsJsonArray("texts")) {
                Map<String, Object> t = bookBean(books.get(e.getAsJsonObject().get("book_id").getAsString()), r.path);
                t.put("book_id", Integer.parseInt((String) t.get("book_id")));
                t.put("intro", e.getAsJsonObject().get("intro").getAsString());
                texts.add(t);
            }
            List<Object> list = new ArrayList<>();
            for (String id : ids(rec.get("books"))) {
                Book b = book(id);
                list.add(m("book_id", Integer.parseInt(b.book_id), "book_name", b.book_name, "penname", b.penname,
                        "intro", b.intro, "cover", b.cover, "action", action(b)));
            }
            return m("book_recommends", list, "text_recommends", texts);
        });
        // Organic (spread id 0) unless the data names a promotion under "spread".
        on("quickApp/getSpread", false, r -> data.has("spread") ? data.get("spread")
                : m("spreadid", 0, "bookid", "", "chapterid", "", "advertiser", ""));
        on("quickApp/upToutiaoActive", false, r -> m("activated", activations.add(r.s("device-uuid"))));

        on("send_sms", false, this::sendSms);
        on("login", false, this::login);
        on("refresh_token", false, this::refreshToken);
        on("logout", true, r -> {
            sessions.remove(r.token);
            return m("logout", true);
        });
        on("member/cancellation", true, this::cancelAccount);
        Route cannotCheck = r -> {
            throw new ApiError(FAIL, "login_unsupported");
        };
        on("quick_login", false, cannotCheck);
        on("qq/app_login", false, cannotCheck);
        on("wechat/app_login", false, cannotCheck);
        on("weibo/app_login", false, cannotCheck);
        on("user/get_user_info", true, r -> userInfo(r.user));

        on("book/get_user_book_infos", false, this::cover);
        on("book/catalog", false, this::catalog);
        on("read/book", false, this::readChapter);
        on("read/buy_chapter", true, this::buyChapter);
        on("read/buy_book", true, this::buyBook);
        on("read/autobuy", true, r -> {
            boolean auto = r.l("is_auto", 0) == 1;
            String id = book(r.s("book_id")).book_id;
            if (auto) {
                r.user.autobuy.add(id);
            } else {
                r.user.autobuy.remove(id);
            }
            return m("is_auto", auto);
        });
        on("read/is_autobuy", true, r -> m("is_auto", r.user.autobuy.contains(book(r.s("book_id")).book_id)));
        on("member/autobuy", true, r -> {
            List<Object> out = new ArrayList<>();
            for (String id : r.user.autobuy) {
                Book b = books.get(id);
                out.add(m("book_id", b.book_id, "book_name", b.book_name, "cover", b.cover, "penname", b.penname));
            }
            return out;
        });
        on("book/save_read_progress", true, r -> {
            Book b = book(r.s("book_id"));
            long chapter = b.chapters.get(indexOf(b, r.l("chapter_id", -1))).chapter_id;
            r.user.progress.put(b.book_id, new long[]{chapter, System.currentTimeMillis()});
            return m("book_id", b.book_id, "chapter_id", chapter);
        });
        on("book/saveUserReadTime", true, r -> {
            String date = r.s("date").isEmpty() ? LocalDate.now().toString() : r.s("date");
            int total = r.user.readSeconds.merge(date, (int) Math.max(0, r.l("seconds", 0)), Integer::sum);
            return m("date", date, "seconds", total);
        });
        on("member/readlog", true, this::readLog);
        on("book/follow_book", true, r -> {
            String id = book(r.s("book")).book_id;
            boolean follow = r.user.shelf.remove(id) == null;
            if (follow) {
                r.user.shelf.put(id, System.currentTimeMillis());
            }
            return m("is_follow", follow);
        });
        on("book/batch_cancel_follow_book", true, r -> {
            int removed = 0;
            for (String id : r.s("books").split(",")) {
                removed += r.user.shelf.remove(id.trim()) == null ? 0 : 1;
            }
            return m("removed", removed);
        });
        on("member/followlog", true, this::followLog);

        on("sign/index", true, r -> {
            Map<String, Object> bean = signBean(r.user);
            return m("days", bean.get("days"), "if_signed_today", bean.get("if_signed_today"),
                    "merchant_sign_set_info", data.get("sign_rewards"));
        });
        on("sign/is_signed", true, r -> signBean(r.user));
        on("sign/sign", true, this::sign);
        on("sign/signlog", true, this::signLog);

        on("charge/getMerchantChargeAmounts", false, r -> data.get("charge_products"));
        on("charge/getAllChargeAmount", false, r -> data.get("charge_products"));
        on("charge/getMemberProduct", false, r -> data.get("vip_product"));
        on("charge/appByAndroid", true, r -> {
            JsonObject p = product("charge_products", r.s("product_id"));
            return order(r, r.s("product_id"), p.get("amount").getAsString(), "coin");
        });
        on("charge/buyAppMember", true, r -> {
            JsonObject vip = data.getAsJsonObject("vip_product");
            if (!vip.get("product_id").getAsString().equals(r.s("product_id"))) {
                throw new ApiError(FAIL, "no_product");
            }
            return order(r, r.s("product_id"), vip.get("amount").getAsString(), "member");
        });
        on("charge/app", true, r -> {
            long amount = r.l("amount", 0);
            if (amount <= 0) {
                throw new ApiError(FAIL, "bad_amount");
            }
            return order(r, "", amount + ".00", "coin");
        });
        on("member/chargelog", true, this::chargeLog);
        on("member/buylog", true, r -> page(recent(r.user.buys, r.s("days")), r.l("page", 1), setting("page_size")));
        on("member/rewardlog", true, r -> recent(r.user.rewards, r.s("days")));
        on("reward/reward", true, this::reward);

        on("home/getAppHomeList", false, this::homeList);
        on("home/is_show_connotation", false, r -> m("is_show", data.getAsJsonObject("connotation").get("is_show").getAsBoolean(),
                "title", data.getAsJsonObject("connotation").get("title").getAsString()));
        on("home/get_connotation_book_list", false, r -> connotation(r, "book_sections", Math.max(1, r.l("page", 1))));
        on("home/get_connotation_comic_list", false, r -> connotation(r, "comic_sections", 0));
        on("home/getMore", false, r -> bookBeans(ids(data.getAsJsonObject("more").get(r.s("position"))), r.path));
        on("home/getRankList", false, this::rankList);
        on("home/hotrank", false, r -> bookBeans(ids(data.getAsJsonObject("rankings").getAsJsonObject("hot")
                .get(channel(r))), r.path));
        on("book/library", false, this::library);
        on("book/categories", false, this::categories);
        on("book/getAllCategory", false, r -> {
            List<String> names = new ArrayList<>();
            for (JsonObject c : categories(r)) {
                names.add(c.get("category").getAsString());
            }
            return names;
        });
        on("book/free", false, r -> {
            JsonObject free = data.getAsJsonObject("free");
            List<Object> out = new ArrayList<>();
            for (String id : ids(free.get("books"))) {
                Book b = books.get(id);
                if (freeNow(b) && (r.s("channel").isEmpty() || r.s("channel").equals(b.channel))) {
                    Map<String, Object> bean = bookBean(b, r.path);
                    bean.put("start_at", free.get("start_at").getAsString());
                    bean.put("end_at", free.get("end_at").getAsString());
                    out.add(bean);
                }
            }
            return out;
        });
        on("book/search", false, this::search);
        on("book/getSearchRecommends", false, r -> bookBeans(ids(data.get("search_recommends")), r.path));
    }
}
