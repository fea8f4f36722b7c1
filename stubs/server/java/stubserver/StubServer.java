// Replacement backend for tests and the start: HTTP server for the app's API, pages and images.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves http://127.0.0.1:&lt;port&gt;/maintain/… (server.php, client.php and shop.php routes, the
 * WebView pages, uploaded and placeholder images) and the WeChat sign-in calls under /sns/.
 * Starting data comes from stubs/server/data.json (found from the working directory up) or the
 * file named by -Dstub.data.
 */
public class StubServer {
    private static final Gson OUT = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final State state;
    private final Mq mq;

    private StubServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        JsonObject seed = OUT.fromJson(new String(Files.readAllBytes(dataFile()), UTF_8), JsonObject.class);
        mq = new Mq(System.getProperty("stub.mq.host", "127.0.0.1"), Integer.getInteger("stub.mq.port", 5672));
        state = new State(seed, Files.createTempDirectory("stubserver"), mq);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        state.base = "http://127.0.0.1:" + port() + "/maintain/";
        System.out.println("Stub server on " + state.base);
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8080));
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    }

    /** Starts a server on the port (0 = any free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Stops serving and deletes the uploaded files. */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        state.timer.shutdownNow();
        mq.close();
        try (java.util.stream.Stream<Path> all = Files.walk(state.files)) {
            all.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
            // temp files only
        }
    }

    public State state() {
        return state;
    }

    private static Path dataFile() {
        String p = System.getProperty("stub.data");
        if (p != null) return Paths.get(p);
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent())
            if (Files.exists(dir.resolve("stubs/server/data.json"))) return dir.resolve("stubs/server/data.json");
        return Paths.get("data.json");
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), type = ex.getRequestHeaders().getFirst("Content-Type"), host = ex.getRequestHeaders().getFirst("Host");
            Map<String, String> q = new HashMap<>();
            List<State.Part> parts = new ArrayList<>();
            form(ex.getRequestURI().getRawQuery(), q);
            byte[] body = ex.getRequestBody().readAllBytes();
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) multipart(body, type, q, parts);
            else form(new String(body, UTF_8), q);
            if (host != null) state.base = "http://" + host + "/maintain/";
            int php = path.indexOf(".php/");
            if (path.startsWith("/sns/")) {
                JsonElement r;
                synchronized (state) {
                    r = state.wechat(path, q);
                }
                send(ex, 200, "application/json; charset=utf-8", OUT.toJson(r).getBytes(UTF_8));
            } else if (php > 0 && path.startsWith("/maintain")) {
                String[] seg = path.substring(php + 5).split("/");
                JsonObject env = new JsonObject();
                try {
                    Object r;
                    synchronized (state) {
                        r = state.api(seg.length < 2 ? path : seg[seg.length - 2] + "/" + seg[seg.length - 1], q, parts);
                    }
                    State.set(env, "status", 40000, "msg", "ok", "result", r == null ? new JsonObject() : r);
                } catch (State.Fail f) {
                    State.set(env, "status", f.code, "msg", f.getMessage(), "result", new JsonObject());
                }
                send(ex, 200, "application/json; charset=utf-8", OUT.toJson(env).getBytes(UTF_8));
            } else if (path.startsWith("/maintain/Public/")) {
                String html;
                synchronized (state) {
                    html = page(path.substring(path.lastIndexOf('/') + 1), q);
                }
                if (html == null) send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
                else send(ex, 200, "text/html; charset=utf-8", html.getBytes(UTF_8));
            } else if (path.startsWith("/maintain/") || path.startsWith("/maintainMall/")) {
                image(ex, path.substring(path.indexOf('/', 1) + 1));
            } else send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static void form(String s, Map<String, String> q) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            q.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), UTF_8), eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), UTF_8));
        }
    }

    /** Splits a multipart/form-data body: text parts into q, file parts (those with a filename) into parts. */
    static void multipart(byte[] body, String contentType, Map<String, String> q, List<State.Part> parts) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) throw new State.Fail(40002, "multipart without boundary");
        byte[] delim = ("--" + bm.group(1)).getBytes(ISO_8859_1), blank = "\r\n\r\n".getBytes(ISO_8859_1);
        for (int pos = indexOf(body, delim, 0); pos >= 0; ) {
            int start = pos + delim.length + 2, next = indexOf(body, delim, start), headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, UTF_8), name = attr(head, "name"), file = attr(head, "filename");
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            if (name != null && file != null) parts.add(new State.Part(name, file, data));
            else if (name != null) q.put(name, new String(data, UTF_8));
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = from; i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- images and pages

    /** An uploaded file if there is one, else a 16x16 one-colour PNG (colour from the path) for any image path. */
    private void image(HttpExchange ex, String rel) throws IOException {
        Path f = state.files.resolve(rel).normalize();
        if (f.startsWith(state.files) && Files.isRegularFile(f)) {
            send(ex, 200, rel.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(f));
        } else if (rel.toLowerCase(Locale.ROOT).matches(".*\\.(png|jpe?g|gif|webp|bmp)$")) {
            BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((rel.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
            for (int i = 0; i < 256; i++) img.setRGB(i % 16, i / 16, rgb);
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ImageIO.write(img, "png", b);
            send(ex, 200, "image/png", b.toByteArray());
        } else send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String html(String lang, String title, String body) {
        return "<!DOCTYPE html><html lang=\"" + esc(lang) + "\"><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String p(Object... texts) {
        StringBuilder b = new StringBuilder("<p>");
        for (Object t : texts) b.append(esc(String.valueOf(t)));
        return b.append("</p>").toString();
    }

    /** The WebView pages, built from the starting data; the tools page answers through the app's beeapp bridge. */
    private String page(String name, Map<String, String> q) {
        String lang = q.getOrDefault("lang", "zh-CN");
        JsonObject data = state.data, x;
        StringBuilder b = new StringBuilder();
        switch (name) {
            case "workagree.html":
            case "guide1.html":
            case "guide2.html":
                List<JsonElement> lines = new ArrayList<>();
                data.getAsJsonObject("pages").getAsJsonArray(name.replace(".html", "")).forEach(lines::add);
                for (JsonElement l : lines.subList(1, lines.size())) b.append(p(l.getAsString()));
                if (name.startsWith("work")) for (JsonObject t : State.list(data.get("service_phones"))) b.append(p("+", State.s(t, "nation_code"), " ", State.s(t, "mobile")));
                return html(lang, lines.get(0).getAsString(), b.toString());
            case "tools.html":
                for (JsonObject t : State.list(data.get("tools")))
                    b.append("<label style=\"display:block;padding:8px\"><input type=\"checkbox\" value=\"").append(esc(State.s(t, "tool_id"))).append("\" title=\"")
                            .append(esc(State.s(t, "tool_name"))).append("\"> ").append(esc(State.s(t, "tool_name"))).append("</label>");
                return html(lang, "Tools", b + "<button onclick=\"ok()\">OK</button> <button onclick=\"beeapp.toolcancel()\">Cancel</button><script>function ok(){"
                        + "var r=[],c=document.querySelectorAll('input:checked');for(var i=0;i<c.length;i++)r.push({tool_id:c[i].value,tool_name:c[i].title});"
                        + "beeapp.toolsubmit(JSON.stringify(r));}</script>");
            case "good.html":
                x = state.find("goods", "goods_id", q.getOrDefault("good_id", "").replaceAll("\\.0+$", ""));
                if (x == null) return html(lang, "Not found", "");
                b.append("<img width=\"120\" height=\"120\" src=\"/maintainMall/images/goods/").append(esc(State.s(x, "goods_id"))).append(".png\">")
                        .append(p(State.s(x, "goods_brief"))).append(p("Price: ", State.s(x, "shop_price"), " (install ", State.s(x, "install_price"), ")"))
                        .append(p(State.s(x, "goods_desc")));
                for (JsonObject t : State.list(x.get("params"))) b.append(p(State.s(t, "name"), ": ", State.s(t, "value")));
                return html(lang, State.s(x, "goods_name"), b.toString());
            case "article.html":
                x = state.find("articles", "article_id", q.getOrDefault("article_id", ""));
                return x == null ? html(lang, "Not found", "") : html(lang, State.s(x, "title"), p(State.fmt(State.s(x, "add_time"))) + p(State.s(x, "content")));
            default:
                return null;
        }
    }
}
