/*
 * Stand-in for the vendor's server, which can't be had here: a small working replacement on the
 * JDK's com.sun.net.httpserver that answers the x_* clients from its own data. The app reaches it
 * through the string resource x_server_url (http://localhost:8765/). Tests and the start run start
 * it in-process with start(port) and end it with stop(). Other areas add their paths with
 * handle(path, handler) and answer through query(...) and send(...).
 */
package com.prirevo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VendorServer {

    private static HttpServer server;
    /** Answers one request; an exception becomes a 500 answer with status 1. */
    public interface Handler {
        void handle(HttpExchange exchange) throws Exception;
    }

    private static final Map<String, Handler> handlers = new LinkedHashMap<>();

    /** Published releases: app id -> {version code, version name}. */
    private static final Map<String, Object[]> releases = new HashMap<>();
    /** The package of each app id, for its store pages. */
    private static final Map<String, String> packages = Map.of("dakhlokharj", "com.prirevo.dakhlokharj");

    /** Inbox messages: {id, title, body, date, audience ("all", "free", "licensed"), min run count}. */
    private static final List<Object[]> messages = new ArrayList<>();
    /** Ids of the messages each user number has read. */
    private static final Map<String, Set<Integer>> readByUser = new HashMap<>();

    /** Support chat messages of each user number: {category, subject, message}. */
    private static final Map<String, List<String[]>> supportChats = new HashMap<>();

    /** The vendor's other apps: {appid, title, subtitle, inapppurchase, ios, android}. */
    private static final Object[][] otherApps = {
            {"com.prirevo.sample.notes", "یادداشت", "یادداشت‌های روزانه", true, true, true},
            {"com.prirevo.sample.todo", "کارها", "فهرست کارهای روز", false, false, true},
    };

    static {
        publish("dakhlokharj", 30030003, "3.3.0");
        messages.add(new Object[]{1, "خوش آمدید", "هزینه‌ها و درآمدهای خود را ثبت کنید.", 1765000000000L, "all", 0});
        messages.add(new Object[]{2, "پشتیبان‌گیری", "از اطلاعات خود در گوگل درایو پشتیبان بگیرید.", 1765500000000L, "all", 3});
        messages.add(new Object[]{3, "نسخه کامل", "با نسخه کامل تراکنش‌های بیشتری ثبت کنید.", 1766000000000L, "free", 5});

        handle("/x_api/check_update", VendorServer::checkUpdate);
        handle("/x_inappmessaging/messages", VendorServer::inboxMessages);
        handle("/x_inappmessaging/read", VendorServer::inboxRead);
        handle("/x_other_apps/apps", VendorServer::otherApps);
        handle("/x_other_apps/icon", VendorServer::otherAppIcon);
        handle("/x_utils/support_chat", VendorServer::supportChat);
        // the licence server (x_payment3): it finds no licence and sells nothing, so it always refuses
        handle("/payment/licenses", e -> send(e, 200, new JSONObject().put("status", -1).put("licenses", new JSONArray())));
        handle("/payment/products", e -> send(e, 200, new JSONObject().put("status", -1).put("products", new JSONArray())));
    }

    private VendorServer() {
    }

    public static synchronized void start(int port) throws IOException {
        if (server != null)
            return;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        for (Map.Entry<String, Handler> e : handlers.entrySet())
            addContext(e.getKey(), e.getValue());
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Adds (or replaces) the handler of a path, also while the server runs. */
    public static synchronized void handle(String path, Handler handler) {
        if (server != null && handlers.containsKey(path))
            server.removeContext(path);
        handlers.put(path, handler);
        if (server != null)
            addContext(path, handler);
    }

    /** Makes a release the latest one of an app; the update check offers it to older builds. */
    public static synchronized void publish(String appId, int versionCode, String versionName) {
        releases.put(appId, new Object[]{versionCode, versionName});
    }

    private static void addContext(String path, Handler handler) {
        server.createContext(path, exchange -> {
            try {
                handler.handle(exchange);
            } catch (Exception e) {
                byte[] error = ("{\"status\":1,\"message\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
                send(exchange, 500, "application/json; charset=utf-8", error);
            } finally {
                exchange.close();
            }
        });
    }

    /** The parameters of the query string and, for a form POST, of the body. */
    public static Map<String, String> query(HttpExchange exchange) throws IOException {
        String q = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String part : ((q == null ? "" : q) + "&" + body).split("&")) {
            int i = part.indexOf('=');
            if (i > 0)
                params.put(URLDecoder.decode(part.substring(0, i), "UTF-8"), URLDecoder.decode(part.substring(i + 1), "UTF-8"));
        }
        return params;
    }

    public static void send(HttpExchange exchange, int code, JSONObject json) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Answers with the bytes as the whole body; no bytes answer with no body. */
    static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String storeLink(String store, String appId) {
        String s = store.toLowerCase();
        if (s.contains("bazaar"))
            return "https://cafebazaar.ir/app/" + appId;
        if (s.contains("myket"))
            return "https://myket.ir/app/" + appId;
        return "https://play.google.com/store/apps/details?id=" + appId;
    }

    private static void checkUpdate(HttpExchange exchange) throws Exception {
        Map<String, String> p = query(exchange);
        Object[] release;
        synchronized (VendorServer.class) {
            release = releases.get(p.get("app_id"));
        }
        if (release == null || !"VersionCode".equals(p.get("compare_type"))) {
            send(exchange, 404, new JSONObject().put("status", 1).put("message", "unknown app or compare type"));
            return;
        }
        long current = Long.parseLong(p.getOrDefault("version_code", "0"));
        String store = p.getOrDefault("store", "");
        send(exchange, 200, new JSONObject()
                .put("status", 0)
                .put("need_update", (Integer) release[0] > current)
                .put("app_source", store)
                .put("latest_version_name", release[1])
                .put("update_link", storeLink(store, packages.getOrDefault(p.get("app_id"), p.get("app_id")))));
    }

    private static synchronized void inboxMessages(HttpExchange exchange) throws Exception {
        Map<String, String> p = query(exchange);
        boolean licensed = Boolean.parseBoolean(p.get("licensed"));
        int runCount = Integer.parseInt(p.getOrDefault("run_count", "0"));
        Set<Integer> read = readByUser.getOrDefault(p.getOrDefault("user", ""), new HashSet<>());
        JSONArray list = new JSONArray();
        int unread = 0;
        for (Object[] m : messages) {
            String audience = (String) m[4];
            if (runCount < (Integer) m[5] || audience.equals(licensed ? "free" : "licensed"))
                continue;
            boolean isRead = read.contains((Integer) m[0]);
            if (!isRead)
                unread++;
            list.put(new JSONObject().put("id", m[0]).put("title", m[1]).put("body", m[2]).put("date", m[3]).put("read", isRead));
        }
        send(exchange, 200, new JSONObject().put("status", 0).put("unread", unread).put("messages", list));
    }

    private static synchronized void inboxRead(HttpExchange exchange) throws Exception {
        Map<String, String> p = query(exchange);
        Set<Integer> read = readByUser.computeIfAbsent(p.getOrDefault("user", ""), k -> new HashSet<>());
        for (String id : p.getOrDefault("ids", "").split(","))
            if (!id.isEmpty())
                read.add(Integer.parseInt(id));
        send(exchange, 200, new JSONObject().put("status", 0));
    }

    private static void otherApps(HttpExchange exchange) throws Exception {
        Map<String, String> p = query(exchange);
        String iconBase = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/x_other_apps/icon?appid=";
        JSONArray apps = new JSONArray();
        for (Object[] a : otherApps)
            apps.put(new JSONObject().put("appid", a[0]).put("title", a[1]).put("subtitle", a[2])
                    .put("image", iconBase + a[0]).put("download", storeLink(p.getOrDefault("store", ""), (String) a[0]))
                    .put("inapppurchase", a[3]).put("ios", a[4]).put("android", a[5]));
        send(exchange, 200, new JSONObject().put("status", 0).put("apps", apps));
    }

    /** Keeps the message sent (if any) and answers a plain page of that user's support chat. */
    private static synchronized void supportChat(HttpExchange exchange) throws Exception {
        Map<String, String> p = query(exchange);
        List<String[]> chat = supportChats.computeIfAbsent(p.getOrDefault("user", ""), k -> new ArrayList<>());
        if (!p.getOrDefault("subject", "").isEmpty() || !p.getOrDefault("message", "").isEmpty())
            chat.add(new String[]{p.getOrDefault("category", ""), p.getOrDefault("subject", ""), p.getOrDefault("message", "")});
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html dir=\"rtl\"><head><meta charset=\"utf-8\"><title>پشتیبانی</title></head><body><h1>پشتیبانی</h1>");
        if (chat.isEmpty())
            page.append("<p>پیامی نیست.</p>");
        for (String[] m : chat)
            page.append("<div><p>").append(escape(m[0])).append("</p><h3>").append(escape(m[1])).append("</h3><p>").append(escape(m[2])).append("</p></div>");
        send(exchange, 200, "text/html; charset=utf-8", page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A plain square icon, its colour taken from the app id. */
    private static void otherAppIcon(HttpExchange exchange) throws Exception {
        String appId = query(exchange).getOrDefault("appid", "");
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((appId.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < 96; x++)
            for (int y = 0; y < 96; y++)
                image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        send(exchange, 200, "image/png", out.toByteArray());
    }
}
