package com.zenranex.standin;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the SDK servers' stand-in ({@link StandInServer}): the boss analytics methods that
 * LJZenranexBossFactory sends (no 112). 101 opens a session and answers a new {@code sid}; 102 to 118 are
 * events of a session, kept per sid; an event with a sid this server never gave is refused.
 */
class BossMethods {

    static void register(StandInServer server) {
        final Map<String, List<JSONObject>> sessions = new HashMap<String, List<JSONObject>>();
        server.method("101", new StandInServer.Method() {
            @Override
            public JSONObject answer(JSONObject data, Map<String, String> form) throws Exception {
                String sid = UUID.randomUUID().toString().replace("-", "");
                List<JSONObject> events = new ArrayList<JSONObject>();
                events.add(data);
                synchronized (sessions) {
                    sessions.put(sid, events);
                }
                JSONObject answer = StandInServer.ok();
                answer.put("sid", sid);
                return answer;
            }
        });
        StandInServer.Method event = new StandInServer.Method() {
            @Override
            public JSONObject answer(JSONObject data, Map<String, String> form) throws Exception {
                String sid = data.optString("sid");
                synchronized (sessions) {
                    List<JSONObject> events = sessions.get(sid);
                    if (events == null) {
                        return StandInServer.fail("unknown sid " + sid);
                    }
                    events.add(data);
                    JSONObject answer = StandInServer.ok();
                    answer.put("sid", sid);
                    answer.put("events", events.size());
                    return answer;
                }
            }
        };
        for (int method = 102; method <= 118; method++) {
            if (method != 112) {
                server.method(String.valueOf(method), event);
            }
        }
    }
}
