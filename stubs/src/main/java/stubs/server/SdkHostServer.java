/*
 * Stand-in for the game SDK's own server behind 002_com's float window (the operator's service,
 * not rebuilt here). A small HTTP server on a free loopback port, started in-process by the
 * example and the tests; its base URL is what they set as HttpRequester.baseUrl. It answers from
 * what it holds: the float configuration, users, and per user the lists of the float window's
 * pages (news, notice, strategy, gift, coupon, customer, wallet, circle). Claiming a gift gives it
 * a code; claiming a coupon marks it received. Replies are {code: 200 or an error, msg, data}.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SdkHostServer {
    private JSONObject config = new JSONObject();
    private final Map<String, String> users = new HashMap<>();
    private final Map<String, JSONArray> lists = new HashMap<>();
    private volatile HttpServer server;

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        HttpServer running = server;
        server = null;
        if (running != null) {
            running.stop(0);
        }
    }

    /** The float configuration that /float/config answers with. */
    public synchronized void setConfig(JSONObject config) {
        this.config = config;
    }

    public synchronized void addUser(String userId, String userName) {
        users.put(userId, userName);
    }

    /** Adds an entry to a user's list of a kind, e.g. "news". */
    public synchronized void add(String userId, String kind, JSONObject item) {
        list(userId, kind).put(item);
    }

    private JSONArray list(String userId, String kind) {
        String key = userId + "/" + kind;
        if (!lists.containsKey(key)) {
            lists.put(key, new JSONArray());
        }
        return lists.get(key);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = form(exchange);
        byte[] body;
        try {
            body = answer(exchange.getRequestURI().getPath(), p).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            body = ("{\"code\":500,\"msg\":\"" + e.getMessage() + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private synchronized JSONObject answer(String path, Map<String, String> p) throws JSONException {
        if (path.equals("/float/config")) {
            return ok(config);
        }
        String userId = String.valueOf(p.get("user_id"));
        if (!users.containsKey(userId)) {
            return new JSONObject().put("code", 404).put("msg", "用户不存在");
        }
        if (path.equals("/float/user/info")) {
            return ok(new JSONObject().put("user_id", userId).put("user_name", users.get(userId)));
        }
        if (path.equals("/float/gift/claim")) {
            for (int i = 0; i < list(userId, "gift").length(); i++) {
                JSONObject gift = list(userId, "gift").getJSONObject(i);
                if (gift.optString("title").equals(p.get("title")) && gift.optInt("status") != 1) {
                    gift.put("status", 1).put("content", UUID.randomUUID().toString().substring(0, 8).toUpperCase());
                }
            }
            return ok(list(userId, "gift"));
        }
        if (path.equals("/float/coupon/claim")) {
            for (int i = 0; i < list(userId, "coupon").length(); i++) {
                JSONObject coupon = list(userId, "coupon").getJSONObject(i);
                if (coupon.optString("id").equals(p.get("id")) && coupon.optInt("validState", 1) != 0) {
                    coupon.put("receiveState", 1);
                }
            }
            return ok(list(userId, "coupon"));
        }
        if (path.startsWith("/float/")) {
            return ok(list(userId, path.substring("/float/".length())));
        }
        return new JSONObject().put("code", 404).put("msg", "未知接口 " + path);
    }

    private static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("code", 200).put("msg", "ok").put("data", data);
    }

    /** The form body and the query, together. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        String query = exchange.getRequestURI().getRawQuery();
        String all = new String(buffer.toByteArray(), StandardCharsets.UTF_8) + (query == null ? "" : "&" + query);
        Map<String, String> form = new HashMap<>();
        for (String pair : all.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
