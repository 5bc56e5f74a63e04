package com.zenranex.moregame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyrinix.ADLogic;
import com.zenranex.moregame.callback.AdCallback;
import com.zenranex.moregame.callback.AdverListCallback;
import com.zenranex.moregame.data.AdData;
import com.zenranex.moregame.db.MoreGameDbManager;
import com.zenranex.moregame.server.MoreGameServer;
import com.zenranex.moregame.utils.SPUtils;
import com.zenranex.moregame.view.DialogMoreGame;
import com.zenranex.moregame.view.DialogMoreGameGetTask;
import com.zenranex.sdk.utils.SysUtils;
import com.zenranex.standin.StandInServer;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import testsupport.App;

/**
 * The more-game jobs as Unity calls them through ADLogic, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreGameTest {
    /**
     * This is the Unity message a claimed reward sends.
     */
    private static final String CALLBACK = "NativeObject|NativeIdCallback|MoreGameCallback";

    private Activity activity;
    /** The stand-in's methods, and their own answers while a test replaces some. */
    private Map<String, StandInServer.Method> methods;
    private Map<String, StandInServer.Method> saved;

    @After
    public void tearDown() throws Exception {
        if (saved != null) {
            methods.putAll(saved);
        }
        // ADLogic's init flag is static. Left set, it would make the next test's initMoreGame() do
        // nothing, as the second call below shows.
        Field init = ADLogic.class.getDeclaredField("_isInitMoreGame");
        init.setAccessible(true);
        init.set(null, false);
        // emptyTaskListShowsNoTask switches to French; US is set back for the tests after it.
        Locale.setDefault(Locale.US);
        App.reset("com.zenranex.moregame.MoreGameSDK", "com.zenranex.moregame.MoreGameApi",
                "com.zenranex.moregame.db.MoreGameDbManager", "com.zenranex.moregame.db.MoreGameDbHelper",
                "com.zenranex.moregame.view.DialogMoreGame", "com.zenranex.moregame.view.DialogMoreGameGetTask");
    }

    /** The app started (LJActivity hands itself to ADLogic), then Unity's ADLogic.initMoreGame(). */
    private void init() throws Exception {
        activity = App.start();
        ADLogic.initMoreGame();
        App.settle();
    }

    /** What the player does outside the game: open a task's page, i.e. play the advertised game. */
    private static String visit(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        String page = new String(in.readAllBytes(), "UTF-8");
        in.close();
        return page;
    }

    private String nextOpenedUrl() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private static ViewGroup body(DialogMoreGame dialog) {
        return dialog.getDialogLinearLayout();
    }

    /** The resource of the single image that a dialog shows in place of its pages. */
    private static int shownImage(DialogMoreGame dialog) {
        assertEquals(1, body(dialog).getChildCount());
        ImageView image = (ImageView) ((ViewGroup) body(dialog).getChildAt(0)).getChildAt(0);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void initFillsTheAdTableAndCachesEachImageOnce() throws Exception {
        init();

        assertEquals(1, App.server().received("2000").size());
        assertEquals(1, App.server().received("2001").size());
        List<AdData> ads = MoreGameDbManager.getInstance().selectAd();
        assertEquals(3, ads.size());
        assertEquals(App.server().base() + "/moregame/img/ad_101.png", ads.get(0).getImgUrl());
        for (AdData ad : ads) {
            // The cache file is named by the lower-case hex MD5 of the image URL.
            File cached = new File(activity.getCacheDir(), SysUtils.getMD5(ad.getImgUrl()));
            assertTrue(cached.length() > 0);
        }
        // A second init sends no new request, because the static flag stops it.
        ADLogic.initMoreGame();
        App.settle();
        assertEquals(1, App.server().received("2000").size());
    }

    @Test
    public void loginClaimsAFinishedTasksRewardAndTellsUnity() throws Exception {
        // player1 plays task 201 before the app starts, so the login that follows finds a finished
        // task to claim.
        visit(App.server().base() + "/moregame/play/201?account=player1");
        init();

        ADLogic.regMoreGame("player1");
        App.settle();

        assertEquals("c", SPUtils.getUserString(activity, "mode"));
        assertEquals("201", App.server().received("2007").get(0).getString("id"));
        assertTrue(App.unity().contains(CALLBACK));
    }

    @Test
    public void taskWallShowsOnePagePerTaskAndAStartedTaskIsRewardedOncePlayed() throws Exception {
        init();
        ADLogic.regMoreGame("player2");
        App.settle();
        MoreGameServer service = Robolectric.setupService(MoreGameServer.class);
        // bindService gets this service's binder only because of this mapping.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, MoreGameServer.class), service.onBind(null));

        ADLogic.showMoreGame();
        App.settle();
        DialogMoreGameGetTask wall = DialogMoreGameGetTask.getInstance(activity);
        assertTrue(wall.isShow());
        assertEquals(2, ((ViewPager) body(wall).getChildAt(0)).getAdapter().getCount());
        assertEquals(2, MoreGameDbManager.getInstance().selectIW().size());

        // Starting the task reports it. Nothing goes to Unity, because the game has not been
        // played yet.
        wall.getStartButton().performClick();
        App.settle();
        assertEquals("201", App.server().received("2005").get(0).getString("id"));
        assertEquals(1, App.server().received("2006").size());
        assertTrue(App.unity().isEmpty());

        visit(nextOpenedUrl());
        // Advancing the main looper 5 s runs the next scheduled query, which now finds the task
        // played.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        App.settle();
        assertEquals(2, App.server().received("2006").size());
        assertEquals("201", App.server().received("2007").get(0).getString("id"));
        assertTrue(App.unity().contains(CALLBACK));

        // the service went away: the next reward query binds it again
        MoreGameSDK.getInstance().mServerConn.onServiceDisconnected(null);
        MoreGameSDK.getInstance().onQueryReward("202", (ok, json) -> { });
        App.settle();
        assertEquals(2, Collections.frequency(shadowOf(RuntimeEnvironment.getApplication())
                .getBoundServiceConnections(), MoreGameSDK.getInstance().mServerConn));
        // the ads and tasks were read many times over: no cursor of theirs is left open
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            String trace = Log.getStackTraceString(open);
            assertFalse(trace, trace.contains("Cursor") && trace.contains(MoreGameDbManager.class.getName()));
        }
    }

    @Test
    public void carouselOpensWithItsAdsAndReportsAClick() throws Exception {
        init();

        DialogMoreGame carousel = DialogMoreGame.getInstance(activity).show();
        App.settle();
        assertTrue(carousel.isShow());
        assertEquals(3, ((ViewPager) body(carousel).getChildAt(0)).getAdapter().getCount());

        // Going back from the first ad wraps to the last one, 103.
        carousel.getPreviousButton().performClick();
        carousel.getStartButton().performClick();
        App.settle();
        assertEquals("103", App.server().received("2002").get(0).getString("id"));
        assertEquals(App.server().base() + "/moregame/game/103", nextOpenedUrl());

        // closed and shown again: the ads are asked for again and fill it
        carousel.dismissDialog();
        App.settle();
        carousel.show();
        App.settle();
        assertEquals(3, ((ViewPager) body(carousel).getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void emptyTaskListShowsNoTask() throws Exception {
        // With the French locale the task list comes back empty, so the "no task" image is shown.
        Locale.setDefault(Locale.FRENCH);
        init();

        ADLogic.showMoreGame();
        App.settle();

        assertEquals(R.drawable.notask, shownImage(DialogMoreGameGetTask.getInstance(activity)));
    }

    @Test
    public void lateOrUnreadableAnswersStillEndEachWait() throws Exception {
        init();
        // both dialogs closed before their lists come: the late answers find nothing to fill
        DialogMoreGame.getInstance(activity).show().dismissDialog();
        ADLogic.showMoreGame();
        DialogMoreGameGetTask.getInstance(activity).dismissDialog();
        App.settle();

        // answers without a numeric code; a task whose image name makes no URL
        methods = App.methods();
        saved = new HashMap<String, StandInServer.Method>(methods);
        for (String method : new String[] {"2001", "2002", "2005", "2006", "2007", "2008"}) {
            // These answers have no numeric code, so each callback must get false.
            methods.put(method, (data, form) -> new JSONObject().put("msg", "busy"));
        }
        methods.put("2004", (data, form) -> {
            JSONObject answer = saved.get("2004").answer(data, form);
            // An image name with a space does not make a usable URL.
            answer.getJSONArray("data").getJSONObject(0).put("id", "204").put("img", "task 204.png");
            return answer;
        });
        List<Boolean> answers = new ArrayList<Boolean>();
        AdverListCallback answered = (ok, json) -> answers.add(ok);
        MoreGameApi.getInstance().createOnClick("en", "101", answered);
        MoreGameApi.getInstance().hasTask("en", "player1", answered);
        MoreGameApi.getInstance().startTaskList("player1", "en", "201", answered);
        MoreGameApi.getInstance().queryReward("player1", "en", new JSONArray().put("201"), answered);
        MoreGameApi.getInstance().receiveReward("player1", "en", "201", answered);
        DialogMoreGame carousel = DialogMoreGame.getInstance(activity).show();
        ADLogic.showMoreGame();
        App.settle();
        assertEquals(Arrays.asList(false, false, false, false, false), answers);
        // With no readable list, the carousel shows its "no ad" image and the task wall its "no
        // task" image.
        assertEquals(R.drawable.noad, shownImage(carousel));
        assertEquals(R.drawable.notask, shownImage(DialogMoreGameGetTask.getInstance(activity)));

        // an image whose server is down
        final List<Exception> failed = new ArrayList<Exception>();
        // Nothing listens on port 1, so the load must fail exactly once.
        MoreGameSDK.getInstance().loadImage("http://127.0.0.1:1/ad.png", new AdCallback() {
            public void onStart(String message) {
            }

            public void onSuccess(InputStream inputStream) {
            }

            public void onFail(Exception e) {
                failed.add(e);
            }
        });
        App.settle();
        assertEquals(1, failed.size());
    }

    @Test
    public void harmlessMistakes() throws Exception {
        // no network: prepare is tried, no ad list is asked for, the carousel reads the table
        init();
        shadowOf((ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        MoreGameSDK.getInstance().onPrepare(activity, "en");
        App.settle();
        // With no network, prepare is still sent (2000 count rises to 2), the ad list is not asked
        // for (2001 stays 1), and the carousel still fills from the table.
        assertEquals(2, App.server().received("2000").size());
        assertEquals(1, App.server().received("2001").size());
        DialogMoreGame carousel = DialogMoreGame.getInstance(activity).show();
        App.settle();
        assertEquals(3, ((ViewPager) body(carousel).getChildAt(0)).getAdapter().getCount());

        // an answer with code 0 (a task not yet played cannot be claimed) reaches no one
        final Boolean[] claimed = new Boolean[1];
        // Code 0 gives the callback false and sends nothing to Unity.
        MoreGameSDK.getInstance().receiveReward(activity, "202", (ok, json) -> claimed[0] = ok);
        App.settle();
        assertFalse(claimed[0]);
        assertTrue(App.unity().isEmpty());
    }
}
