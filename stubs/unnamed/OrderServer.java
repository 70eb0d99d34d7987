package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the order server, which can't be had here: a small HTTP server on this machine
 * keeping users (one a device and account), phone bindings, a small commodity list, orders and
 * subscriptions. Orders stay unpaid. Each answer is under the one key the client reads (""),
 * but the order status, which the client reads as a bean. Pay orders are AES-GCM encrypted
 * under key, as Base64 of the IV and the cipher text.
 */
public class OrderServer {
    public final HttpServer server;
    public String key;
    public final Map<String, Long> users = new HashMap<>();
    public final Map<String, Long> phoneOwners = new HashMap<>();
    public final JSONArray commodities = new JSONArray();
    public final List<JSONObject> orders = new ArrayList<>();
    public final List<JSONObject> subscriptions = new ArrayList<>();

    public OrderServer(int port, String key) throws Exception {
        this.key = key;
        addCommodity("vip_month", "vip", 6);
        addCommodity("vip_year", "vip", 60);
        addCommodity("coins_100", "coin", 1);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public void addCommodity(String id, String type, int price) throws Exception {
        commodities.put(new JSONObject().put("id", id).put("type", type).put("price", price));
    }

    public synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject reply;
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Object answer = answer(exchange.getRequestURI().getPath(), body);
            if (answer == null) {
                status = 404;
            }
            reply = answer instanceof JSONObject ? (JSONObject) answer : new JSONObject().put("", answer);
        } catch (Exception e) {
            status = 400;
            reply = new JSONObject(Map.of("", String.valueOf(e)));
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The answer to a request, or null where what it names is unknown.
     */
    public Object answer(String path, JSONObject body) throws Exception {
        switch (path) {
            case "/user/global":
                return userOf(body);
            case "/user/bindPhone": {
                Long userId = userOf(body);
                String phone = body.getString("phone");
                Long owner = phoneOwners.get(phone);
                if (owner != null && !owner.equals(userId)) {
                    return 2;
                }
                if (owner == null && phoneOwners.containsValue(userId)) {
                    return 3;
                }
                phoneOwners.put(phone, userId);
                return 1;
            }
            case "/commodity/list": {
                String type = body.optString("type", null);
                JSONArray list = new JSONArray();
                for (int i = 0; i < commodities.length(); i++) {
                    JSONObject commodity = commodities.getJSONObject(i);
                    if (type == null || type.equals(commodity.getString("type"))) {
                        list.put(commodity);
                    }
                }
                return list;
            }
            case "/order/history": {
                JSONArray list = new JSONArray();
                for (JSONObject order : orders) {
                    if (order.optString("userId").equals(body.optString("userId"))) {
                        list.put(order);
                    }
                }
                return list;
            }
            case "/order/status":
                for (JSONObject order : orders) {
                    if (order.getString("orderId").equals(body.getString("orderId"))) {
                        return new JSONObject().put("orderId", order.getString("orderId")).put("paid", order.getBoolean("paid"));
                    }
                }
                return null;
            case "/order/create":
            case "/order/subscribe": {
                JSONObject commodity = findCommodity(body.getString("commodityId"));
                if (commodity == null) {
                    return null;
                }
                boolean subscribe = path.equals("/order/subscribe");
                List<JSONObject> kept = subscribe ? subscriptions : orders;
                int num = body.optInt("num", 1);
                JSONObject order = new JSONObject()
                        .put("orderId", (subscribe ? "S" : "O") + (kept.size() + 1))
                        .put("userId", body.optString("userId"))
                        .put("commodityId", commodity.getString("id"))
                        .put("num", num)
                        .put("amount", num * commodity.getInt("price"))
                        .put("payType", body.getInt("payType"))
                        .put("paid", false);
                kept.add(order);
                return encrypt(order.toString());
            }
            default:
                return null;
        }
    }

    /**
     * The user of the body's device and account, made on first sight.
     */
    public Long userOf(JSONObject body) {
        String device = body.optString("device") + body.optString("token");
        Long userId = users.get(device);
        if (userId == null) {
            userId = users.size() + 1L;
            users.put(device, userId);
        }
        return userId;
    }

    public JSONObject findCommodity(String id) throws Exception {
        for (int i = 0; i < commodities.length(); i++) {
            if (commodities.getJSONObject(i).getString("id").equals(id)) {
                return commodities.getJSONObject(i);
            }
        }
        return null;
    }

    public String encrypt(String text) throws Exception {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] data = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, data, 0, iv.length);
        System.arraycopy(sealed, 0, data, iv.length, sealed.length);
        return Base64.getEncoder().encodeToString(data);
    }
}
