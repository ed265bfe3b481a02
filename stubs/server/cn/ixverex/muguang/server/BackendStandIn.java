// Stands in for the app's backend (web.app.example) and its Qiniu upload and picture hosts, for tests on 127.0.0.1.
package cn.ixverex.muguang.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@code BackendStandIn.start(0)} (any free port) or a given port; point the app at {@link #baseUrl()}
 * (UserPreferences.setServerUrl). API paths are served by a JDK HttpServer behind a small front socket; the front
 * socket itself takes the Qiniu form uploads on POST /qiniu/up, because the Qiniu SDK needs the exact header name
 * "X-Reqid", which com.sun.net.httpserver would write as "X-reqid".
 */
public class BackendStandIn {

    /** An answer with a code other than 200. */
    static class Fail extends Exception {
        final int code;

        Fail(int code, String err) {
            super(err);
            this.code = code;
        }
    }

    /** One API request: the caller comes from the query userId/accessToken. */
    static class Req {
        Map<String, String> query, form;
        Store.User caller;

        String p(String name) {
            String v = form.get(name);
            return v == null ? "" : v;
        }

        long l(String name) {
            try {
                return (long) Double.parseDouble(p(name).replace(',', '.'));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double d(String name) {
            try {
                return Double.parseDouble(p(name).replace(',', '.'));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        String me() {
            return caller.userId;
        }
    }

    interface Handler {
        Object handle(Req r) throws Fail;
    }

    static final int PAGE = 20;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final Store store = new Store();
    /** How many requests reached each API path. */
    public final Map<String, Integer> requests = new ConcurrentHashMap<>();
    final Map<String, Handler> handlers = new HashMap<>();
    private final ServerSocket front;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private volatile long accessTokenTtl = 2 * 3600 * 1000L;
    private volatile long refreshTokenTtl = 30L * 24 * 3600 * 1000L;
    private volatile String maintenance;
    private volatile String versionName, versionDesc = "";
    private volatile int versionCode;

    private BackendStandIn(int port) throws IOException {
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
        front = new ServerSocket(port, 50, lo);
        pool.execute(this::acceptLoop);
        Api.register(this);
    }

    /** Starts the stand-in on 127.0.0.1; port 0 picks a free port. */
    public static BackendStandIn start(int port) throws IOException {
        return new BackendStandIn(port);
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.baseUrl());
    }

    public int port() {
        return front.getLocalPort();
    }

    /** The base URL for the app's "server_url" setting, e.g. http://127.0.0.1:12345/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        try {
            front.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    // ---- test hooks -------------------------------------------------------------------------------------------

    public Collection<Store.User> users() {
        return store.users.values();
    }

    public Collection<Store.Dynamic> dynamics() {
        return store.dynamics.values();
    }

    public List<Store.Message> messages() {
        return store.messages;
    }

    public List<Store.Notice> notices() {
        return store.notices;
    }

    public Store.User user(String userId) {
        return store.users.get(userId);
    }

    /** Access tokens issued from now on live this long. */
    public void setAccessTokenTtl(long ms) {
        accessTokenTtl = ms;
    }

    public long accessTokenTtl() {
        return accessTokenTtl;
    }

    public long refreshTokenTtl() {
        return refreshTokenTtl;
    }

    /** Makes every access token issued so far expired (the app then gets 407). */
    public void expireTokens() {
        for (Store.Token t : store.tokens.values()) t.expire = 0;
    }

    /** Makes the refresh tokens invalid (the app then gets 413 on getaccesstoken). */
    public void expireRefreshTokens() {
        for (Store.User u : store.users.values()) u.refreshTokenExpire = 0;
    }

    /** Marks the user's access tokens as taken over by another device (the app then gets 410). */
    public void kick(String userId) {
        for (Store.Token t : store.tokens.values()) if (t.userId.equals(userId)) t.kicked = true;
    }

    /** A non-null message makes every non-account request answer 101 with it; null ends the maintenance. */
    public void setMaintenance(String message) {
        maintenance = message;
    }

    /** A newer version: code 1 optional, 3 forced; the apk is served at {@link #apkUrl()}. */
    public void setVersion(String name, int code, String desc, byte[] apk) {
        versionName = name;
        versionCode = code;
        versionDesc = desc;
        store.files.put("apk/muguang.apk", apk);
    }

    public String apkUrl() {
        return fileUrl("apk/muguang.apk");
    }

    public String fileUrl(String key) {
        return baseUrl() + "files/" + key;
    }

    public Store.Banner addBanner(String name, String cover, int type, String url) {
        Store.Banner b = new Store.Banner();
        b.id = store.nextId();
        b.name = name;
        b.cover = cover;
        b.type = type;
        b.url = url;
        synchronized (store) {
            store.banners.add(b);
        }
        return b;
    }

    public Store.Business addBusiness(String name, double latitude, double longitude, String city) {
        Store.Business b = new Store.Business();
        b.id = store.nextId();
        b.name = name;
        b.latitude = latitude;
        b.longitude = longitude;
        b.city = city;
        store.businesses.put(b.id, b);
        return b;
    }

    /** Marks a dynamic as recommended now (it moves to the top of the recommend list). */
    public void recommend(String dynamicKey) {
        store.dynamics.get(dynamicKey).recommendTime = store.now();
    }

    // ---- version ----------------------------------------------------------------------------------------------

    Map<String, Object> version(String clientVersion) {
        boolean newer = versionName != null && compareVersions(versionName, clientVersion) > 0;
        return Api.m("code", newer ? versionCode : 0, "desc", newer ? versionDesc : "", "url", newer ? apkUrl() : "");
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(num(i < x.length ? x[i] : "0"), num(i < y.length ? y[i] : "0"));
            if (c != 0) return c;
        }
        return 0;
    }

    private static long num(String s) {
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits.length() > 18 ? digits.substring(0, 18) : digits);
    }

    // ---- tokens -----------------------------------------------------------------------------------------------

    Store.Token issueAccessToken(Store.User u) {
        Store.Token t = new Store.Token();
        t.token = UUID.randomUUID().toString().replace("-", "");
        t.userId = u.userId;
        t.expire = System.currentTimeMillis() + accessTokenTtl;
        store.tokens.put(t.token, t);
        return t;
    }

    void issueRefreshToken(Store.User u) {
        u.refreshToken = UUID.randomUUID().toString().replace("-", "");
        u.refreshTokenExpire = System.currentTimeMillis() + refreshTokenTtl;
    }

    /** Checks the query userId/accessToken: 407 unknown or expired, 410 taken over by another sign-in. */
    private Store.User authenticate(Map<String, String> query) throws Fail {
        if (maintenance != null) throw new Fail(101, maintenance);
        Store.Token t = store.tokens.get(String.valueOf(query.get("accessToken")));
        if (t == null || !t.userId.equals(query.get("userId")) || !store.users.containsKey(t.userId))
            throw new Fail(407, "登录已过期");
        if (t.kicked) throw new Fail(410, "你的账号已在其它设备上登录");
        if (t.expire < System.currentTimeMillis()) throw new Fail(407, "登录已过期");
        return store.users.get(t.userId);
    }

    // ---- HTTP -------------------------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            String name = path.substring(1).replaceAll("\\.html$", "");
            Handler h = handlers.get(name);
            if (h == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            requests.merge(name, 1, Integer::sum);
            Req r = new Req();
            r.query = parseForm(ex.getRequestURI().getRawQuery());
            r.form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            Map<String, Object> answer;
            try {
                if (!name.startsWith("account/") && !name.equals("config/queryversion")) r.caller = authenticate(r.query);
                Object data;
                synchronized (store) {
                    data = h.handle(r);
                }
                answer = Api.m("code", 200, "err", "");
                if (data != null) answer.put("data", data);
            } catch (Fail f) {
                answer = Api.m("code", f.code, "err", f.getMessage());
            }
            byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.getResponseHeaders().set("Cache-Control", "no-cache, no-store");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** Serves a stored file; anything the app appends to the URL (size suffixes, a query) is ignored. */
    private void serveFile(HttpExchange ex, String key) throws IOException {
        byte[] data = store.files.get(key);
        if (data == null) {
            for (Map.Entry<String, byte[]> e : store.files.entrySet()) {
                if (key.startsWith(e.getKey())) data = e.getValue();
            }
        }
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", key.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg");
        ex.sendResponseHeaders(200, data.length);
        ex.getResponseBody().write(data);
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    // ---- front socket: Qiniu uploads here, everything else piped to the HttpServer -----------------------------

    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket s = front.accept();
                pool.execute(() -> route(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void route(Socket s) {
        try {
            BufferedInputStream in = new BufferedInputStream(s.getInputStream());
            in.mark(64);
            byte[] head = new byte[15];
            int n = in.readNBytes(head, 0, head.length);
            in.reset();
            if (new String(head, 0, n, StandardCharsets.ISO_8859_1).startsWith("POST /qiniu/up")) {
                upload(in, s.getOutputStream());
                s.close();
                return;
            }
            Socket back = new Socket(InetAddress.getByName("127.0.0.1"), http.getAddress().getPort());
            pool.execute(() -> pipe(in, back, back));
            pipe(back.getInputStream(), s, back);
        } catch (IOException e) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void pipe(InputStream in, Socket to, Socket other) {
        byte[] buf = new byte[16384];
        try {
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            try {
                to.close();
                other.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) if (c != '\r') b.write(c);
        return b.toString(StandardCharsets.ISO_8859_1);
    }

    /** A Qiniu form upload (multipart fields token, key, file); answers with the token's returnBody. */
    private void upload(InputStream in, OutputStream out) throws IOException {
        readLine(in);
        Map<String, String> headers = new HashMap<>();
        for (String line; !(line = readLine(in)).isEmpty(); ) {
            int i = line.indexOf(':');
            if (i > 0) headers.put(line.substring(0, i).trim().toLowerCase(), line.substring(i + 1).trim());
        }
        if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
        byte[] body;
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                b.write(in.readNBytes(size));
            }
            body = b.toByteArray();
        } else {
            body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
        }
        Map<String, byte[]> parts = multipart(body, String.valueOf(headers.get("content-type")));
        int status = 200;
        String answer;
        synchronized (store) {
            String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
            String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : "";
            Store.Upload up = store.uploads.get(token);
            if (up == null || up.deadline < System.currentTimeMillis() / 1000) {
                status = 401;
                answer = "{\"error\":\"bad token\"}";
            } else if (!up.key.equals(key) || !parts.containsKey("file")) {
                status = 400;
                answer = "{\"error\":\"key doesn't match with scope\"}";
            } else {
                byte[] data = parts.get("file");
                store.files.put(key, data);
                String url = fileUrl(key);
                Store.User u = store.users.get(up.userId);
                if (u != null && up.purpose.equals("head")) u.headUrl = url;
                if (u != null && up.purpose.equals("featerwall")) u.featureWall = url;
                // Real Qiniu sends back the token's returnBody with variables such as $(key)
                // filled in. This stub ignores the returnBody in the policy and always builds its
                // own JSON with url, skey, key and hash. The hash here is the MD5 hex of the
                // bytes, whereas Qiniu reports its own SHA-1-based etag.
                answer = GSON.toJson(Api.m("code", 200, "err", "", "data",
                        Api.m("url", url, "skey", key, "key", key, "hash", md5Hex(data))));
            }
        }
        byte[] b = answer.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: application/json\r\n"
                + "X-Reqid: " + UUID.randomUUID().toString().replace("-", "") + "\r\nContent-Length: " + b.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(b);
        out.flush();
    }

    /** Splits a multipart/form-data body into its named parts. */
    static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        int bi = contentType.indexOf("boundary=");
        if (bi < 0) return parts;
        String boundary = "--" + contentType.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (int start = s.indexOf(boundary); start >= 0; ) {
            int next = s.indexOf(boundary, start + boundary.length());
            if (next < 0) break;
            String part = s.substring(start + boundary.length(), next);
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd >= 0) {
                String head = part.substring(0, headEnd);
                int ni = head.indexOf("name=\"");
                if (ni >= 0) {
                    String name = head.substring(ni + 6, head.indexOf('"', ni + 6));
                    String content = part.substring(headEnd + 4);
                    if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                    parts.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                }
            }
            start = next;
        }
        return parts;
    }

    /** Issues a Qiniu-style upload token (ak:sign:urlsafe-base64(policy)) for one key. */
    Store.Upload issueUpload(Store.User u, String purpose) {
        Store.Upload up = new Store.Upload();
        up.key = purpose + "/" + u.userId + "/" + UUID.randomUUID().toString().replace("-", "");
        up.purpose = purpose;
        up.userId = u.userId;
        up.deadline = System.currentTimeMillis() / 1000 + 3600;
        String policy = GSON.toJson(Api.m("scope", "muguang:" + up.key, "deadline", up.deadline,
                "returnBody", "{\"code\":200,\"data\":{\"url\":\"" + fileUrl("$(key)") + "\",\"skey\":\"$(key)\"}}"));
        Base64.Encoder b64 = Base64.getUrlEncoder();
        // The middle part is the URL-safe Base64 of the policy's MD5 hex and uses no secret key. A
        // real Qiniu token instead carries an HMAC-SHA1 of the encoded policy keyed with the
        // account's secret key. The upload host here never verifies that part; it only looks up
        // the whole token string in store.uploads.
        up.token = "standin:" + b64.encodeToString(md5Hex(policy.getBytes(StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8))
                + ":" + b64.encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        store.uploads.put(up.token, up);
        return up;
    }

    static String md5Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
