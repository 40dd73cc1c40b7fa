// Stand-in for the shop server that can't be had: a small working replacement (JDK HttpServer + fastjson,
// state in memory, see Store) answering the /api/... paths that the app's HttpUtil.loadOk calls request.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Pattern;

public class ShopServer {
    interface Api { Object call(Req q); }

    @SuppressWarnings("serial")
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static Fail fail(String msg) { return new Fail(400, msg); }

    static class Req {
        final JSONObject b;
        final List<Object[]> files = new ArrayList<>();
        String msg = "success";

        Req(JSONObject b) { this.b = b; }

        String s(String... keys) {
            for (String k : keys) { String v = b.getString(k); if (v != null) return v.trim(); }
            return "";
        }

        int i(String key, int def) {
            try { return Integer.parseInt(s(key)); } catch (NumberFormatException e) { return def; }
        }

        List<String> ids(String key) {
            List<String> r = new ArrayList<>();
            Object v = b.get(key);
            if (v instanceof JSONArray) for (Object o : (JSONArray) v) r.add(String.valueOf(o));
            else for (String x : s(key).replaceAll("[\\[\\]\" ]", "").split(",")) if (!x.isEmpty()) r.add(x);
            return r;
        }
    }

    public final Store store;
    // the paths asked for, in order (tests read it to see which requests were sent)
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    final Map<String, Api> routes = new HashMap<>();
    private final HttpServer http;
    private final String origin;

    private ShopServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        origin = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(origin);
        MemberApi.register(this);
        GoodsApi.register(this);
        OrderApi.register(this);
        CmsApi.register(this);
        http.createContext("/", this::handle);
        // requests are handled side by side, as a real server does
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        }));
    }

    public static ShopServer start() {
        try {
            ShopServer s = new ShopServer();
            s.http.start();
            System.setProperty("shop.server", s.origin);
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() { http.stop(0); }

    public String origin() { return origin; }

    public String lastSmsCode(String phone) {
        synchronized (store) { return store.sms.get(phone); }
    }

    void on(String path, Api api) { routes.put(path, api); }

    // helpers shared by the handler files
    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    // the page asked for (pageNum, or pageNumber where callers send that)
    static JSONObject page(List<?> all, Req q) {
        int num = Math.max(1, q.i("pageNum", q.i("pageNumber", 1))), size = Math.max(1, q.i("pageSize", 10));
        int from = Math.min(all.size(), (num - 1) * size), to = Math.min(all.size(), from + size);
        return o("list", new ArrayList<Object>(all.subList(from, to)), "total", all.size(), "pageNum", num,
                "pageSize", size, "hasNextPage", to < all.size());
    }

    Store.User user(Req q) {
        Store.User u = store.users.get(q.s("userId", "memberUserId"));
        if (u == null || u.deleted) throw fail("用户不存在，请重新登录");
        return u;
    }

    // requests that send userId + token: 666 when the user is unknown or the token doesn't match
    Store.User session(Req q) {
        Store.User u = store.users.get(q.s("userId"));
        if (u == null || u.deleted || !q.s("token").equals(u.token)) throw new Fail(666, "登录已失效，请重新登录");
        return u;
    }

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath(), ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = read(x.getRequestBody()), out;
            requests.add(path);
            synchronized (store) {
                if (path.startsWith("/uploads/")) {
                    out = store.uploads.get(path.substring(9));
                    if (out == null) { x.sendResponseHeaders(404, -1); return; }
                    ct = URLConnection.guessContentTypeFromName(path);
                } else {
                    out = JSON.toJSONBytes(call(path, ct, body), SerializerFeature.DisableCircularReferenceDetect);
                    ct = "application/json;charset=utf-8";
                }
            }
            x.getResponseHeaders().set("Content-Type", ct == null ? "application/octet-stream" : ct);
            x.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            x.getResponseBody().write(out);
        } finally {
            x.close();
        }
    }

    private JSONObject call(String path, String ct, byte[] body) {
        JSONObject env = o("code", 200, "msg", "success");
        try {
            Api api = routes.get(path);
            if (api == null) throw new Fail(404, "接口不存在: " + path);
            Req q = new Req(new JSONObject());
            if (ct.startsWith("multipart/")) {
                String all = new String(body, StandardCharsets.ISO_8859_1), b = ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
                for (String part : all.split("--" + Pattern.quote(b))) {
                    int h = part.indexOf("\r\n\r\n"), fn = part.indexOf("filename=\"");
                    if (h < 0 || fn < 0 || fn > h) continue;
                    String content = part.substring(h + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
                    q.files.add(new Object[]{part.substring(fn + 10, part.indexOf('"', fn + 10)), content.getBytes(StandardCharsets.ISO_8859_1)});
                }
            } else if (body.length > 0 && new String(body, StandardCharsets.UTF_8).trim().length() > 0) {
                q = new Req(JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
            }
            env.put("data", api.call(q));
            env.put("msg", q.msg);
        } catch (Fail f) {
            env.put("code", f.code);
            env.put("msg", f.getMessage());
        } catch (RuntimeException e) {
            env.put("code", 500);
            env.put("msg", "服务器错误: " + e);
        }
        return env;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }
}
