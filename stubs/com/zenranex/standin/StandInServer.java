package com.zenranex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Stand-in for the SDK's servers (entrance, boss, more games, active code, server list, crash, app
 * info), which can't be had here: one small HTTP server on this machine. The entrance protocol is
 * a form POST of {@code appid}, {@code data} (JSON text) and {@code sign} = MD5(key + appid + data);
 * the sign is checked and the answer is computed by the method named in {@code data.method}. Each
 * area of the SDK registers its methods and paths from its own class beside this one.
 */
public class StandInServer {

    /** Answers one entrance method from its data and the whole form. */
    public interface Method {
        JSONObject answer(JSONObject data, Map<String, String> form) throws Exception;
    }

    private final HttpServer http;
    private final String gameKey;
    private final Map<String, Method> methods = new HashMap<String, Method>();
    /** Every entrance request's data, in the order received. */
    public final List<JSONObject> received = Collections.synchronizedList(new ArrayList<JSONObject>());

    /**
     * Binds 127.0.0.1:port, waiting up to two minutes while another run holds the port.
     */
    public StandInServer(int port, String gameKey) throws IOException, InterruptedException {
        this.gameKey = gameKey;
        HttpServer bound = null;
        for (int tries = 0; bound == null; tries++) {
            try {
                bound = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            } catch (BindException e) {
                if (tries >= 120) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
        http = bound;
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/sdk", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                entrance(exchange);
            }
        });
        InitMethods.register(this);
        AccountMethods.register(this);
        PayMethods.register(this);
        ShareMethods.register(this);
        MoreGameMethods.register(this);
        BossMethods.register(this);
        ModuleMethods.register(this);
    }

    public StandInServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The server's own address, e.g. http://127.0.0.1:18080 */
    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The game key that signs requests. */
    public String gameKey() {
        return gameKey;
    }

    public HttpServer http() {
        return http;
    }

    public void method(String id, Method method) {
        methods.put(id, method);
    }

    /** The entrance requests received so far whose data names this method. */
    public List<JSONObject> received(String method) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        synchronized (received) {
            for (JSONObject data : received) {
                if (method.equals(data.optString("method"))) {
                    list.add(data);
                }
            }
        }
        return list;
    }

    void entrance(HttpExchange exchange) throws IOException {
        JSONObject answer;
        try {
            Map<String, String> form = form(exchange);
            String appid = form.get("appid");
            String text = form.get("data");
            if (appid == null || text == null || !md5(gameKey + appid + text).equals(form.get("sign"))) {
                answer = fail("sign error");
            } else {
                JSONObject data = new JSONObject(text);
                received.add(data);
                Method method = methods.get(data.optString("method"));
                answer = method == null ? fail("unknown method " + data.optString("method"))
                        : method.answer(data, form);
            }
        } catch (Exception e) {
            answer = fail(String.valueOf(e));
        }
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The body and the query of a request as one map of decoded form values. */
    public static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<String, String>();
        String query = exchange.getRequestURI().getRawQuery();
        parse(query, form);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), form);
        return form;
    }

    private static void parse(String text, Map<String, String> form) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** {"code":"1"} */
    public static JSONObject ok() {
        return new JSONObject(Collections.singletonMap("code", "1"));
    }

    /** {"code":"0","message":...} */
    public static JSONObject fail(String message) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("code", "0");
        map.put("message", message);
        return new JSONObject(map);
    }

    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
