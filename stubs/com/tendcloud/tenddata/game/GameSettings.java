package com.tendcloud.tenddata.game;

/**
 * Stand-in for TalkingData's internal GameSettings (not served): the current account id, each
 * account's game server and the running mission, kept in preferences of the app context.
 */
public final class GameSettings {
    static final String FILE = "td_pefercen_profile";

    public static String getAccountId() {
        return GamePreferences.getString(AppConfig.context, FILE, "accountId", "");
    }

    public static void setAccountId(String accountId) {
        GamePreferences.setString(AppConfig.context, FILE, "accountId", accountId);
    }

    public static String getGameServer(String accountId) {
        return GamePreferences.getString(AppConfig.context, FILE, "gameServer_" + accountId, "");
    }

    public static void setGameServer(String accountId, String gameServer) {
        GamePreferences.setString(AppConfig.context, FILE, "gameServer_" + accountId, gameServer);
    }

    public static void setMissionId(String missionId) {
        GamePreferences.setString(AppConfig.context, FILE, "missionId", missionId);
    }
}
