package com.zenranex.standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the SDK servers' stand-in ({@link StandInServer}): the more-game server (methods
 * 2000-2008 at the path /moregame/, the moregame_url of ljsdk.cfg). It ships a few games (the ad
 * carousel) and tasks (the task wall); each account's task states are kept here: "0" new, "1"
 * finished (its game was played, reward waiting), "2" rewarded. A task is finished when its URL,
 * the task's game page under /moregame/play/, is visited for the account. Images are PNGs served
 * under the answers' {@code base}, /moregame/img/.
 */
class MoreGameMethods {

    /** The mode each account plays the wall in: "c", rewards claimed by the client. */
    static final String MODE = "c";

    /** Ads: id, image, game page. */
    static final String[][] ADS = {
            {"101", "ad_101.png", "/moregame/game/101"},
            {"102", "ad_102.png", "/moregame/game/102"},
            {"103", "ad_103.png", "/moregame/game/103"},
    };

    /** Tasks: id, image, reward item, amount, last date, languages offered in. */
    static final String[][] TASKS = {
            {"201", "task_201.png", "gold", "100", "2027-12-31", "en,zh"},
            {"202", "task_202.png", "diamond", "20", "2027-12-31", "en,zh"},
            {"203", "task_203.png", "gold", "300", "2027-06-30", "zh"},
    };

    private final StandInServer server;
    /** account -> task id -> state */
    private final Map<String, Map<String, String>> states = new HashMap<String, Map<String, String>>();
    /** ad id -> clicks */
    private final Map<String, Integer> clicks = new HashMap<String, Integer>();

    private MoreGameMethods(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        final MoreGameMethods m = new MoreGameMethods(server);
        server.method("2000", (data, form) -> m.withBase(StandInServer.ok()));
        server.method("2001", (data, form) -> m.ads());
        server.method("2002", (data, form) -> m.click(data.optString("id")));
        server.method("2003", (data, form) -> m.login(data.optString("account")));
        server.method("2004", (data, form) -> m.tasks(data.optString("account"), data.optString("locale")));
        server.method("2005", (data, form) -> m.start(data.optString("account"), data.optString("id")));
        server.method("2006", (data, form) -> m.query(data.optString("account"), data.optJSONArray("ids")));
        server.method("2007", (data, form) -> m.receive(data.optString("account"), data.optString("id")));
        server.method("2008", (data, form) -> m.waiting(data.optString("account")));
        // the moregame_url path answers like the entrance
        server.http().createContext("/moregame/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/moregame/img/")) {
                StandInServer.send(exchange, 200, "image/png", png(path.substring("/moregame/img/".length())));
            } else if (path.startsWith("/moregame/play/") || path.startsWith("/moregame/game/")) {
                String id = path.substring(path.lastIndexOf('/') + 1);
                String account = StandInServer.form(exchange).get("account");
                String page = path.startsWith("/moregame/play/") ? m.play(account, id) : "game " + id;
                StandInServer.send(exchange, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
            } else {
                server.entrance(exchange);
            }
        });
    }

    private JSONObject withBase(JSONObject answer) throws Exception {
        answer.put("base", server.base() + "/moregame/img/");
        return answer;
    }

    private static String[] task(String id) {
        for (String[] task : TASKS) {
            if (task[0].equals(id)) {
                return task;
            }
        }
        return null;
    }

    private synchronized Map<String, String> states(String account) {
        Map<String, String> map = states.get(account);
        if (map == null) {
            map = new LinkedHashMap<String, String>();
            for (String[] task : TASKS) {
                map.put(task[0], "0");
            }
            states.put(account, map);
        }
        return map;
    }

    private JSONObject ads() throws Exception {
        JSONArray list = new JSONArray();
        for (String[] ad : ADS) {
            list.put(new JSONObject().put("id", ad[0]).put("img", ad[1]).put("url", server.base() + ad[2]));
        }
        return withBase(StandInServer.ok()).put("data", list);
    }

    private synchronized JSONObject click(String id) throws Exception {
        for (String[] ad : ADS) {
            if (ad[0].equals(id)) {
                clicks.put(id, clicks.containsKey(id) ? clicks.get(id) + 1 : 1);
                return StandInServer.ok().put("clicks", clicks.get(id));
            }
        }
        return StandInServer.fail("unknown ad " + id);
    }

    /** The account's mode and the finished tasks whose reward waits. */
    private synchronized JSONObject login(String account) throws Exception {
        if (account.isEmpty()) {
            return StandInServer.fail("no account");
        }
        JSONArray awards = new JSONArray();
        for (Map.Entry<String, String> e : states(account).entrySet()) {
            if ("1".equals(e.getValue())) {
                awards.put(new JSONObject().put("id", e.getKey()));
            }
        }
        return StandInServer.ok().put("config", new JSONObject().put("mode", MODE)).put("awards", awards);
    }

    /** The tasks offered in the language that the account has not been rewarded for yet. */
    private synchronized JSONObject tasks(String account, String locale) throws Exception {
        JSONArray list = new JSONArray();
        for (String[] task : TASKS) {
            String state = states(account).get(task[0]);
            if (Arrays.asList(task[5].split(",")).contains(locale) && !"2".equals(state)) {
                list.put(new JSONObject().put("id", task[0]).put("img", task[1]).put("item", task[2])
                        .put("amnt", task[3]).put("date", task[4]).put("state", state)
                        .put("url", server.base() + "/moregame/play/" + task[0] + "?account=" + account));
            }
        }
        return withBase(StandInServer.ok()).put("data", list);
    }

    private synchronized JSONObject start(String account, String id) throws Exception {
        if (task(id) == null) {
            return StandInServer.fail("unknown task " + id);
        }
        if ("2".equals(states(account).get(id))) {
            return StandInServer.fail("task " + id + " already rewarded");
        }
        return StandInServer.ok().put("id", id).put("state", states(account).get(id));
    }

    private synchronized JSONObject query(String account, JSONArray ids) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            String id = ids.getString(i);
            if (task(id) != null) {
                list.put(new JSONObject().put("id", id).put("state", states(account).get(id)));
            }
        }
        return StandInServer.ok().put("data", list);
    }

    private synchronized JSONObject receive(String account, String id) throws Exception {
        String[] task = task(id);
        if (task == null || !"1".equals(states(account).get(id))) {
            return StandInServer.fail(task == null ? "unknown task " + id
                    : "2".equals(states(account).get(id)) ? "reward already received" : "task not finished");
        }
        states(account).put(id, "2");
        JSONArray reward = new JSONArray().put(new JSONObject().put("id", id).put("item", task[2]).put("amnt", task[3]));
        return StandInServer.ok().put("id", id).put("reward", reward);
    }

    private synchronized JSONObject waiting(String account) throws Exception {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> e : states(account).entrySet()) {
            if ("1".equals(e.getValue())) {
                list.put(new JSONObject().put("id", e.getKey()));
            }
        }
        return StandInServer.ok().put("data", list);
    }

    /** The task's game page: playing it finishes the task for the account. */
    private synchronized String play(String account, String id) {
        if (account == null || task(id) == null) {
            return "no such task";
        }
        if ("0".equals(states(account).get(id))) {
            states(account).put(id, "1");
        }
        return "task " + id + " played by " + account;
    }

    /** A solid image, its colour taken from the name. */
    private static byte[] png(String name) throws java.io.IOException {
        BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, 160, 100);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
