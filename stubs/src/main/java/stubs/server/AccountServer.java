/*
 * Stand-in for the SDK's account server (the game operator's sign-in service, which is not rebuilt
 * here). A small HTTP server on a free loopback port, started in-process by the example and the
 * tests; its base URL is what they pass as InitConfig.authUrl. It speaks the SDK's envelope (form
 * POST in, {code, msg, data} out, code "1" ok, a message on every failure) and keeps accounts and
 * SMS codes in memory. It can send no SMS: each code it makes, and each password it resets, is
 * printed ("SMS 13800000000: 123456"). One-key-login tokens of the carrier stand-in name their
 * phone: "SY" + 11 digits + at least 19 more characters; the first 32 characters stand for the
 * code in the follow-up phone login.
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
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class AccountServer {

    /** One account, as the server holds it. */
    public static class Account {
        public String account;
        public String password;
        public String xyid;
        public String token;
        public String mobile = "";
        public String regSource;
        public String bindMobile = "0";
        public String verified = "0";
        public int coupons;
    }

    private static class Failure extends Exception {
        final String code;

        Failure(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> byXyid = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private volatile HttpServer server;
    private int nextXyid = 10001;

    /** Starts on a free loopback port and returns the base URL (no trailing slash). */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return getBaseUrl();
    }

    public String getBaseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** Not synchronized: the dispatcher it waits for may need the lock to finish a request. */
    public void stop() {
        HttpServer running = server;
        server = null;
        if (running != null) {
            running.stop(0);
        }
    }

    /** The last SMS code made for a phone, as the phone's owner would read it. */
    public String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized Account findAccount(String name) {
        for (Account a : byXyid.values()) {
            if (a.account.equals(name)) {
                return a;
            }
        }
        return null;
    }

    /** The paths requested so far, in order. */
    public synchronized List<String> requestedPaths() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        synchronized (this) {
            requests.add(path);
        }
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/static/")) {
                body = solidPng(path.hashCode());
                type = "image/png";
            } else if (path.startsWith("/pages/") || path.startsWith("/merge/couponUseView/")) {
                body = ("<html><body><h3>" + path + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                body = answer(path, readForm(exchange)).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            body = ("{\"code\":\"-1\",\"msg\":\"" + e.getMessage() + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JSONObject answer(String path, Map<String, String> p) throws JSONException {
        JSONObject reply = new JSONObject();
        try {
            Object data = dispatch(path, p);
            reply.put("code", data instanceof PhoneList ? "2" : "1");
            reply.put("msg", "ok");
            if (data instanceof PhoneList) {
                data = ((PhoneList) data).json;
            }
            if (data != null) {
                reply.put("data", data);
            }
        } catch (Failure f) {
            reply.put("code", f.code);
            reply.put("msg", f.getMessage());
        }
        return reply;
    }

    private static class PhoneList {
        final JSONObject json;

        PhoneList(JSONObject json) {
            this.json = json;
        }
    }

    private synchronized Object dispatch(String path, Map<String, String> p) throws Failure, JSONException {
        if (path.startsWith("/merge/couponUseCount/")) {
            String[] key = path.substring("/merge/couponUseCount/".length()).split("_");
            Account a = byXyid.get(key[0]);
            return a == null ? 0 : a.coupons;
        }
        switch (path) {
            case "/ucenter/reg/random": {
                Account a = create("g" + (100000 + random.nextInt(900000)), randomText(8), "0");
                return user(a, false, true);
            }
            case "/ucenter/reg/general": {
                String name = need(p, "account");
                String password = need(p, "password");
                if (!name.matches("[A-Za-z0-9,_@.]{6,16}")) {
                    throw new Failure("0", "账号须为6-16位字母或数字");
                }
                if (findAccount(name) != null) {
                    throw new Failure("0", "账号已存在");
                }
                return user(create(name, password, "1"), false, false);
            }
            case "/ucenter/login/general": {
                Account a = findAccount(need(p, "account"));
                if (a == null || !a.password.equals(p.get("password"))) {
                    throw new Failure("0", "账号或密码错误");
                }
                a.token = randomText(32);
                return user(a, false, false);
            }
            case "/ucenter/login/token": {
                Account a = byXyid.get(String.valueOf(p.get("xyid")));
                if (a == null || !a.token.equals(p.get("token"))) {
                    throw new Failure("108", "登录已过期，请重新登录");
                }
                return user(a, false, false);
            }
            case "/ucenter/user/phone/send": {
                sendCode(mobile(p, "mobile"));
                return null;
            }
            case "/ucenter/user/phone/sendUserPhone": {
                Account a = session(p);
                if (!"1".equals(a.bindMobile)) {
                    throw new Failure("0", "账号未绑定手机");
                }
                sendCode(a.mobile);
                return null;
            }
            case "/ucenter/user/phone/phoneList": {
                String mobile = mobile(p, "mobile");
                String vcode = need(p, "vcode");
                if (!flashNames(vcode, mobile)) {
                    checkCode(mobile, vcode);
                }
                return phoneLogin(mobile, p.get("xyid"), false);
            }
            case "/ucenter/flash/login/getFlashMobile": {
                String token = String.valueOf(p.get("token"));
                if (token.length() < 32 || !token.startsWith("SY") || !token.substring(2, 13).matches("1\\d{10}")) {
                    throw new Failure("0", "一键登录token无效");
                }
                return phoneLogin(token.substring(2, 13), null, true);
            }
            case "/ucenter/user/phone/bind":
            case "/ucenter/operate/newVcodeVerify": {
                Account a = session(p);
                String mobile = mobile(p, "mobile");
                checkCode(mobile, need(p, "vcode"));
                a.mobile = mobile;
                a.bindMobile = "1";
                return null;
            }
            case "/ucenter/user/phone/verifyBothCode": {
                Account a = session(p);
                String mobile = mobile(p, "onMobile");
                checkCode(a.mobile, need(p, "offCode"));
                checkCode(mobile, need(p, "onCode"));
                a.mobile = mobile;
                a.bindMobile = "1";
                return null;
            }
            case "/ucenter/user/phone/verify":
            case "/ucenter/user/phone/codeCheck": {
                Account a = session(p);
                checkCode(a.mobile, need(p, "vcode"));
                return null;
            }
            case "/ucenter/user/phone/forget": {
                String mobile = mobile(p, "mobile");
                checkCode(mobile, need(p, "vcode"));
                Account a = findAccount(need(p, "account"));
                if (a == null || !mobile.equals(a.mobile)) {
                    throw new Failure("3", "手机号与账号不匹配");
                }
                a.password = randomText(8);
                a.token = randomText(32);
                System.out.println("PASSWORD " + a.account + ": " + a.password);
                return null;
            }
            case "/ucenter/user/phone/updatePwd": {
                Account a = session(p);
                checkCode(a.mobile, need(p, "vcode"));
                String password = need(p, "newPassword");
                if (password.length() < 6 || password.length() > 16) {
                    throw new Failure("0", "密码须为6-16位");
                }
                a.password = password;
                a.token = randomText(32);
                return new JSONObject().put("token", a.token);
            }
            case "/ucenter/user/phone/verifyAccount": {
                Account a = findAccount(need(p, "account"));
                if (a == null) {
                    throw new Failure("0", "账号不存在");
                }
                if (!a.mobile.equals(p.get("mobile"))) {
                    throw new Failure("3", "手机号与账号不匹配");
                }
                return null;
            }
            case "/ucenter/operate/idVerify": {
                Account a = session(p);
                String name = String.valueOf(p.get("realName")).trim();
                String id = String.valueOf(p.get("idCard")).trim();
                if (name.length() < 2) {
                    throw new Failure("0", "姓名格式不正确");
                }
                if (!id.matches("\\d{15}|\\d{17}[0-9Xx]")) {
                    throw new Failure("0", "身份证号格式不正确");
                }
                a.verified = "1";
                return null;
            }
            case "/init/sdk/menuInit": {
                if (!byXyid.containsKey(String.valueOf(p.get("userId")))) {
                    throw new Failure("0", "用户不存在");
                }
                String base = getBaseUrl();
                JSONObject logo = new JSONObject().put("floatMainUrl", base + "/static/logo_main.png")
                        .put("floatRightUrl", base + "/static/logo_right.png").put("floatLeftUrl", base + "/static/logo_left.png");
                JSONArray menu = new JSONArray();
                String[] names = {"礼包", "公告", "论坛"};
                for (int i = 0; i < names.length; i++) {
                    menu.put(new JSONObject().put("menuId", String.valueOf(i + 1)).put("menuName", names[i])
                            .put("menuIconUrl", base + "/static/menu_" + (i + 1) + ".png")
                            .put("menuJumpUrl", base + "/pages/menu_" + (i + 1)));
                }
                return new JSONObject().put("floatingWindowLogoUrl", logo.toString()).put("menuList", menu);
            }
            default:
                throw new Failure("0", "未知接口 " + path);
        }
    }

    private Object phoneLogin(String mobile, String xyid, boolean fullMobile) throws Failure, JSONException {
        List<Account> accounts = new ArrayList<>();
        for (Account a : byXyid.values()) {
            if (mobile.equals(a.mobile)) {
                accounts.add(a);
            }
        }
        Account chosen = null;
        if (xyid != null && !xyid.isEmpty()) {
            chosen = byXyid.get(xyid);
            if (chosen == null || !mobile.equals(chosen.mobile)) {
                throw new Failure("0", "该手机号下没有此账号");
            }
        } else if (accounts.isEmpty()) {
            chosen = create(mobile, randomText(8), "2");
            chosen.mobile = mobile;
            chosen.bindMobile = "1";
        } else if (accounts.size() == 1) {
            chosen = accounts.get(0);
        }
        if (chosen == null) {
            JSONArray list = new JSONArray();
            for (Account a : accounts) {
                if ("2".equals(a.regSource)) {
                    list.put(new JSONObject().put("account", a.account).put("regSource", a.regSource).put("xyid", a.xyid));
                }
            }
            for (Account a : accounts) {
                if (!"2".equals(a.regSource)) {
                    list.put(new JSONObject().put("account", a.account).put("regSource", a.regSource).put("xyid", a.xyid));
                }
            }
            return new PhoneList(new JSONObject().put("mobile", mobile).put("phoneList", list));
        }
        smsCodes.remove(mobile);
        chosen.token = randomText(32);
        return user(chosen, fullMobile, false);
    }

    private Account create(String name, String password, String regSource) {
        Account a = new Account();
        a.account = name;
        a.password = password;
        a.regSource = regSource;
        a.xyid = String.valueOf(nextXyid++);
        a.token = randomText(32);
        byXyid.put(a.xyid, a);
        return a;
    }

    private JSONObject user(Account a, boolean fullMobile, boolean withPassword) throws JSONException {
        String mobile = a.mobile.length() == 11 && !fullMobile ? a.mobile.substring(0, 3) + "******" + a.mobile.substring(9) : a.mobile;
        JSONObject u = new JSONObject().put("xyid", a.xyid).put("token", a.token).put("account", a.account)
                .put("userName", a.account).put("mobile", mobile).put("regSource", a.regSource)
                .put("bindMobile", a.bindMobile).put("bindEmail", "0").put("verified", a.verified);
        if (withPassword) {
            u.put("password", a.password);
        }
        return u;
    }

    private Account session(Map<String, String> p) throws Failure {
        Account a = byXyid.get(String.valueOf(p.get("userId")));
        if (a == null || !a.token.equals(p.get("token"))) {
            throw new Failure("108", "登录已过期，请重新登录");
        }
        return a;
    }

    private void sendCode(String mobile) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(mobile, code);
        System.out.println("SMS " + mobile + ": " + code);
    }

    private void checkCode(String mobile, String vcode) throws Failure {
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(vcode)) {
            throw new Failure("0", "验证码错误");
        }
    }

    private static boolean flashNames(String vcode, String mobile) {
        return vcode.length() == 32 && vcode.startsWith("SY") && vcode.substring(2, 13).equals(mobile);
    }

    private static String need(Map<String, String> p, String key) throws Failure {
        String value = p.get(key);
        if (value == null || value.isEmpty()) {
            throw new Failure("0", "缺少参数 " + key);
        }
        return value;
    }

    private static String mobile(Map<String, String> p, String key) throws Failure {
        String mobile = need(p, key);
        if (!mobile.matches("1\\d{10}")) {
            throw new Failure("0", "手机号格式不正确");
        }
        return mobile;
    }

    private String randomText(int length) {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(chars.charAt(random.nextInt(chars.length())));
        }
        return text.toString();
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(buffer.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** A 16x16 PNG of one colour, for the menu icons and logos the server hands out. */
    private static byte[] solidPng(int seed) throws IOException {
        int size = 16;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int i = y * (1 + size * 3) + 1 + x * 3;
                raw[i] = (byte) (seed >> 16);
                raw[i + 1] = (byte) (seed >> 8);
                raw[i + 2] = (byte) seed;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] packed = new byte[raw.length + 64];
        int packedLength = deflater.deflate(packed);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", header, header.length);
        chunk(png, "IDAT", packed, packedLength);
        chunk(png, "IEND", new byte[0], 0);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data, int length) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (length >> 24), (byte) (length >> 16), (byte) (length >> 8), (byte) length});
        out.write(typeBytes);
        out.write(data, 0, length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data, 0, length);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
