/*
 * Static entry point of the game analytics API. Most methods pass their arguments straight to
 * GameCore together with GameConstants.SERVICE, so this class keeps little state of its own.
 * Loading the class starts two HandlerThreads in the static block, before any init call. init, or
 * configure with an Activity, hands the app id and channel id to GameCore; onResume and onPause
 * bracket each activity, and onKill is forwarded separately.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.os.HandlerThread;
import android.util.Log;

import com.tendcloud.tenddata.game.AppConfig;
import com.tendcloud.tenddata.game.CommonUtils;
import com.tendcloud.tenddata.game.GameConstants;
import com.tendcloud.tenddata.game.GameCore;
import com.tendcloud.tenddata.game.GamePreferences;

import java.util.Map;
import java.util.TreeMap;

public final class TalkingDataGA {
    public static final boolean DEBUG = false;
    public static final String LOG = "TDGA";
    public static final int PLATFORM_TYPE_NATIVE = 0;
    public static final int PLATFORM_TYPE_COCOS2DX = 1;
    public static final int PLATFORM_TYPE_UNITY = 2;
    public static final int PLATFORM_TYPE_AIR = 3;
    public static final int PLATFORM_TYPE_PHONEGAP = 4;
    /**
     * Defaults to the native value 0. Other code may overwrite it with one of the PLATFORM_TYPE
     * constants.
     */
    public static int sPlatformType = PLATFORM_TYPE_NATIVE;
    public static String gameAppId;
    public static boolean TDPushDisabled = false;
    public static boolean isIniting = false;
    /**
     * Both threads are started in the static block when this class first loads, and nothing here
     * stops them.
     */
    public static HandlerThread sMainBackgroundThread = new HandlerThread("Controller Message Processing Thread");
    public static HandlerThread sPushMessage = new HandlerThread("Controller sPushMessage Processing Thread");
    public static String sAppId;
    protected static final Map kvMap = new TreeMap();

    static {
        sMainBackgroundThread.start();
        sPushMessage.start();
    }

    public static void setVerboseLogDisabled() {
        GameCore.setVerboseLogDisable(GameConstants.SERVICE);
    }

    public static final Context getContext()
    {
        return GameCore.getContext();
    }

    public static final String getAppId(Context context)
    {
        return GameCore.getAppId(context, GameConstants.SERVICE);
    }

    public static final String getGameAppId(Context context)
    {
        // The value is cached in the static field. It is read from the "gameappkey" entry of the
        // "td_pefercen_profile" preferences only while the field is empty, so an empty stored
        // value is looked up again on every call.
        if (CommonUtils.isEmpty(gameAppId)) {
            gameAppId = GamePreferences.getString(context, "td_pefercen_profile", "gameappkey", "");
        }
        return gameAppId;
    }

    public static final String getPartnerId(Context context)
    {
        return GameCore.getPartnerId(context);
    }

    public static final void onResume(Activity context)
    {
        GameCore.onResume(context, GameConstants.SERVICE);
    }

    protected static final void configure(Activity context, String appId, String cid)
    {
        GameCore.initWithActivity(context, appId, cid, GameConstants.SERVICE);
    }

    public static final void onPause(Activity activity)
    {
        GameCore.onPause(activity, GameConstants.SERVICE);
    }

    public static String callNullMethod(){
        Log.d("TDGA","null method called");
        return null;
    }

    public static final void onKill()
    {
        GameCore.onKill(GameConstants.SERVICE);
    }

    public static void setGlobalKV(String key, Object value)
    {
        GameCore.setGlobalKV(key, value, GameConstants.SERVICE);
    }

    public static void removeGlobalKV(String key)
    {
        GameCore.removeGlobalKV(key, GameConstants.SERVICE);
    }

    public static void onEvent(String eventId)
    {
        // The one-argument form sends the event with a null parameter map.
        onEvent(eventId, null);
    }

    public static void onEvent(Context context, String eventID, Map paramMap)
    {
        GameCore.onEvent(context, eventID, paramMap, GameConstants.SERVICE);
    }

    public static void onEvent(String eventId, Map paramMap)
    {
        // This overload uses AppConfig.context rather than a caller-supplied context.
        onEvent(AppConfig.context, eventId, paramMap);
    }

    public static String getDeviceId(Context context) {
        return GameCore.getDeviceId(context, GameConstants.SERVICE);
    }

    public static String getDeviceId() {
        // Returns null until AppConfig.context has been set.
        if (null != AppConfig.context)
            return getDeviceId(AppConfig.context);
        return null;
    }

    /**
     * Being static synchronized, concurrent init calls run one at a time.
     */
    public static synchronized void init(Context context, String appId, String cid)
    {
        GameCore.init(context, appId, cid, GameConstants.SERVICE);
    }
}
