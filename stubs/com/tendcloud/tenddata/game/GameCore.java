package com.tendcloud.tenddata.game;

import android.app.Activity;
import android.content.Context;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for TalkingData's internal GameCore (not served): keeps what the facade reads back
 * (initialised, context, app id, partner id, device id, global values, account and server) and,
 * instead of sending to TalkingData's servers, records each event with its fields as one JSON line
 * in {@link #EVENTS_FILE} in the app's files dir.
 */
public final class GameCore {
    public static final String EVENTS_FILE = "tdga_events.jsonl";

    private static final Map<String, Object> globalKV = new TreeMap<String, Object>();

    public static boolean isInitialized() {
        return GameSdkState.initialized;
    }

    public static synchronized void init(Context context, String appId, String channelId, GameConstants service) {
        if (context == null || CommonUtils.isEmpty(appId)) {
            GameLog.eForDeveloper("TalkingDataGA.init()#context or appId is empty.");
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A second init in the same application is ignored; a new application (a new process, or
        // the next test of a JVM) starts afresh.
        if (GameSdkState.initialized && appContext == AppConfig.context) {
            GameLog.iForDeveloper("TalkingDataGA.init()#already initialized.");
            return;
        }
        AppConfig.context = appContext;
        AppConfig.accountInitialized.set(false);
        GamePreferences.setString(AppConfig.context, GameSettings.FILE, "gameappkey", appId);
        GamePreferences.setString(AppConfig.context, GameSettings.FILE, "partnerId", channelId == null ? "" : channelId);
        GameSdkState.initialized = true;
        record(service, "init", "appId", appId, "channelId", channelId, "deviceId", getDeviceId(AppConfig.context, service));
    }

    public static void initWithActivity(Activity activity, String appId, String channelId, GameConstants service) {
        init(activity, appId, channelId, service);
        onResume(activity, service);
    }

    public static Context getContext() {
        return AppConfig.context;
    }

    public static String getAppId(Context context, GameConstants service) {
        return GamePreferences.getString(context, GameSettings.FILE, "gameappkey", "");
    }

    public static String getPartnerId(Context context) {
        return GamePreferences.getString(context, GameSettings.FILE, "partnerId", "");
    }

    /**
     * A random id made on first use and kept in preferences.
     */
    public static synchronized String getDeviceId(Context context, GameConstants service) {
        String deviceId = GamePreferences.getString(context, GameSettings.FILE, "deviceId", "");
        if (deviceId.length() == 0 && context != null) {
            deviceId = UUID.randomUUID().toString();
            GamePreferences.setString(context, GameSettings.FILE, "deviceId", deviceId);
        }
        return deviceId;
    }

    public static void setVerboseLogDisable(GameConstants service) {
        GameLog.verbose = false;
    }

    public static void setGlobalKV(String key, Object value, GameConstants service) {
        synchronized (globalKV) {
            globalKV.put(key, value);
        }
    }

    public static void removeGlobalKV(String key, GameConstants service) {
        synchronized (globalKV) {
            globalKV.remove(key);
        }
    }

    public static void onResume(Activity activity, GameConstants service) {
        if (!GameSdkState.initialized) {
            GameLog.eForDeveloper("TalkingDataGA.onResume()#SDK not initialized. ");
            return;
        }
        record(service, "resume", "activity", activity.getClass().getName());
    }

    public static void onPause(Activity activity, GameConstants service) {
        if (!GameSdkState.initialized) {
            GameLog.eForDeveloper("TalkingDataGA.onPause()#SDK not initialized. ");
            return;
        }
        if (TDGAAccount.currentAccount != null) {
            TDGAAccount.currentAccount.updateGameDuration();
        }
        record(service, "pause", "activity", activity.getClass().getName());
    }

    public static void onKill(GameConstants service) {
        if (GameSdkState.initialized) {
            record(service, "kill");
        }
    }

    public static void onEvent(Context context, String eventId, Map paramMap, GameConstants service) {
        if (!GameSdkState.initialized) {
            GameLog.eForDeveloper("TalkingDataGA.onEvent()#SDK not initialized. ");
            return;
        }
        record(service, "event", "eventId", eventId, "params", paramMap == null ? null : new JSONObject(paramMap));
    }

    public static void onAccountUpdated(TDGAAccount account, GameConstants service) {
        record(service, "account", "account", account(account));
    }

    public static void onAccountSwitched(TDGAAccount account, GameConstants service) {
        record(service, "accountSwitch", "account", account(account));
    }

    public static void onGameServerChanged(TDGAAccount.AccountPair pair, GameConstants service) {
        record(service, "gameServer", "account", account(pair.newAccount), "oldAccount", account(pair.oldAccount));
    }

    public static void onLevelUp(TDGAAccount account, int oldLevel, int level, String missionId, long duration, GameConstants service) {
        record(service, "levelUp", "account", account(account), "from", oldLevel, "to", level, "missionId", missionId, "duration", duration);
    }

    public static void onMissionEvent(String missionId, String cause, TDGAAccount account, TDGAMission.MissionStatus status, long duration, GameConstants service) {
        record(service, "mission", "missionId", missionId, "status", status.name(), "cause", cause, "duration", duration, "account", account(account));
    }

    public static void onChargeEvent(String orderId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType, TDGAVirtualCurrency.ChargeStatus status, GameConstants service) {
        record(service, "charge", "orderId", orderId, "iapId", iapId, "currencyAmount", currencyAmount, "currencyType", currencyType,
                "virtualCurrencyAmount", virtualCurrencyAmount, "paymentType", paymentType, "status", status.name(), "account", account(TDGAAccount.currentAccount));
    }

    public static void onReward(double virtualCurrencyAmount, String reason, GameConstants service) {
        record(service, "reward", "virtualCurrencyAmount", virtualCurrencyAmount, "reason", reason, "account", account(TDGAAccount.currentAccount));
    }

    public static void onItemPurchase(String item, int number, double price, GameConstants service) {
        record(service, "itemPurchase", "item", item, "number", number, "price", price, "account", account(TDGAAccount.currentAccount));
    }

    public static void onItemUse(String item, int number, GameConstants service) {
        record(service, "itemUse", "item", item, "number", number, "account", account(TDGAAccount.currentAccount));
    }

    private static JSONObject account(TDGAAccount account) {
        if (account == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("accountId", account.getAccountId());
            json.put("accountName", account.getAccountName());
            json.put("accountType", account.getAccountType().name());
            json.put("level", account.getLevel());
            json.put("gameServer", account.getGameServer());
        } catch (Exception e) {
        }
        return json;
    }

    /**
     * Appends {"type":..., "time":..., fields..., "global":{...}} as one line to the events file.
     */
    private static synchronized void record(GameConstants service, String type, Object... fields) {
        Context context = AppConfig.context;
        if (context == null) {
            return;
        }
        try {
            JSONObject line = new JSONObject();
            line.put("type", type);
            line.put("time", System.currentTimeMillis());
            line.put("service", service.name());
            for (int i = 0; i + 1 < fields.length; i += 2) {
                line.put((String) fields[i], fields[i + 1]);
            }
            synchronized (globalKV) {
                if (!globalKV.isEmpty()) {
                    line.put("global", new JSONObject(globalKV));
                }
            }
            FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), EVENTS_FILE), true);
            try {
                out.write((line.toString() + "\n").getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            GameLog.eForInternal("GameCore.record()#" + e);
        }
    }
}
