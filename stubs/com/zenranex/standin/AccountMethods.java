package com.zenranex.standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Part of the SDK servers' stand-in ({@link StandInServer}): the platform accounts. Guest login
 * (method "30", an account per {@code deviceid}), token login ("31"), logout ("8") and the third
 * party accounts ("29": {@code action} 1 login, 2 bind, 3 unbind; {@code type} 6 Facebook, 7
 * Google, 10 Google+, an account per type and open id in {@code other}). Each login hands out a
 * token that 31 and 8 check; login and bind answers carry the account's {@code bind} flags.
 */
class AccountMethods {

    /** The bind flag of each third party account type. */
    private static final Map<String, String> TYPES = Map.of("6", "facebook", "7", "google", "10", "googleplus");

    private static class Account {
        final String id;
        /** Open id per bind flag name. */
        final Map<String, String> binds = new HashMap<String, String>();
        String token;

        Account(String id) {
            this.id = id;
        }
    }

    static void register(StandInServer server) {
        final Map<String, Account> byId = new HashMap<String, Account>();
        final Map<String, Account> byDevice = new HashMap<String, Account>();
        final Map<String, Account> byToken = new HashMap<String, Account>();

        server.method("30", (data, form) -> {
            String device = data.optString("deviceid");
            if (device.isEmpty()) {
                return StandInServer.fail("deviceid is empty");
            }
            synchronized (byId) {
                Account account = byDevice.get(device);
                if (account == null) {
                    account = newAccount(byId);
                    byDevice.put(device, account);
                }
                return login(account, byToken);
            }
        });
        server.method("31", (data, form) -> {
            synchronized (byId) {
                Account account = byToken.get(data.optString("token"));
                return account == null ? StandInServer.fail("token is invalid") : answer(account);
            }
        });
        server.method("8", (data, form) -> {
            synchronized (byId) {
                Account account = byToken.remove(data.optString("token"));
                if (account == null) {
                    return StandInServer.fail("token is invalid");
                }
                account.token = null;
                return StandInServer.ok();
            }
        });
        server.method("29", (data, form) -> {
            String name = TYPES.get(data.optString("type"));
            String open = data.optString("other");
            if (name == null || open.isEmpty()) {
                return StandInServer.fail("unknown account type or empty open id");
            }
            synchronized (byId) {
                Account owner = null;
                for (Account account : byId.values()) {
                    if (open.equals(account.binds.get(name))) {
                        owner = account;
                    }
                }
                String action = data.optString("action");
                if ("1".equals(action)) {
                    if (owner == null) {
                        owner = newAccount(byId);
                        owner.binds.put(name, open);
                    }
                    return login(owner, byToken);
                }
                Account account = byId.get(data.optString("platformid"));
                if (account == null) {
                    return StandInServer.fail("account not found");
                }
                if ("2".equals(action)) {
                    if (owner != null || account.binds.containsKey(name)) {
                        return StandInServer.fail(owner == account ? "already bound" : "bound to another account");
                    }
                    account.binds.put(name, open);
                } else if ("3".equals(action)) {
                    if (owner != account) {
                        return StandInServer.fail("not bound to this account");
                    }
                    account.binds.remove(name);
                } else {
                    return StandInServer.fail("unknown action " + action);
                }
                return account.token == null ? login(account, byToken) : answer(account);
            }
        });
    }

    private static Account newAccount(Map<String, Account> byId) {
        Account account = new Account(String.valueOf(100001 + byId.size()));
        byId.put(account.id, account);
        return account;
    }

    /** A new token for the account, then its login answer. */
    private static JSONObject login(Account account, Map<String, Account> byToken) throws Exception {
        byToken.remove(account.token);
        account.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(account.token, account);
        return answer(account);
    }

    private static JSONObject answer(Account account) throws Exception {
        JSONObject bind = new JSONObject();
        for (String name : TYPES.values()) {
            bind.put(name, account.binds.containsKey(name) ? "1" : "0");
        }
        JSONObject answer = StandInServer.ok();
        answer.put("accountid", account.id);
        answer.put("token", account.token);
        answer.put("bind", bind);
        return answer;
    }
}
