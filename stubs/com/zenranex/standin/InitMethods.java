package com.zenranex.standin;

import org.json.JSONObject;

import java.util.Map;

/**
 * Part of the SDK servers' stand-in ({@link StandInServer}): the init request (method "1"), whose
 * config switches the SDK's modules on and points their addresses back at this server.
 */
class InitMethods {

    static void register(final StandInServer server) {
        server.method("1", new StandInServer.Method() {
            @Override
            public JSONObject answer(JSONObject data, Map<String, String> form) throws Exception {
                JSONObject config = new JSONObject();
                config.put("data_switch", "1");
                config.put("app_switch", "1");
                config.put("log_switch", "1");
                config.put("server_switch", "1");
                config.put("active_switch", ModuleMethods.activeSwitch);
                config.put("active_url", server.base() + "/active");
                config.put("server_url", server.base() + "/serverlist/");
                config.put("data_url", server.base() + "/appinfo");
                config.put("log_url", server.base() + "/sdk");
                JSONObject answer = StandInServer.ok();
                answer.put("channelid", data.optString("channelid"));
                answer.put("config", config);
                return answer;
            }
        });
    }
}
