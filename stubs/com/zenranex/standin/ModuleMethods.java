package com.zenranex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the SDK servers' stand-in ({@link StandInServer}): the module's servers. Active code
 * check and submit under /active (codes kept per game, a player active once a good code is
 * submitted), the server list under /serverlist/, app info at /appinfo, crash reports at /crash,
 * and the entrance methods 201 (channel login verify) and 202 (channel order).
 */
public class ModuleMethods {

    /** What the init answer gives as active_switch; a test may set "1" (and back). */
    public static volatile String activeSwitch = "0";
    /** The app info and crash report forms received, in order. */
    public static final List<Map<String, String>> appInfo = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public static final List<Map<String, String>> crashes = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /** game id -> code -> the platform id that used it ("" while unused) */
    private static final Map<String, Map<String, String>> codes = new HashMap<String, Map<String, String>>();
    /** "gameId/platformId" of the active players */
    private static final Set<String> active = new HashSet<String>();
    /** "channel/uid" -> account id */
    private static final Map<String, String> accounts = new HashMap<String, String>();
    private static final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();

    /** Issues a new activation code for the game, as the game's operator would. */
    public static synchronized String newCode(String gameId) {
        String code = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
        if (!codes.containsKey(gameId)) {
            codes.put(gameId, new HashMap<String, String>());
        }
        codes.get(gameId).put(code, "");
        return code;
    }

    static void register(final StandInServer server) {
        server.http().createContext("/active/IsActive.ashx", new Handler(server, false));
        server.http().createContext("/active/ActiveCode/Active.ashx", new Handler(server, true));
        server.http().createContext("/serverlist/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // /serverlist/{gameid}/{version}/{channel}
                String[] path = exchange.getRequestURI().getPath().substring("/serverlist/".length()).split("/");
                JSONObject answer = StandInServer.ok();
                try {
                    JSONArray servers = new JSONArray();
                    for (int i = 1; i <= 2; i++) {
                        servers.put(new JSONObject().put("sid", String.valueOf(i))
                                .put("name", "S" + i + " (game " + path[0] + ", channel " + path[path.length - 1] + ")"));
                    }
                    answer.put("version", path.length > 1 ? path[1] : "").put("servers", servers);
                } catch (Exception e) {
                    answer = StandInServer.fail(String.valueOf(e));
                }
                StandInServer.send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        server.http().createContext("/appinfo", new Keeper(appInfo));
        server.http().createContext("/crash", new Keeper(crashes));
        server.method("201", new StandInServer.Method() {
            @Override
            public JSONObject answer(JSONObject data, Map<String, String> form) throws Exception {
                String uid = data.optString("uid");
                if (uid.isEmpty() || data.optString("session").isEmpty()) {
                    return StandInServer.fail("no channel uid or session");
                }
                String key = data.optString("channel") + "/" + uid;
                synchronized (accounts) {
                    if (!accounts.containsKey(key)) {
                        accounts.put(key, String.valueOf(7000 + accounts.size()));
                    }
                }
                JSONObject answer = StandInServer.ok();
                answer.put("accountid", accounts.get(key));
                answer.put("token", StandInServer.md5(key + UUID.randomUUID()));
                answer.put("session", data.optString("session"));
                return answer;
            }
        });
        server.method("202", new StandInServer.Method() {
            @Override
            public JSONObject answer(JSONObject data, Map<String, String> form) throws Exception {
                if (data.optString("uid").isEmpty() || data.optString("product").isEmpty()) {
                    return StandInServer.fail("no uid or product");
                }
                String order;
                synchronized (orders) {
                    order = form.get("appid") + "-" + System.currentTimeMillis() + "-" + (orders.size() + 1);
                    orders.put(order, data);
                }
                JSONObject answer = StandInServer.ok();
                answer.put("order", order);
                return answer;
            }
        });
    }

    /** IsActive.ashx and ActiveCode/Active.ashx: GET Version, GameId, Data (JSON), sign. */
    private static class Handler implements HttpHandler {
        private final StandInServer server;
        private final boolean submit;

        Handler(StandInServer server, boolean submit) {
            this.server = server;
            this.submit = submit;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            JSONObject answer;
            try {
                Map<String, String> form = StandInServer.form(exchange);
                String data = form.get("Data");
                // the submit signs the encoded data, the check the plain data
                String signed = submit ? URLEncoder.encode(data, "UTF-8") : data;
                if (!StandInServer.md5(server.gameKey() + form.get("Version") + signed).equals(form.get("sign"))) {
                    answer = StandInServer.fail("sign error");
                } else {
                    answer = submit ? submit(form.get("GameId"), new JSONObject(data)) : check(form.get("GameId"), new JSONObject(data));
                }
            } catch (Exception e) {
                answer = StandInServer.fail(String.valueOf(e));
            }
            StandInServer.send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        }

        private JSONObject check(String gameId, JSONObject data) throws Exception {
            synchronized (ModuleMethods.class) {
                return StandInServer.ok().put("active", active.contains(gameId + "/" + data.optString("PlatformId")) ? "1" : "0");
            }
        }

        private JSONObject submit(String gameId, JSONObject data) throws Exception {
            String platformId = data.optString("PlatformId");
            String code = data.optString("ActiveCode").toUpperCase();
            synchronized (ModuleMethods.class) {
                Map<String, String> game = codes.get(gameId);
                String usedBy = game == null ? null : game.get(code);
                if (usedBy == null) {
                    return StandInServer.fail("unknown code");
                }
                if (!usedBy.isEmpty() && !usedBy.equals(platformId)) {
                    return StandInServer.fail("code already used");
                }
                game.put(code, platformId);
                active.add(gameId + "/" + platformId);
                return StandInServer.ok();
            }
        }
    }

    /** Keeps each posted form and answers ok. */
    private static class Keeper implements HttpHandler {
        private final List<Map<String, String>> kept;

        Keeper(List<Map<String, String>> kept) {
            this.kept = kept;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            kept.add(StandInServer.form(exchange));
            StandInServer.send(exchange, 200, "application/json", StandInServer.ok().toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
