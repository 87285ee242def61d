/*
 * StubServer: a stand-in for the app's backend (http.evnotec.online.HttpConstants Host/newHost),
 * which can't be had. A small HTTP server on this machine (JDK com.sun.net.httpserver + Gson) that
 * answers the paths the app calls, in the envelope the app reads ({"Code": ..., "Data": ...},
 * sometimes "OtherData"), computing every reply from an in-memory Store seeded from
 * stubs/server/seed.json (or the file named by the system property stub.seed).
 * Paths are matched case-insensitively, with a leading /api/app removed, so both
 * Host + path (Host = baseUrl + "/api/app") and newHost + "/api/app/..." land on the same route.
 * Bodies may be form-encoded, JSON or multipart; GET query parameters count as well.
 * It sets no cookies: the app's HttpUtil.sendMsg sets a stored cookie after connect(), which
 * throws, so a session cookie would break the app's next call.
 * Run: java -cp gson.jar:classes stubserver.StubServer [port]   (default 8080)
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, Routes.Handler> routes;

    private StubServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.routes = Routes.table(store);
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1 at port (0 = any free port), seeded from stub.seed or stubs/server/seed.json. */
    public static StubServer start(int port) {
        try {
            String seed = new String(Files.readAllBytes(Paths.get(
                    System.getProperty("stub.seed", "stubs/server/seed.json"))), StandardCharsets.UTF_8);
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StubServer s = new StubServer(http, new Store(seed,
                    "http://127.0.0.1:" + http.getAddress().getPort()));
            http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    /** e.g. "http://127.0.0.1:12345"; the app's Host is baseUrl() + "/api/app", newHost is baseUrl(). */
    public String baseUrl() {
        return store.baseUrl;
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    /** One request: the parameters from query and body (names case-insensitive), uploaded files,
     * and the path segments after the route that matched (for ".../value/value" calls). */
    static final class Req {
        final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, byte[]> files = new LinkedHashMap<>();
        String[] rest = new String[0];

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean has(String k) {
            return p.containsKey(k);
        }
    }

    /** A reply that is not JSON (images, files) or not 200. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange x) throws IOException {
        Reply reply;
        String path = "";
        try {
            String orig = x.getRequestURI().getPath();
            if (orig.toLowerCase().matches("/api/app(/.*)?")) orig = orig.substring(8);
            while (orig.length() > 1 && orig.endsWith("/")) orig = orig.substring(0, orig.length() - 1);
            path = orig.toLowerCase(Locale.ROOT);
            Req r = new Req();
            form(x.getRequestURI().getRawQuery(), r);
            body(x, r);
            if (path.startsWith("/files/")) {
                byte[] f;
                synchronized (store) {
                    f = store.files.get(orig.substring(7));
                }
                reply = f == null ? new Reply(404, "text/plain", "no file".getBytes())
                        : new Reply(200, f.length > 3 && f[1] == 'P' ? "image/png" : "application/octet-stream", f);
            } else {
                Routes.Handler h = null;
                String key = path;
                while (h == null && !key.isEmpty()) {
                    h = routes.get(key);
                    if (h == null) key = key.substring(0, Math.max(0, key.lastIndexOf('/')));
                }
                if (h == null) {
                    System.err.println("stub server: no route for " + x.getRequestMethod() + " " + path);
                    reply = new Reply(404, "text/plain", ("no route " + path).getBytes());
                } else {
                    if (path.length() > key.length()) r.rest = orig.substring(key.length() + 1).split("/");
                    Object out;
                    synchronized (store) {
                        out = h.handle(r);
                    }
                    reply = out instanceof Reply ? (Reply) out : new Reply(200, "application/json; charset=utf-8",
                            GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8));
                }
            }
            if (Boolean.getBoolean("stub.log"))
                System.err.println("stub server: " + path + " " + r.p + " -> " + reply.status + " "
                        + (reply.type.startsWith("application/json") ? new String(reply.body, StandardCharsets.UTF_8) : reply.type));
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        x.getResponseHeaders().set("Content-Type", reply.type);
        x.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = x.getResponseBody()) {
            os.write(reply.body);
        }
    }

    private static void body(HttpExchange x, Req r) throws IOException {
        byte[] b = x.getRequestBody().readAllBytes();
        String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        if (type.toLowerCase().startsWith("multipart/")) {
            multipart(b, type.substring(type.indexOf("boundary=") + 9).trim(), r);
            return;
        }
        String text = new String(b, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet())
                r.p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        } else {
            form(text, r);
        }
    }

    private static void form(String s, Req r) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) r.p.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Parts with a filename go to r.files (and the name to r.p[part + ".filename"]), the rest to r.p. */
    private static void multipart(byte[] b, String boundary, Req r) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(b, sep, 0);
        while (at >= 0) {
            int start = at + sep.length;
            int next = indexOf(b, sep, start);
            if (next < 0) break;
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = attr(head, "name"), file = attr(head, "filename");
                if (file != null) {
                    r.files.put(name, data);
                    r.p.put(name + ".filename", file);
                } else if (name != null) {
                    r.p.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static String attr(String head, String a) {
        int i = head.indexOf(" " + a + "=\"");
        if (i < 0) i = head.indexOf(";" + a + "=\"");
        if (i < 0) return null;
        int s = i + a.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = from; i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
