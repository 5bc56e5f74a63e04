/*
 * Provides a shared SDK object that an Activity initializes once with app key, id, locale, channel
 * and test flag, creating an HttpEngine and starting an ad-list fetch. Many public calls post
 * their work onto the stored Activity's UI thread and pass their callbacks to the ad,
 * integral-wall, API and database helpers. login saves the account, initializes it through the API
 * and records a mode in shared preferences; startTaskList later reads that mode to choose a client
 * flow or a direct server call. In the client flow, task ids collect in a shared set and a bound
 * MoreGameServer service queries rewards for them. init must run before the methods that use the
 * stored activity or locale.
 */
package com.zenranex.moregame;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.zenranex.moregame.callback.AdCallback;
import com.zenranex.moregame.callback.AdverListCallback;
import com.zenranex.moregame.callback.ResultGetAdCallback;
import com.zenranex.moregame.callback.ResultGetIntegralWallCallback;
import com.zenranex.moregame.data.AdData;
import com.zenranex.moregame.data.IntegralWallData;
import com.zenranex.moregame.db.MoreGameDbManager;
import com.zenranex.sdk.http.HttpEngine;
import com.zenranex.moregame.module.ad.Advertisement;
import com.zenranex.moregame.module.integralwall.InteGralWall;
import com.zenranex.moregame.observer.MoreGameAgent;
import com.zenranex.moregame.observer.MoreGameObserver;
import com.zenranex.moregame.server.MoreGameServer;
import com.zenranex.moregame.utils.AppUtils;
import com.zenranex.moregame.utils.SPUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreGameSDK {
    /**
     * Created lazily by the synchronized getInstance; the constructor is public, so separately
     * constructed objects do not share this one's state.
     */
    private static MoreGameSDK instance = null;
    Activity activity;
    String appkey;
    String appId;
    String locale;
    String channel;
    /**
     * Boxed, so isTest returns null until init has stored a value.
     */
    Boolean isTest;
    /**
     * Set by login before any other login step; stays 0 until login runs.
     */
    int server = 0;
    HttpEngine httpEngine;
    Advertisement mAdvertisement;
    /**
     * Holds the callback from the latest onQueryReward; the service connection hands this field to
     * MoreGameServer, so whichever query ran last before the connection completes supplies the
     * callback.
     */
    AdverListCallback callback;
    InteGralWall mInteGralWall;
    /**
     * Set in onServiceConnected and cleared on disconnect or onDestroy; whether it is null decides
     * if startMoreGameService binds or queries directly.
     */
    MoreGameServer mMoreGameServer;

    /**
     * NON means no mode loaded yet; C, S and U mirror the strings "c", "s" and "u" saved under the
     * "mode" preference.
     */
    public enum MODE {NON,C, S, U}

    MoreGameApi mMoreGameApi = null;
    /**
     * Task ids waiting for a reward query; onQueryReward adds, removeSet removes, and login clears
     * it on an account change; the same Set object is passed to the service each time.
     */
    Set<String> set = new HashSet<String>();
    MODE mode = MODE.NON;

    /**
     * Static, so the flag is shared across all MoreGameSDK objects; it is read through the static
     * isIsCacheData but written through an instance setter.
     */
    private static boolean isCacheData = false;
    /**
     * Reads the "mode" preference on every call; an empty or unknown string leaves the field
     * unchanged, so after login resets it to NON and clears the preference this returns NON, while
     * a saved "s" yields S.
     */
    public MODE getMode() {
        String res = SPUtils.getUserString(activity, "mode");
        if ("c".equals(res)) {
            mode = MODE.C;
        } else if ("s".equals(res)) {
            mode = MODE.S;
        } else if ("u".equals(res)) {
            mode = MODE.U;
        }

        System.out.println("getMode():" + res);
        return mode;
    }

    public void removeSet(String s) {
        set.remove(s);
    }

    public static synchronized MoreGameSDK getInstance() {
        if (instance == null) {
            instance = new MoreGameSDK();
        }
        return instance;
    }

    /**
     * The API helper is reached through mMoreGameApi.getInstance() in most calls below.
     */
    public MoreGameSDK() {
        mMoreGameApi = new MoreGameApi();
    }

    public Boolean isTest() {
        return isTest;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public int getServer() {
        return server;
    }

    public HttpEngine getHttpEngine() {
        return httpEngine;
    }

    public Activity getActivity() {
        return activity;
    }

    public void init(Activity activity, String appkey, String appId, String locale, Boolean isTest) {
        // The shorter overload fixes the channel to "0".
        init(activity, appkey, appId, locale, "0", isTest);
    }

    public void init(Activity activity, String appkey, String appId, String locale, String channel, Boolean isTest) {
        this.activity = activity;
        // Each init call replaces the HttpEngine and its 30000 timeout setting.
        httpEngine = new HttpEngine();
        httpEngine.setTimeout(30000);

        this.appkey = appkey;
        this.appId = appId;
        this.locale = locale;
        this.channel = channel;
        this.isTest = isTest;
        // Fields are stored first so later calls that read locale or activity see the new values.
        onPrepare(activity, locale);

        // The same observer object is registered on each init call.
        MoreGameAgent.getWecashAgent().addGetAdObserver(mGetAdObserverImpl);
    }

    public static boolean isIsCacheData() {
        return isCacheData;
    }

    public void setIsCacheData(boolean isCacheData) {
        MoreGameSDK.isCacheData = isCacheData;
    }

    private class GetAdObserverImpl implements MoreGameObserver.GetAdObserver {
        @Override
        public void handle(boolean isCache) {
        }
    }
    private GetAdObserverImpl mGetAdObserverImpl = new GetAdObserverImpl();


    /**
     * Once the API's onPrepare callback fires, the ad list is fetched with a null callback when
     * the network is available; otherwise only a log line is written, and the callback's result
     * and string are ignored.
     */
    public void onPrepare(final Activity activity, final String locale) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMoreGameApi.getInstance().onPrepare(activity, locale, new AdverListCallback() {
                    @Override
                    public void onAdverList(Boolean result, String str) {
                        if (!AppUtils.isNetworkAvailable(activity)) {
                            System.out.println("onPrepare无网络");
                        } else {
                            System.out.println("onPrepare有网络");
                            // Lazily created and shared with getAdvertList and createOnClick, so
                            // all three use one Advertisement.
                            if (mAdvertisement == null) {
                                mAdvertisement = new Advertisement();
                            }
                            mAdvertisement.getAdvertList(locale, null);
                        }
                    }
                });
            }
        });
    }



    // 显示广告
    public void getAdvertList(final Activity activity, final ResultGetAdCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Offline, ads come from the local database and go straight to the callback;
                // online, the fetch uses the locale field set by init, not a parameter.
                if (!AppUtils.isNetworkAvailable(activity)) {
                    List<AdData> ad = MoreGameDbManager.getInstance().selectAd();
                    System.out.println("getAdvertList无网络" + ad);
                    callback.onAdverList(ad);
                } else {
                    System.out.println("getAdvertList有网络");
                    if (mAdvertisement == null) {
                        mAdvertisement = new Advertisement();
                    }
                    mAdvertisement.getAdvertList(locale, callback);
                }
            }
        });
    }


    // 账号登录
    public void login(final String account, int server, final AdverListCallback callback) {
        this.server = server;
        // Reset so a stale mode is not used while initialize is pending; getMode reloads the saved
        // value later, which an account change clears.
        mode = MODE.NON;
        // Clearing happens only for a non-empty account that differs from the saved one; with
        // saved "a", logging in as "b" wipes pending ids, the saved mode and service reward
        // receiving, while logging in as "" skips this but still saves "" below.
        String mAccount = SPUtils.getUserString(activity, "moregame_account");
        if (!TextUtils.isEmpty(account) && !account.equals(mAccount)) {
            Log.d("MoreGameSDK", "login,切换账号，清空轮询中的任务id");
            set.clear();
            SPUtils.saveUserString(activity, "mode", "");
            if (mMoreGameServer != null) {
                mMoreGameServer.stopReceiveReward();
            }
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The account is saved on the UI thread, after the comparison above has used the
                // previous value.
                SPUtils.saveUserString(activity, "moregame_account", account);
                mMoreGameApi.getInstance().initialize(account, new AdverListCallback() {
                    @Override
                    public void onAdverList(Boolean result, String ret) {
                        if (result) {
                            try {
                                JSONObject json = new JSONObject(ret);
                                // A missing "config" object makes optJSONObject return null and a
                                // missing "mode" makes getString throw; either way the catch below
                                // reports the raw result to the callback.
                                String mode = json.optJSONObject("config").getString("mode");
                                // The mode string is saved whatever its value, so getMode later
                                // maps it or leaves the field as is.
                                SPUtils.saveUserString(activity, "mode", "" + mode);
                                if ("c".equals(mode)) {
                                    MoreGameSDK.this.mode = MODE.C;
                                    JSONArray awards = json.optJSONArray("awards");
                                    // Each award id starts its own receiveReward with the same
                                    // callback; an absent or empty awards array reports the login
                                    // result directly.
                                    if (awards != null && awards.length() > 0)
                                        for (int i = 0; i < awards.length(); i++) {
                                            String tid = awards.getJSONObject(i).optString("id");
                                            receiveReward(activity, tid, callback);
                                        }
                                    else {
                                        callback.onAdverList(result, ret);
                                    }
                                } else if ("s".equals(mode)) {
                                    // In the S and U branches, and for any other mode string, the
                                    // callback is not invoked here.
                                    MoreGameSDK.this.mode = MODE.S;
                                } else if ("u".equals(mode)) {
                                    MoreGameSDK.this.mode = MODE.U;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onAdverList(result, ret);
                            }
                        } else {
                            callback.onAdverList(result, ret);
                        }
                    }
                });
            }
        });
    }

    // 统计广告点击量
    public void createOnClick(final String id, final AdverListCallback callback) {
        // Uses the activity stored by init, so init must have run first.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdvertisement == null) {
                    mAdvertisement = new Advertisement();
                }
                mAdvertisement.createOnClick(locale, id, callback);
            }
        });
    }

    // 获取积分墙列表
    public void getTaskList(final ResultGetIntegralWallCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("getTaskList.....");
                if (mInteGralWall == null) {
                    mInteGralWall = new InteGralWall();
                }
                // The wrapper forwards the list unchanged to the caller's callback.
                mInteGralWall.getTaskList(activity, locale, new ResultGetIntegralWallCallback() {
                    @Override
                    public void onGetIntegralWallList(List<IntegralWallData> result) {
                        callback.onGetIntegralWallList(result);
                    }
                });
            }
        });
    }

    // 查看是否有未完成的任务
    public void hasTask(final AdverListCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("hasTask.....");
                // The account comes from preferences, i.e. the one the last login saved.
                mMoreGameApi.getInstance().hasTask(locale, SPUtils.getUserString(activity, "moregame_account"), callback);
            }
        });
    }

    // 开始执行积分任务
    public void startTaskList(final IntegralWallData data, final AdverListCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("StartTaskList.....");
                // getMode is called up to twice, re-reading the preference each time; U or NON
                // ends in callback(false, null).
                if (MODE.C == getMode()) {
                    clientTask(data, callback);
                } else if (MODE.S == getMode()) {
                    System.out.println("服务端发奖");
                    mMoreGameApi.getInstance().startTaskList(SPUtils.getUserString(activity, "moregame_account"), locale, data.getId(), callback);
                } else {
                    System.out.println("callback.onAdverList(false, null)");
                    callback.onAdverList(false, null);
                }
            }
        });
    }

    /**
     * Runs on the calling thread; state "0" starts the task and queries rewards only after a
     * successful start, state "1" queries at once, and any other state returns without calling the
     * callback.
     */
    public void clientTask(final IntegralWallData data, final AdverListCallback callback) {
        if ("0".equals(data.getState())) {
            System.out.println("新任务，开始任务");
            mMoreGameApi.getInstance().startTaskList(SPUtils.getUserString(activity, "moregame_account"), locale, data.getId(), new AdverListCallback() {
                @Override
                public void onAdverList(Boolean result, String ret) {
                    System.out.println("clientTask -- startTaskList:" + ret);
                    if (result) {
                        //上报服务器后,客户端查询服务器奖励
                        onQueryReward(data.getId(), callback);
                    } else {
                        callback.onAdverList(result, ret);
                    }
                }
            });
        } else if ("1".equals(data.getState())) {
            System.out.println("已完成，领取奖励:" + data.getId());
            onQueryReward(data.getId(), callback);
        }
    }


    // 任务结束后,查询服务器领取奖励
    public void onQueryReward(String id, AdverListCallback cb) {
        try {
            // Overwrites the shared callback field and adds the id; a Set ignores a duplicate id,
            // so a task is queried once per round.
            callback = cb;
            set.add(id);
            System.out.println("onQueryReward -- 查询奖励:" + id);
            startMoreGameService(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 客户端领取奖励
    public void receiveReward(final Activity activity, final String id, final AdverListCallback callback) {
        // Uses the activity parameter, not the stored field, for both the UI thread and the
        // account lookup.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("receiveReward.....");
                mMoreGameApi.getInstance().receiveReward(SPUtils.getUserString(activity, "moregame_account"), locale, id, callback);
            }
        });
    }

    public void get() {


    }

    public void loadImage(String url, AdCallback callback) {
        // Calls getPhoto on the API object directly, on the caller's thread.
        mMoreGameApi.getPhoto(url, callback);
    }

    public ServiceConnection mServerConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to MoreGameBinder, and the query then runs at once with the
            // current id set and callback field.
            mMoreGameServer = ((MoreGameServer.MoreGameBinder) service).getMoreGameServer();
            Log.e("MoreGameSDK", "onServiceConnected");
            mMoreGameServer.onQueryReward(activity, locale, set, callback);

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("MoreGameSDK", "onServiceDisconnected");
            // Clearing the reference makes the next startMoreGameService bind again.
            mMoreGameServer = null;
        }
    };
    /**
     * Binds only while mMoreGameServer is null; once onServiceConnected has stored it, later
     * queries go straight to the running service with the same shared id set, until it is
     * disconnected or unbound.
     */
    public void startMoreGameService(Activity context) {
        if (mMoreGameServer == null) {
            Intent intent = new Intent(context, MoreGameServer.class);
            // Binding is asynchronous; the query for this call happens later in
            // onServiceConnected.
            context.bindService(intent, mServerConn, Context.BIND_AUTO_CREATE);
        } else
        {
            System.out.println("QueryReward  startMoreGameService");
            mMoreGameServer.onQueryReward(context, locale, set, callback);
        }
    }

    protected void onDestroy(Activity activity) {
        // Unbinds the shared connection and clears the reference so a later reward query binds
        // anew.
        activity.unbindService(mServerConn);
        mMoreGameServer = null;
    }
}
