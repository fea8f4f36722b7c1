// Replacement backend for tests and the start: in-memory state and the work behind every route.
package stubserver;

import com.google.gson.*;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Everything the server knows; tests read the public fields. The customer, the back office and
 * the bank are played by queued steps that a timer runs after stub.auto.seconds (default 5, below
 * 0 = never) or {@link #runPending()} runs at once; {@link #payDeposit} is the payment provider's
 * notice. All access is synchronized on this object.
 */
public class State {
    /** A refused request: answered as {"status":code,"msg":message}. */
    public static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One uploaded multipart file. */
    public static class Part {
        public final String name, filename;
        public final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    static final Gson GSON = new Gson();
    static final List<Integer> ACTIVE = Arrays.asList(0, 1, 4, 6, 7);

    public final JsonObject data;
    public final Map<String, JsonObject> repairmen = new LinkedHashMap<>(), orders = new LinkedHashMap<>(),
            deliveries = new LinkedHashMap<>(), cards = new LinkedHashMap<>(), stuff = new LinkedHashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>(), wxTokens = new HashMap<>();
    /** Wallet entries and system messages, oldest first. */
    public final List<JsonObject> ledger = new ArrayList<>(), messages = new ArrayList<>();
    /** Every push message as {routing key, JSON body}, whether or not a broker took it. */
    public final List<String[]> sent = new ArrayList<>();
    /** Uploaded files, served back under /maintain/&lt;relative name&gt;. */
    public final Path files;

    final List<Runnable> pending = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    final Mq mq;
    final long autoSeconds = Long.getLong("stub.auto.seconds", 5);
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-timer");
        t.setDaemon(true);
        return t;
    });
    volatile String base = "http://127.0.0.1:8080/maintain/";
    int nextId = 1000 + random.nextInt(90000) * 10;

    State(JsonObject seed, Path files, Mq mq) {
        this.data = seed;
        this.files = files;
        this.mq = mq;
        for (JsonObject m : list(seed.get("repairmen"))) repairmen.put(s(m, "repairman_id"), m.deepCopy());
        for (JsonObject o : list(seed.get("orders"))) {
            o = times(o.deepCopy());
            if (!o.has("repairman_id")) o.addProperty("repairman_id", "");
            set(o, "push", new JsonObject(), "declined", new JsonArray());
            price(o);
            orders.put(s(o, "rec_id"), o);
        }
        for (JsonObject d : list(seed.get("deliveries"))) deliveries.put(s(d, "rec_id"), times(d.deepCopy()));
        for (JsonObject x : list(seed.get("stuff"))) stuff.put(s(x, "stuff_id"), x.deepCopy());
        for (JsonObject a : list(seed.get("articles"))) times(a);
    }

    // ---------------------------------------------------------------- small helpers

    static JsonElement parse(String json) {
        return new JsonParser().parse(json);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        return (int) d(s(o, k));
    }

    static double d(String v) {
        try {
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject o(Object... kv) {
        return set(new JsonObject(), kv);
    }

    /** Sets key/value pairs (values converted by {@link #el}) and returns x. */
    static JsonObject set(JsonObject x, Object... kv) {
        for (int j = 0; j < kv.length; j += 2) x.add((String) kv[j], el(kv[j + 1]));
        return x;
    }

    /** Copies the keys as strings. */
    static JsonObject pick(JsonObject x, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.addProperty(k, s(x, k));
        return r;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (!(v instanceof Collection)) return new JsonPrimitive(v.toString());
        JsonArray a = new JsonArray();
        for (Object x : (Collection<?>) v) a.add(el(x));
        return a;
    }

    static List<JsonObject> list(JsonElement a) {
        List<JsonObject> r = new ArrayList<>();
        if (a != null && a.isJsonArray()) for (JsonElement e : a.getAsJsonArray()) r.add(e.getAsJsonObject());
        return r;
    }

    static List<JsonObject> map(Collection<JsonObject> c, Predicate<JsonObject> p, Function<JsonObject, JsonObject> f) {
        return c.stream().filter(p).map(f).collect(Collectors.toList());
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String ts() {
        return String.valueOf(now());
    }

    static String fmt(String seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date((long) d(seconds) * 1000));
    }

    static boolean has(String text, String part) {
        return text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT).trim());
    }

    /** Seed times written as "+N" / "-N" become now ± N seconds. */
    static JsonObject times(JsonObject o) {
        for (String k : new ArrayList<>(o.keySet()))
            if (k.endsWith("_time") && s(o, k).matches("[+-]\\d+")) o.addProperty(k, String.valueOf(now() + (long) d(s(o, k))));
        return o;
    }

    String id() {
        return String.valueOf(nextId++);
    }

    String abs(String rel) {
        return rel.isEmpty() || rel.startsWith("http") ? rel : base + rel;
    }

    JsonObject find(String array, String key, String value) {
        for (JsonObject x : list(data.get(array))) if (s(x, key).equals(value)) return x;
        return null;
    }

    static String req(Map<String, String> q, String k) {
        String v = q.getOrDefault(k, "").trim();
        if (v.isEmpty()) throw new Fail(40002, "missing parameter " + k);
        return v;
    }

    static String g(Map<String, String> q, String k) {
        return q.getOrDefault(k, "");
    }

    /** Ids may come back as "101.0" after the app's Gson round trip. */
    static String idp(Map<String, String> q, String k) {
        return req(q, k).replaceAll("\\.0+$", "");
    }

    static <T> List<T> page(List<T> all, Map<String, String> q) {
        int n = Math.max(1, (int) d(q.getOrDefault("page_num", "1"))), c = (int) d(q.getOrDefault("page_count", "10"));
        c = c > 0 ? c : 10;
        int from = Math.min(all.size(), (n - 1) * c);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + c)));
    }

    static JsonObject list(List<?> rows, Map<String, String> q) {
        return o("list", page(rows, q));
    }

    JsonObject man(Map<String, String> q) {
        JsonObject m = repairmen.get(idp(q, "repairman_id"));
        if (m == null) throw new Fail(40004, "unknown repairman");
        return m;
    }

    String manId(Map<String, String> q) {
        return s(man(q), "repairman_id");
    }

    /** The order (or delivery) named by rec_id, if it belongs to the calling repairman. */
    JsonObject mine(Map<String, JsonObject> all, Map<String, String> q) {
        String me = manId(q);
        JsonObject o = all.get(idp(q, "rec_id"));
        if (o == null) throw new Fail(40020, "order not found");
        if (!s(o, "repairman_id").equals(me)) throw new Fail(40022, "not your order");
        return o;
    }

    /** The repairman's records, newest first. */
    static List<JsonObject> mine(Collection<JsonObject> all, String id) {
        List<JsonObject> r = map(all, x -> s(x, "repairman_id").equals(id), x -> x);
        Collections.reverse(r);
        return r;
    }

    static void status(JsonObject o, int st) {
        o.addProperty("repair_status", st);
    }

    static boolean quote(JsonObject o) {
        return "1".equals(s(o, "order_type"));
    }

    String saveFile(String kind, Part p) {
        String ext = p.filename.replaceAll("^.*?(\\.[A-Za-z0-9]{1,5})?$", "$1").toLowerCase(Locale.ROOT);
        String rel = "Uploads/" + kind + "/" + id() + (ext.isEmpty() ? ".jpg" : ext);
        try {
            Files.createDirectories(files.resolve(rel).getParent());
            Files.write(files.resolve(rel), p.data);
        } catch (IOException e) {
            throw new Fail(40002, "cannot store upload: " + e.getMessage());
        }
        return rel;
    }

    /** 32 hex digits (an MD5 name-based UUID). */
    static String md5(String v) {
        return UUID.nameUUIDFromBytes(v.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    // ---------------------------------------------------------------- derived values

    JsonObject customer(String userId) {
        JsonObject c = find("customers", "user_id", userId);
        if (c == null) throw new Fail(40040, "customer not found");
        return set(c.deepCopy(), "headimg", abs(c.has("headimg") ? s(c, "headimg") : "Uploads/head/u" + userId + ".png"));
    }

    String headimg(JsonObject m) {
        return abs(m.has("headimg") ? s(m, "headimg") : "Uploads/head/r" + s(m, "repairman_id") + ".png");
    }

    /** Material lines of an order or plan, each as a material row with the goods data. */
    List<JsonObject> materials(JsonObject o) {
        return map(list(o.get("material")), m -> true, m -> {
            JsonObject g = find("goods", "goods_id", s(m, "goods_id"));
            if (g == null) throw new Fail(40040, "goods not found: " + s(m, "goods_id"));
            return o("material_id", s(g, "goods_id"), "material_name", s(g, "goods_name"), "img", "images/goods/" + s(g, "goods_id") + ".png",
                    "num", String.valueOf(Math.max(1, i(m, "num"))), "price", s(g, "shop_price"),
                    "install_price", s(m.has("install_price") ? m : g, "install_price"), "cat_id", s(g, "cat_id"), "shop_id", s(g, "shop_id"));
        });
    }

    /** Material rows grouped by goods category: [{cat_name, material[]}]. */
    List<JsonObject> materialInfo(JsonObject o) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject m : materials(o))
            groups.computeIfAbsent(s(find("goods_cats", "cat_id", s(m, "cat_id")), "cat_name"), k -> o("cat_name", k, "material", new JsonArray()))
                    .getAsJsonArray("material").add(m);
        return new ArrayList<>(groups.values());
    }

    /** Fees from the material lines; the repairman earns install + extra, the customer pays the total. */
    void price(JsonObject o) {
        if (quote(o)) {
            String fee = money(d(s(o, "service_fee")));
            set(o, "total", o.has("total") ? s(o, "total") : fee, "income", fee, "pay_amount", fee);
            return;
        }
        double mat = 0, inst = 0, extra = d(s(o, "extra_fee")), del = d(s(o, "delivery_fee"));
        for (JsonObject m : materials(o)) {
            mat += d(s(m, "price")) * i(m, "num");
            inst += d(s(m, "install_price")) * i(m, "num");
        }
        set(o, "material_fee", money(mat), "install_fee", money(inst), "extra_fee", money(extra), "delivery_fee", money(del),
                "income", money(inst + extra), "total", money(mat + inst + extra + del), "pay_amount", money(mat + inst + extra + del));
    }

    /** Sum of a repairman's wallet entries of one kind that did not fail. */
    double sum(String id, String from) {
        return mine(ledger, id).stream().filter(l -> s(l, "from").equals(from) && i(l, "status") != 2).mapToDouble(l -> d(s(l, "money"))).sum();
    }

    double balance(String id) {
        return sum(id, "1") - sum(id, "2");
    }

    boolean withdrawing(String id) {
        return mine(ledger, id).stream().anyMatch(l -> "2".equals(s(l, "from")) && i(l, "status") == 3);
    }

    /** A wallet entry; from 1 service income, 2 withdrawal, 3 deposit paid, 4 deposit refunded; status 1 done, 2 failed, 3 in progress. */
    JsonObject credit(String id, String from, double amount, int status, String sn, String payment) {
        JsonObject l = o("id", id(), "repairman_id", id, "from", from, "money", money(amount), "status", status, "time", ts(), "order_sn", sn, "payment", payment);
        ledger.add(l);
        return l;
    }

    boolean onDuty(JsonObject m) {
        return i(m, "on_duty") == 1 && i(m, "role") == 2;
    }

    // ---------------------------------------------------------------- pushes and the other side

    void publish(String repairmanId, JsonObject msg) {
        String key = "repairman_" + repairmanId, body = GSON.toJson(msg);
        sent.add(new String[]{key, body});
        if (mq != null) mq.publish(key, body);
    }

    /** The sendOrder1 message (also a looper-list row); time "0" withdraws the order. */
    JsonObject push(JsonObject ord, String time) {
        JsonObject info = set(pick(ord, "order_sn", "order_type", "cat_name", "repair_time", "preset_time", "preset_repair_time"),
                "order_id", s(ord, "rec_id"), "service_fee", s(ord, "income"));
        return o("action", "sendOrder1", "time", time, "flag", "order_" + s(ord, "rec_id"), "order_info", info, "user_info", customer(s(ord, "user_id")),
                "describe", s(ord, "describe"), "images", ord.has("images") ? ord.get("images") : new JsonArray());
    }

    boolean waiting(JsonObject ord, String manId) {
        return s(ord, "repairman_id").isEmpty() && i(ord, "repair_status") != 5 && !ord.getAsJsonArray("declined").contains(new JsonPrimitive(manId));
    }

    /** Push time of a waiting order for one repairman: distinct per push, renewed near the app's 5-minute limit. */
    String pushTime(JsonObject ord, JsonObject man, boolean send) {
        String id = s(man, "repairman_id");
        JsonObject push = ord.getAsJsonObject("push");
        long t = push.has(id) ? push.get(id).getAsLong() : 0;
        if (now() - t < 240) return String.valueOf(t);
        t = Math.max(now(), man.has("last_push") ? man.get("last_push").getAsLong() + 1 : 0);
        man.addProperty("last_push", t);
        push.addProperty(id, t);
        if (send) publish(id, push(ord, String.valueOf(t)));
        return String.valueOf(t);
    }

    /** Tells every other repairman who got the order that it is gone. */
    void withdraw(JsonObject ord, String except) {
        for (String id : ord.getAsJsonObject("push").keySet()) if (!id.equals(except)) publish(id, push(ord, "0"));
        ord.add("push", new JsonObject());
    }

    /** content type 1 quote cancelled, 2 order cancelled, 3 order changed (reload). */
    void refresh(JsonObject ord, int type) {
        if (!s(ord, "repairman_id").isEmpty())
            publish(s(ord, "repairman_id"), o("action", "refresh", "info", o("rec_id", (int) d(s(ord, "rec_id")), "content_type", type)));
    }

    /** Stores a message (content types as the app's tip texts 1-17) and announces it. */
    void systemMsg(String id, int type, String recId, String sn, int orderType) {
        JsonObject msg = o("msg_id", id(), "repairman_id", id, "msg_type", "1", "content_type", type, "rec_id", recId, "order_sn", sn,
                "order_type", orderType, "reason", "", "time", ts(), "status", "0");
        messages.add(msg);
        publish(id, o("action", "systemMsg", "info", o("msg_id", s(msg, "msg_id"), "content_type", type)));
    }

    void later(Runnable r) {
        pending.add(r);
        if (autoSeconds >= 0) timer.schedule(() -> {
            synchronized (this) {
                if (pending.remove(r)) r.run();
            }
        }, autoSeconds, TimeUnit.SECONDS);
    }

    /** Plays every queued outside step now (customer confirms, back office approves, bank pays out). */
    public synchronized void runPending() {
        while (!pending.isEmpty()) pending.remove(0).run();
    }

    /** The payment provider's notice that the deposit was paid (the app's payment stand-ins answer unpaid). */
    public synchronized void payDeposit(String repairmanId) {
        JsonObject m = repairmen.get(repairmanId);
        if (m == null || i(m, "deposit_status") == 1 || !Arrays.asList(2, 3).contains(i(m, "role"))) return;
        set(m, "deposit_status", 1, "role", i(m, "role") == 3 ? 2 : i(m, "role"));
        credit(repairmanId, "3", d(s(data, "deposit")), 1, "", s(m, "pay_method"));
        publish(repairmanId, o("action", "homeReload"));
    }

    /** Queues the customer's part of the order's present step. */
    void awaitCustomer(JsonObject ord) {
        int st = i(ord, "repair_status");
        String rid = s(ord, "repairman_id");
        later(() -> {
            if (i(ord, "repair_status") != st || !s(ord, "repairman_id").equals(rid)) return;
            if (quote(ord) && st == 0) status(ord, 7);                 // customer confirmed the repairman
            else if (!quote(ord) && st == 4) {                        // customer accepted and paid the quote
                status(ord, 0);
                systemMsg(rid, 5, s(ord, "rec_id"), s(ord, "order_sn"), 2);
                startMaterials(ord);
            } else if (!quote(ord) && st == 1) status(ord, 6);        // repair plan checked
            else return;
            refresh(ord, 3);
        });
    }

    /** Orders the parts: one shop order per supplier in a delivery the repairman picks up himself. */
    void startMaterials(JsonObject ord) {
        Map<String, JsonObject> shops = new LinkedHashMap<>();
        for (JsonObject m : materials(ord))
            shops.computeIfAbsent(s(m, "shop_id"), k -> o("shop_order_id", id(), "shop_id", k, "take_status", "0", "goods", new JsonArray()))
                    .getAsJsonArray("goods").add(o("goods_id", s(m, "material_id"), "num", i(m, "num")));
        ord.addProperty("material_arrival_status", shops.isEmpty() ? 2 : 0);
        if (shops.isEmpty()) return;
        String rid = s(ord, "repairman_id"), at = s(ord, "preset_time");
        JsonObject dl = o("rec_id", id(), "order_sn", "D" + s(ord, "order_sn"), "repairman_id", rid, "user_id", s(ord, "user_id"), "for_rec_id", s(ord, "rec_id"),
                "preset_time", at.isEmpty() ? String.valueOf(now() + 7200) : at, "delivery_fee", s(ord, "delivery_fee"), "status", "0", "shop_orders", shops.values());
        deliveries.put(s(dl, "rec_id"), dl);
        ord.addProperty("delivery_id", s(dl, "rec_id"));
        systemMsg(rid, 12, s(dl, "rec_id"), s(dl, "order_sn"), 3);
    }

    /** Delivery "0" → "1" when all goods are taken; the repair order's parts: 0 stocking, 3 picking up, 1 delivering, 2 arrived. */
    void syncMaterial(JsonObject dl) {
        List<JsonObject> sos = list(dl.get("shop_orders"));
        long taken = sos.stream().filter(x -> "1".equals(s(x, "take_status"))).count();
        if (taken == sos.size() && "0".equals(s(dl, "status"))) dl.addProperty("status", "1");
        JsonObject ord = orders.get(s(dl, "for_rec_id"));
        if (ord == null) return;
        ord.addProperty("material_arrival_status", "2".equals(s(dl, "status")) ? 2 : taken == sos.size() ? 1 : taken > 0 ? 3 : 0);
        refresh(ord, 3);
    }

    // ---------------------------------------------------------------- views of orders

    JsonObject indexItem(JsonObject x, boolean delivery) {
        return set(pick(x, "rec_id", "order_sn", "cat_name", "repair_time", "preset_time", "preset_repair_time"),
                "item_type", delivery ? 3 : i(x, "order_type"), "order_type", delivery ? "3" : s(x, "order_type"),
                "status", delivery ? s(x, "status") : String.valueOf(i(x, "repair_status")), "payment", i(x, "payment"),
                "material_arrival_status", i(x, "material_arrival_status"), "income", s(x, delivery ? "delivery_fee" : "income"),
                "pay_amount", s(x, delivery ? "delivery_fee" : "pay_amount"), "user_info", customer(s(x, "user_id")));
    }

    JsonObject listItem(JsonObject x) {
        JsonObject u = customer(s(x, "user_id"));
        return set(pick(x, "rec_id", "order_type", "pay_amount", "total", "cat_name", "order_sn"), "repair_status", i(x, "repair_status"),
                "material_arrival_status", i(x, "material_arrival_status"), "payment", i(x, "payment"), "address", s(u, "address"),
                "user_info", pick(u, "mobile", "latitude", "longitude"));
    }

    JsonObject orderInfo(JsonObject x) {
        return set(pick(x, "rec_id", "order_sn", "order_type", "cat_name", "remark", "describe", "pay_amount", "income", "total", "delivery_fee",
                "install_fee", "extra_fee", "material_fee", "receive_time", "quote_time", "arrival_time", "finish_time", "appraise_time", "cancel_time",
                "repair_time", "preset_time", "preset_repair_finish_time", "preset_repair_time", "practical_repair_time", "repairman_num"),
                "images", x.has("images") ? x.get("images") : new JsonArray(), "tool_list", x.has("tool_list") ? x.get("tool_list") : new JsonArray(),
                "material_info", materialInfo(x), "repair_status", i(x, "repair_status"), "material_arrival_status", i(x, "material_arrival_status"),
                "payment", i(x, "payment"), "user_info", customer(s(x, "user_id")));
    }

    JsonObject loginResult(JsonObject m) {
        m.addProperty("login_token", md5(random.nextLong() + s(m, "mobile")));
        return set(pick(m, "repairman_id", "login_token", "mobile", "nation_code", "repairman_name"), "headimg", headimg(m), "role", i(m, "role"));
    }

    // ---------------------------------------------------------------- the routes

    /** route = "Controller/action" of a *.php/Vn/Controller/action path; null = status only. */
    Object api(String route, Map<String, String> q, List<Part> parts) {
        switch (route) {
            // ---- account
            case "User/getVerificationCode": {
                String mobile = req(q, "mobile"), code = String.valueOf(random.nextInt(999000) + 1000);
                smsCodes.put(mobile, code);
                System.out.println("SMS code for " + mobile + ": " + code);
                return null;
            }
            case "User/login":
                checkCode(q);
                return loginResult(account(q));
            case "User/checkBinding": {
                String auth = req(q, "auth_user_id");
                for (JsonObject m : repairmen.values()) if (s(m, "openid").equals(auth)) return set(loginResult(m), "reg_status", 1);
                return o("reg_status", 0);
            }
            case "User/mobileBinding": {
                JsonObject info;
                try {
                    info = parse(req(q, "user_info")).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw new Fail(40002, "user_info is not a JSON object");
                }
                if (s(info, "openid").isEmpty()) throw new Fail(40002, "user_info without openid");
                checkCode(q);
                JsonObject m = account(q);
                m.addProperty("openid", s(info, "openid"));
                if (!s(info, "nickname").isEmpty() && i(m, "role") == 0) m.addProperty("repairman_name", s(info, "nickname"));
                if (!s(info, "headimgurl").isEmpty() && !m.has("headimg")) m.addProperty("headimg", s(info, "headimgurl"));
                return loginResult(m);
            }

            // ---- home and dispatch
            case "Repair/index": {
                JsonObject m = man(q);
                String id = s(m, "repairman_id");
                List<JsonObject> items = map(mine(orders.values(), id), x -> ACTIVE.contains(i(x, "repair_status")), x -> indexItem(x, false));
                items.addAll(map(mine(deliveries.values(), id), x -> !"2".equals(s(x, "status")), x -> indexItem(x, true)));
                long done = mine(orders.values(), id).stream().filter(x -> i(x, "repair_status") == 2 || i(x, "repair_status") == 3).count();
                JsonObject base = set(pick(m, "repairman_id", "repairman_name", "mobile", "star"), "headimg", headimg(m), "count", String.valueOf(done),
                        "income", money(sum(id, "1")), "role", i(m, "role"), "deposit", s(data, "deposit"));
                return o("base_info", base, "receive_status", i(m, "on_duty"), "order_count", items.size(), "order_list", page(items, q));
            }
            case "Repair/updateReceiveStatus": {
                JsonObject m = man(q);
                boolean on = "1".equals(req(q, "status"));
                if (on && i(m, "role") != 2) throw new Fail(40010, "not allowed to receive orders");
                set(m, "on_duty", on ? 1 : 0, "longitude", g(q, "longitude"), "latitude", g(q, "latitude"));
                if (on) for (JsonObject ord : orders.values()) if (waiting(ord, s(m, "repairman_id"))) pushTime(ord, m, true);
                return null;
            }
            case "Repair/getOrderList": {
                JsonObject m = man(q);
                return o("list", map(orders.values(), x -> onDuty(m) && waiting(x, s(m, "repairman_id")), x -> push(x, pushTime(x, m, false))));
            }
            case "Repair/receiveOrder": {
                JsonObject m = man(q), ord = orders.get(idp(q, "order_id"));
                if (ord == null) throw new Fail(40020, "order not found");
                if (i(m, "role") != 2) throw new Fail(40010, "not allowed to receive orders");
                String id = s(m, "repairman_id");
                if (!waiting(ord, id)) throw new Fail(40021, "order already taken");
                set(ord, "repairman_id", id, "receive_time", ts());
                if (!g(q, "time").isEmpty()) set(ord, "repair_time", q.get("time"), "preset_repair_finish_time", g(q, "finish_time"));
                status(ord, quote(ord) ? 0 : 4);
                withdraw(ord, id);
                awaitCustomer(ord);
                return o("rec_id", s(ord, "rec_id"));
            }
            case "Article/getIndexArticleList":
                return o("list", map(list(data.get("articles")), a -> i(a, "is_index") == 1, a -> o("title", s(a, "title"), "link", articleLink(a))));
            case "My/hasUnreadMsg":
                return o("has_unread_msg", mine(messages, manId(q)).stream().filter(x -> "0".equals(s(x, "status"))).count());
            case "My/getVersion":
                return data.get("app_version");

            // ---- order steps
            case "Repair/updateOrderStatus": {
                JsonObject ord = mine(orders, q);
                int st = i(ord, "repair_status");
                if (!(quote(ord) ? st == 7 : st == 0)) throw new Fail(40031, "wrong order status");
                if (!quote(ord) && i(ord, "material_arrival_status") != 2) throw new Fail(40032, "materials have not arrived");
                set(ord, "repair_status", 1, "arrival_time", ts());
                if (!quote(ord)) awaitCustomer(ord);
                return null;
            }
            case "Order/transferOrder": {
                JsonObject ord = mine(orders, q);
                if (i(ord, "repair_status") != 0 && i(ord, "repair_status") != 7) throw new Fail(40031, "wrong order status");
                ord.getAsJsonArray("declined").add(s(ord, "repairman_id"));
                set(ord, "repairman_id", "", "repair_status", 0).remove("receive_time");
                for (JsonObject m : repairmen.values()) if (onDuty(m) && waiting(ord, s(m, "repairman_id"))) pushTime(ord, m, true);
                return null;
            }
            case "Repair/confirmQuote":
                return confirmQuote(q);
            case "Repair/finishRepair": {
                JsonObject ord = mine(orders, q);
                if (quote(ord) || i(ord, "repair_status") != 6) throw new Fail(40031, "wrong order status");
                if (i(ord, "material_arrival_status") != 2) throw new Fail(40032, "materials have not arrived");
                List<String> imgs = new ArrayList<>();
                for (Part p : parts) if (p.name.startsWith("img")) imgs.add(saveFile("repair", p));
                set(ord, "finish_images", imgs, "assistants", g(q, "repairman_ids"), "finish_time", ts(), "repair_status", 2,
                        "practical_repair_time", String.valueOf(Math.max(0, now() - (long) d(s(ord, "arrival_time")))));
                credit(s(ord, "repairman_id"), "1", d(s(ord, "income")), 1, s(ord, "order_sn"), i(ord, "payment") == 1 ? "cash" : "online");
                return null;
            }
            case "Repair/userAppraise": {
                JsonObject ord = mine(orders, q);
                if (i(ord, "repair_status") != 2) throw new Fail(40031, "wrong order status");
                String uid = g(q, "user_id").replaceAll("\\.0+$", "");
                if (!uid.isEmpty() && !uid.equals(s(ord, "user_id"))) throw new Fail(40002, "user_id does not match the order");
                set(ord, "appraise", o("star", g(q, "star"), "content", g(q, "content")), "appraise_time", ts(), "repair_status", 3);
                return null;
            }
            case "Repair/getOrderUserInfo":
                return pick(customer(s(mine(orders, q), "user_id")), "user_id", "user_name", "headimg");
            case "Repair/getRepairmanList": {
                String id = manId(q);
                return list(map(repairmen.values(), m -> !s(m, "repairman_id").equals(id) && i(m, "role") == 2,
                        m -> set(pick(m, "repairman_id", "repairman_name"), "headimg", headimg(m))), q);
            }

            // ---- order lists and details
            case "Order/getOrderList": {
                String type = req(q, "order_type");
                List<JsonObject> all = mine(orders.values(), manId(q));
                if (!"3".equals(type)) return list(map(all, x -> type.equals(s(x, "order_type")), this::listItem), q);
                return list(map(all, x -> !quote(x) && !list(x.get("material")).isEmpty(), x -> set(pick(x, "rec_id", "order_sn", "cat_name"),
                        "address", s(customer(s(x, "user_id")), "address"), "total", s(x, "material_fee"),
                        "repair_plan", materials(x).stream().map(m -> s(m, "material_name")).collect(Collectors.joining(", ")))), q);
            }
            case "Order/getOrderInfo": {
                JsonObject x = mine(orders, q);
                if (!"3".equals(q.get("order_type"))) return orderInfo(x);
                return set(pick(x, "rec_id", "order_sn", "cat_name"), "total", s(x, "material_fee"), "user_info", customer(s(x, "user_id")),
                        "material_info", materialInfo(x));
            }
            case "Order/getReceiveRecord": {
                JsonObject m = man(q);
                String id = s(m, "repairman_id");
                List<String> names = new ArrayList<>();
                for (JsonObject c : list(data.get("service_cats"))) if (Arrays.asList(s(m, "cat_ids").split(",")).contains(s(c, "cat_id"))) names.add(s(c, "cat_name"));
                return o("count", String.valueOf(mine(orders.values(), id).size()), "income", money(sum(id, "1")),
                        "receive_status", m.has("pending_change") ? "6" : String.valueOf(i(m, "role")), "region_id", s(m, "region_id"),
                        "region_name", s(find("cities", "region_id", s(m, "region_id")), "region_name"), "service_category", String.join(", ", names));
            }

            // ---- deliveries
            case "Order/getDeliveryOrderList":
                return list(map(mine(deliveries.values(), manId(q)), x -> true, x -> set(pick(x, "rec_id", "order_sn", "status", "delivery_fee"),
                        "shop_count", String.valueOf(list(x.get("shop_orders")).size()), "address", s(customer(s(x, "user_id")), "address"))), q);
            case "Order/deliveryOrderInfo": {
                JsonObject x = mine(deliveries, q);
                List<JsonObject> shops = map(list(x.get("shop_orders")), so -> true, so -> set(pick(so, "shop_order_id", "take_status"),
                        "supplier_info", pick(find("shops", "shop_id", s(so, "shop_id")), "shop_name", "address", "mobile", "latitude", "longitude"),
                        "goods_list", map(list(so.get("goods")), g -> true, g -> o("goods_name", s(find("goods", "goods_id", s(g, "goods_id")), "goods_name"),
                                "goods_number", s(g, "num")))));
                return set(pick(x, "rec_id", "order_sn", "preset_time"), "finish_status", i(x, "status"), "order_info", shops,
                        "user_info", pick(customer(s(x, "user_id")), "user_name", "address", "mobile", "latitude", "longitude"));
            }
            case "Order/takeGoods": {
                String id = manId(q), so = idp(q, "shop_order_id");
                for (JsonObject x : deliveries.values())
                    for (JsonObject sho : list(x.get("shop_orders")))
                        if (s(sho, "shop_order_id").equals(so)) {
                            if (!s(x, "repairman_id").equals(id)) throw new Fail(40022, "not your delivery");
                            if (!"0".equals(s(sho, "take_status"))) throw new Fail(40031, "goods already taken");
                            sho.addProperty("take_status", "1");
                            syncMaterial(x);
                            return null;
                        }
                throw new Fail(40040, "shop order not found");
            }
            case "Order/finishDelivery": {
                JsonObject x = mine(deliveries, q);
                if (!"1".equals(s(x, "status"))) throw new Fail("2".equals(s(x, "status")) ? 40031 : 40033, "goods not all taken, or already delivered");
                syncMaterial(set(x, "status", "2", "finish_time", ts()));
                return null;
            }

            // ---- quote building blocks
            case "Repair/getCategoryList": {
                String kw = g(q, "keyword");
                if (kw.trim().isEmpty()) return tree("categories", g(q, "cat_id"));
                return o("list", map(list(data.get("categories")), c -> level(c) == 3 && has(s(c, "cat_name"), kw), JsonObject::deepCopy));
            }
            case "Repair/getRepairPlan": {
                String cat = req(q, "cat_id");
                return o("list", map(list(data.get("plans")), p -> s(p, "parent_id").equals(cat), p -> set(pick(p, "cat_id", "cat_name"), "material", materials(p))));
            }
            case "Repair/getDefaultMaterial": {
                JsonObject p = find("plans", "cat_id", req(q, "cat_id"));
                if (p == null) throw new Fail(40040, "plan not found");
                return o("list", materials(p));
            }
            case "Repair/getCardMaterial":
                return o("list", materials(mine(orders, q)));
            case "Repair/getGoodsCategoryList":
                return tree("goods_cats", q.getOrDefault("cat_id", "0").replaceAll("^0$", ""));
            case "Repair/getGoodsListByCatId": {
                String cat = req(q, "cat_id");
                return list(goods(g -> under(s(g, "cat_id"), cat), g(q, "rec_id")), q);
            }
            case "Repair/materialSearch":
                return list(goods(g -> has(s(g, "goods_name"), g(q, "keyword")), g(q, "rec_id")), q);
            case "Goods/getGoodsInfo": {
                String gid = g(q, "goods_id").isEmpty() ? idp(q, "parent_id") : idp(q, "goods_id");
                JsonObject g = find("goods", "goods_id", gid);
                if (g == null) throw new Fail(40040, "goods not found");
                JsonObject info = g.deepCopy();
                info.remove("params");
                double mp = d(s(g, "market_price"));
                info.addProperty("discount", mp > 0 ? String.format(Locale.ROOT, "%.1f", d(s(g, "shop_price")) * 10 / mp) : "10");
                return o("collectionStatus", 0, "goodsImg", Arrays.asList(o("thumb_url", "images/goods/" + gid + ".png")),
                        "goodsDesc", "<p>" + s(g, "goods_desc") + "</p>", "goodsInfo", info, "goodsParam", g.get("params"));
            }
            case "Repair/getDeliveryList":
                return o("list", data.get("delivery_fees"));

            // ---- wallet, deposit, cards
            case "My/wallet": {
                JsonObject m = man(q);
                String id = s(m, "repairman_id");
                List<JsonObject> last = map(mine(ledger, id), l -> true, l -> set(pick(l, "id", "from", "money"), "time", fmt(s(l, "time"))));
                return o("balance", money(balance(id)), "withdraw_status", withdrawing(id) ? 1 : 0, "wallet_list", last.subList(0, Math.min(5, last.size())),
                        "apply_info", o("deposit", s(data, "deposit"), "status", i(m, "deposit_status") == 1 || i(m, "deposit_status") == 3 ? i(m, "deposit_status") : 2));
            }
            case "My/getWalletDetailList":
                return list(map(mine(ledger, manId(q)), l -> true, l -> set(pick(l, "id", "money"), "from", i(l, "from"), "time", fmt(s(l, "time")))), q);
            case "My/getWalletDetailInfo": {
                String lid = idp(q, "id");
                for (JsonObject l : mine(ledger, manId(q)))
                    if (s(l, "id").equals(lid))
                        return set(pick(l, "id", "money", "order_sn", "payment"), "from", i(l, "from"), "status", i(l, "status"), "time", fmt(s(l, "time")));
                throw new Fail(40040, "wallet entry not found");
            }
            case "My/applyWithdraw": {
                String id = manId(q), number = req(q, "card");
                JsonObject card = mine(cards.values(), id).stream().filter(c -> s(c, "card_number").equals(number)).findFirst()
                        .orElseThrow(() -> new Fail(40040, "bank card not found"));
                double amount = d(req(q, "money"));
                if (amount < 0.1) throw new Fail(40050, "amount below 0.10");
                if (amount > balance(id) + 1e-9) throw new Fail(40051, "insufficient balance");
                if (withdrawing(id)) throw new Fail(40052, "a withdrawal is in progress");
                JsonObject l = credit(id, "2", amount, 3, "W" + nextId, s(card, "bank_name") + " " + number);
                later(() -> systemMsg(id, 13, s(set(l, "status", 1), "id"), s(l, "order_sn"), 0));
                return null;
            }
            case "My/depositPay": {
                JsonObject m = man(q);
                if (i(m, "deposit_status") == 1 || !Arrays.asList(2, 3).contains(i(m, "role"))) throw new Fail(40060, "no deposit due");
                String pay = req(q, "payment"), trade = "DP" + s(m, "repairman_id") + "_" + id(), nonce = Long.toHexString(random.nextLong()), t = ts();
                if (!pay.equals("2") && !pay.equals("4")) throw new Fail(40061, "unsupported payment method");
                set(m, "pay_method", pay.equals("2") ? "wechat" : "alipay", "pay_order", trade);
                // The order string only has the shape of an Alipay app-pay string. Alipay expects
                // such a string to be signed with the merchant's RSA key, but this sign is an MD5
                // of the trade number and the nonce.
                if (pay.equals("4")) return o("alipay", "app_id=stub&method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\"" + trade
                        + "\",\"total_amount\":\"" + s(data, "deposit") + "\",\"subject\":\"deposit\"}&sign=" + md5(trade + nonce));
                // WeChat Pay's MD5 sign covers every parameter together with the merchant key.
                // This one hashes only the trade number, nonce and timestamp, so only its
                // upper-case hex format matches.
                return o("appid", "wxstub", "partnerid", "1900000000", "prepayid", trade, "package", "Sign=WXPay", "noncestr", nonce, "timestamp", t,
                        "sign", md5(trade + nonce + t).toUpperCase(Locale.ROOT));
            }
            case "My/depositRefund": {
                JsonObject m = man(q);
                if (i(m, "deposit_status") != 1) throw new Fail(40060, "no deposit paid");
                String id = s(m, "repairman_id");
                set(m, "deposit_status", 3, "role", 5, "on_duty", 0);
                JsonObject l = credit(id, "4", d(s(data, "deposit")), 3, "", s(m, "pay_method"));
                later(() -> {
                    set(l, "status", 1);
                    set(m, "deposit_status", 2, "role", 3);
                    systemMsg(id, 6, s(l, "id"), "", 0);
                });
                return null;
            }
            case "My/getBankCardList":
                return list(mine(cards.values(), manId(q)), q);
            case "My/getBankCardInfo":
                return card(q);
            case "My/addBankCard": {
                String cid = id();
                cards.put(cid, o("card_id", cid, "repairman_id", manId(q), "user_name", req(q, "user_name"), "bank_name", req(q, "bank_name"),
                        "card_number", cardNumber(q)));
                return o("card_id", cid);
            }
            case "My/editBankCard": {
                JsonObject c = card(q);
                String user = req(q, "user_name"), bank = req(q, "bank_name"), number = cardNumber(q);
                set(c, "user_name", user, "bank_name", bank, "card_number", number);
                return null;
            }
            case "My/delBankCard":
                cards.remove(s(card(q), "card_id"));
                return null;

            // ---- joining and service area
            case "Index/getCityList":
                return o("list", data.get("cities"));
            case "My/getServiceCategory": {
                JsonObject m = man(q), city = city(req(q, "region_id"));
                List<String> chosen = Arrays.asList(s(city, "region_id").equals(s(m, "region_id")) ? s(m, "cat_ids").split(",") : new String[0]);
                return o("region", city, "list", map(list(data.get("service_cats")), c -> true,
                        c -> set(pick(c, "cat_id", "cat_name"), "selected", chosen.contains(s(c, "cat_id")) ? "1" : "0")));
            }
            case "My/applyJoin": {
                JsonObject m = man(q), join = new JsonObject();
                if (!Arrays.asList(0, 4, 6).contains(i(m, "role"))) throw new Fail(40071, "already applied");
                for (String k : new String[]{"repairman_name", "id_card", "cat_ids"}) req(q, k);
                city(req(q, "region_id"));
                q.forEach(join::addProperty);
                for (Part p : parts) join.addProperty(p.name, saveFile("join", p));
                set(m, "join", join, "repairman_name", s(join, "repairman_name"), "region_id", s(join, "region_id"), "cat_ids", s(join, "cat_ids"), "role", 1);
                if (join.has("personal_img")) m.add("headimg", join.get("personal_img"));
                later(() -> {
                    if (i(m, "role") != 1) return;
                    m.addProperty("role", 3);
                    systemMsg(s(m, "repairman_id"), 3, "", "", 0);
                });
                return null;
            }
            case "My/changeServiceCategory": {
                JsonObject m = man(q), change = o("region_id", s(city(req(q, "region_id")), "region_id"), "cat_ids", req(q, "cat_ids"));
                m.add("pending_change", change);
                later(() -> {
                    if (m.get("pending_change") != change) return;
                    m.remove("pending_change");
                    systemMsg(s(set(m, "region_id", change.get("region_id"), "cat_ids", change.get("cat_ids")), "repairman_id"), 17, "", "", 0);
                });
                return null;
            }

            // ---- messages and articles
            case "My/getMessageList":
                return list(map(mine(messages, manId(q)), x -> true, x -> set(pick(x, "msg_id", "status"), "time", fmt(s(x, "time")),
                        "content_type", i(x, "content_type"))), q);
            case "My/getMessageInfo": {
                JsonObject x = message(q);
                x.addProperty("status", "1");
                return set(pick(x, "msg_id", "msg_type", "order_sn", "reason", "rec_id"), "content_type", i(x, "content_type"),
                        "order_type", i(x, "order_type"), "time", fmt(s(x, "time")));
            }
            case "My/delMessage": {
                String id = manId(q);
                List<String> ids = Arrays.asList(req(q, "msg_id").split(","));
                if (!messages.removeIf(x -> s(x, "repairman_id").equals(id) && ids.contains(s(x, "msg_id")))) throw new Fail(40040, "message not found");
                return null;
            }
            case "Article/getArticleCatList":
                return o("list", data.get("article_cats"));
            case "Article/getArticleList": {
                String cat = req(q, "cat_id");
                return list(map(list(data.get("articles")), a -> s(a, "cat_id").equals(cat),
                        a -> set(pick(a, "article_id", "title", "file_url"), "add_time", fmt(s(a, "add_time")), "link", articleLink(a))), q);
            }

            // ---- customers' item records, uploads, misc.
            case "My/getUserStuffInfo": {
                JsonObject u = customer(idp(q, "user_id"));
                return set(pick(u, "user_id", "user_name", "headimg"), "stuff_count", String.valueOf(stuffOf(s(u, "user_id")).size()));
            }
            case "My/stuffList":
                return list(stuffOf(s(customer(idp(q, "user_id")), "user_id")), q);
            case "My/stuffInfo":
                return stuffItem(q);
            case "My/stuffAdd": {
                String uid = s(customer(idp(q, "user_id")), "user_id"), sid = id();
                stuff.put(sid, o("stuff_id", sid, "user_id", uid, "name", req(q, "name"), "remark", g(q, "remark"), "params", jsonText(q.get("params")),
                        "img_list", jsonText(q.get("img_list")), "repairman_id", g(q, "repairman_id")));
                return o("stuff_id", sid);
            }
            case "My/stuffEdit": {
                JsonObject x = stuffItem(q);
                String name = req(q, "name"), params = jsonText(q.get("params")), imgs = jsonText(q.get("img_list"));
                set(x, "name", name, "remark", g(q, "remark"), "params", params, "img_list", imgs);
                return null;
            }
            case "My/stuffDel":
                stuff.remove(s(stuffItem(q), "stuff_id"));
                return null;
            case "My/upload":
                if (parts.isEmpty()) throw new Fail(40002, "no file");
                return o("list", parts.stream().map(p -> saveFile("stuff", p)).collect(Collectors.toList()));
            case "My/getInviteCode": {
                JsonObject m = man(q);
                if (!m.has("invite_code")) m.addProperty("invite_code", "FM" + s(m, "repairman_id") + md5(random.nextLong() + "").substring(0, 4).toUpperCase(Locale.ROOT));
                return pick(m, "invite_code");
            }
            case "My/getServicesPhone":
                return o("list", data.get("service_phones"));
            default:
                throw new Fail(40001, "unknown route " + route);
        }
    }

    // ---------------------------------------------------------------- route helpers

    void checkCode(Map<String, String> q) {
        String mobile = req(q, "mobile");
        if (!req(q, "code").equals(smsCodes.get(mobile))) throw new Fail(40003, "wrong verification code");
        smsCodes.remove(mobile);
    }

    /** The repairman with this phone, created (not certified, no deposit) on first sign-in. */
    JsonObject account(Map<String, String> q) {
        String mobile = req(q, "mobile");
        for (JsonObject m : repairmen.values()) if (s(m, "mobile").equals(mobile)) return m;
        String id = id();
        JsonObject m = o("repairman_id", id, "mobile", mobile, "nation_code", q.getOrDefault("nationcode", "86"), "repairman_name",
                "Repairman " + mobile.substring(Math.max(0, mobile.length() - 4)), "role", 0, "deposit_status", 2, "star", "5.0", "region_id", "", "cat_ids", "", "on_duty", 0);
        repairmen.put(id, m);
        return m;
    }

    /**
     * A quote order (arrived, or already quoted for a supplement) yields a new repair order that
     * waits for the customer; a repair order still waiting for the customer gets its quote replaced.
     */
    Object confirmQuote(Map<String, String> q) {
        JsonObject src = mine(orders, q), rep = src;
        int st = i(src, "repair_status");
        JsonArray mat = new JsonArray();
        String mi = g(q, "material_info").trim();
        try {
            JsonElement e = mi.isEmpty() ? new JsonArray() : parse(mi);
            for (JsonObject l : list(e.isJsonArray() ? e : e.getAsJsonObject().get("material"))) {
                JsonObject line = o("goods_id", s(l, s(l, "material_id").isEmpty() ? "goods_id" : "material_id"), "num", Math.max(1, i(l, "num")));
                if (l.has("install_price")) line.addProperty("install_price", s(l, "install_price"));
                mat.add(line);
            }
        } catch (RuntimeException e) {
            throw new Fail(40002, "material_info is not valid JSON");
        }
        materials(o("material", mat));
        if (quote(src) ? st < 1 || st > 3 : st != 4) throw new Fail(40031, "wrong order status");
        JsonArray tools = tools(g(q, "tool_info"));
        if (quote(src)) {
            String rid = id();
            rep = set(pick(src, "user_id", "repairman_id", "cat_name", "describe", "payment"), "rec_id", rid, "order_type", "2", "order_sn", "R" + rid,
                    "quote_id", s(src, "rec_id"), "images", src.has("images") ? src.get("images") : new JsonArray(), "receive_time", ts(),
                    "push", new JsonObject(), "declined", new JsonArray());
        }
        String start = g(q, "repair_time"), end = g(q, "repair_finish_time");
        set(rep, "material", mat, "tool_list", tools, "repair_time", start, "preset_time", start, "preset_repair_finish_time", end,
                "preset_repair_time", String.valueOf(Math.max(1, Math.round((d(end) - d(start)) / 3600))));
        for (String k : new String[]{"delivery_fee", "extra_fee", "remark", "repairman_num"}) rep.addProperty(k, q.getOrDefault(k, ""));
        price(rep);
        if (rep == src) return o("rec_id", s(rep, "rec_id"));
        set(rep, "repair_status", 4);
        orders.put(s(rep, "rec_id"), rep);
        if (st == 1) {                                                // the first quote is the quote order's own
            for (String k : new String[]{"total", "delivery_fee", "install_fee", "extra_fee", "material_fee", "repair_time", "preset_repair_finish_time", "tool_list", "material"})
                src.add(k, rep.get(k).deepCopy());
            set(src, "quote_time", ts(), "repair_status", 2);
            credit(s(src, "repairman_id"), "1", d(s(src, "income")), 1, s(src, "order_sn"), i(src, "payment") == 1 ? "cash" : "online");
        }
        awaitCustomer(rep);
        return o("rec_id", s(rep, "rec_id"));
    }

    /** tool_info as the tools page sends it (JSON array of {tool_id, tool_name}) or as ids "1-10,1-1". */
    JsonArray tools(String info) {
        List<String> ids = new ArrayList<>();
        try {
            if (info.trim().startsWith("["))
                for (JsonElement e : parse(info).getAsJsonArray())
                    ids.add(!e.isJsonObject() ? e.getAsString() : s(e.getAsJsonObject(), e.getAsJsonObject().has("tool_id") ? "tool_id" : "tool_name"));
            else for (String t : info.split(",")) if (!t.trim().isEmpty()) ids.add(t.trim());
        } catch (RuntimeException e) {
            throw new Fail(40002, "tool_info is not valid JSON");
        }
        JsonArray r = new JsonArray();
        for (String t : ids) {
            JsonObject tool = find("tools", "tool_id", t) != null ? find("tools", "tool_id", t) : find("tools", "tool_name", t);
            if (tool == null) throw new Fail(40040, "tool not found: " + t);
            r.add(tool.deepCopy());
        }
        return r;
    }

    int level(JsonObject c) {
        int n = 1;
        for (String p = s(c, "parent_id"); !p.isEmpty() && !p.equals("0"); p = s(find("categories", "cat_id", p), "parent_id")) n++;
        return n;
    }

    /** lev1 = top categories; lev2 = children of the chosen (or first) top one, each with its lev3. */
    JsonObject tree(String array, String chosen) {
        List<JsonObject> all = list(data.get(array)), lev1 = map(all, c -> "0".equals(s(c, "parent_id")), JsonObject::deepCopy);
        String top = chosen.isEmpty() && !lev1.isEmpty() ? s(lev1.get(0), "cat_id") : chosen;
        return o("lev1", lev1, "lev2", map(all, c -> s(c, "parent_id").equals(top),
                c -> set(c.deepCopy(), "lev3", map(all, x -> s(x, "parent_id").equals(s(c, "cat_id")), JsonObject::deepCopy))));
    }

    boolean under(String catId, String ancestor) {
        for (String c = catId; !c.isEmpty() && !c.equals("0"); c = s(find("goods_cats", "cat_id", c), "parent_id")) if (c.equals(ancestor)) return true;
        return false;
    }

    /** Goods rows for material pickers; num = how many the order's current quote holds. */
    List<JsonObject> goods(Predicate<JsonObject> p, String recId) {
        List<JsonObject> held = list(orders.getOrDefault(recId.replaceAll("\\.0+$", ""), new JsonObject()).get("material"));
        return map(list(data.get("goods")), p, g -> set(pick(g, "goods_id", "goods_name", "shop_price", "install_price"),
                "goods_thumb", "images/goods/" + s(g, "goods_id") + ".png",
                "num", String.valueOf(held.stream().filter(m -> s(m, "goods_id").equals(s(g, "goods_id"))).mapToInt(m -> i(m, "num")).sum())));
    }

    String articleLink(JsonObject a) {
        return base + "Public/article.html?article_id=" + s(a, "article_id");
    }

    JsonObject city(String regionId) {
        JsonObject c = find("cities", "region_id", regionId);
        if (c == null) throw new Fail(40040, "region not found");
        return c.deepCopy();
    }

    JsonObject card(Map<String, String> q) {
        JsonObject c = cards.get(idp(q, "card_id"));
        if (c == null || !s(c, "repairman_id").equals(manId(q))) throw new Fail(40040, "bank card not found");
        return c;
    }

    static String cardNumber(Map<String, String> q) {
        String n = req(q, "card_number").replace(" ", "");
        if (!n.matches("\\d{8,19}")) throw new Fail(40002, "card_number must be 8-19 digits");
        return n;
    }

    JsonObject message(Map<String, String> q) {
        String mid = idp(q, "msg_id");
        return mine(messages, manId(q)).stream().filter(x -> s(x, "msg_id").equals(mid)).findFirst().orElseThrow(() -> new Fail(40040, "message not found"));
    }

    List<JsonObject> stuffOf(String userId) {
        List<JsonObject> r = map(stuff.values(), x -> s(x, "user_id").equals(userId), x -> x);
        Collections.reverse(r);
        return r;
    }

    JsonObject stuffItem(Map<String, String> q) {
        JsonObject x = stuff.get(idp(q, "stuff_id"));
        if (x == null || !s(x, "user_id").equals(idp(q, "user_id"))) throw new Fail(40040, "item record not found");
        return x;
    }

    /** params / img_list are kept as JSON text holding an array. */
    static String jsonText(String v) {
        if (v == null || v.trim().isEmpty()) return "[]";
        try {
            if (parse(v).isJsonArray()) return v;
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new Fail(40002, "expected a JSON array: " + v);
    }

    // ---------------------------------------------------------------- WeChat sign-in stand-in

    /** /sns/oauth2/access_token gives an openid derived from the code; /sns/userinfo a profile for that token. */
    JsonObject wechat(String path, Map<String, String> q) {
        if (path.endsWith("/oauth2/access_token")) {
            String code = g(q, "code");
            if (code.isEmpty()) return o("errcode", 40029, "errmsg", "invalid code");
            // Any non-empty code is accepted, and a given code always maps to the same openid. The
            // same code can also be exchanged again for a fresh token. WeChat itself checks the
            // code against the app's appid and secret, which are never read here, and accepts each
            // code only once.
            String openid = "o" + md5("openid:" + code).substring(0, 27), token = md5("token:" + code + random.nextLong());
            // Tokens stay in wxTokens for the life of the process, although expires_in says 7200;
            // a WeChat access token stops working after that many seconds.
            wxTokens.put(token, openid);
            return o("access_token", token, "expires_in", 7200, "refresh_token", md5("refresh:" + token), "openid", openid, "scope", "snsapi_userinfo",
                    "unionid", "u" + openid.substring(1));
        }
        String openid = wxTokens.get(g(q, "access_token"));
        if (!path.endsWith("/userinfo") || openid == null || !openid.equals(q.get("openid"))) return o("errcode", 40001, "errmsg", "invalid credential");
        // The profile is made up from the openid, with a fixed sex of 1 and an empty province and
        // city, whereas WeChat returns the user's own profile.
        return o("openid", openid, "nickname", "WeChat user " + openid.substring(openid.length() - 4), "sex", 1, "province", "", "city", "", "country", "CN",
                "headimgurl", abs("Uploads/wx/" + openid + ".png"), "privilege", new JsonArray(), "unionid", "u" + openid.substring(1));
    }
}
