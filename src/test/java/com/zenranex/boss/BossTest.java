package com.zenranex.boss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.cyrinix.LJActivity;
import com.tendcloud.tenddata.game.GameCore;
import com.tendcloud.tenddata.game.ZipDownloadTask;
import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.plugin.LJSdkDataApi;
import com.zenranex.standin.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.App;

/**
 * Analytics: the boss session and Unity's analytics bridges on LJActivity, as the stand-in server
 * receives them and TalkingData records them; the payment broadcast; the data switch.
 */
@RunWith(RobolectricTestRunner.class)
public class BossTest {

    private StandInServer.Method initAnswer;

    @After
    public void tearDown() throws Exception {
        if (initAnswer != null) {
            App.methods().put("1", initAnswer);
        }
        App.reset("com.zenranex.boss.ZenranexBoss", "com.zenranex.boss.ZenranexBossApi",
                "com.tendcloud.tenddata.TDGAAccount");
    }

    @Test
    public void sessionOpensOnInitAndFollowsResumeAndPause() throws Exception {
        // starting() hands back the controller so the test can pause and resume the activity
        // itself.
        ActivityController<LJActivity> controller = App.starting();
        JSONObject init = App.server().received("101").get(0);
        assertEquals("1", init.getString("channelId"));
        assertFalse(init.getString("deviceId").isEmpty());
        assertFalse(init.getString("res").isEmpty());
        // The session id kept in these preferences must match the one the pause and resume reports
        // carry.
        String sid = RuntimeEnvironment.getApplication().getSharedPreferences("zenranex_SDK_boss", Context.MODE_PRIVATE)
                .getString("zenranex_sdk_sid", "");
        assertFalse(sid.isEmpty());

        controller.pause();
        App.settle();
        controller.resume();
        App.settle();

        JSONObject pause = App.server().received("103").get(0);
        assertEquals(sid, pause.getString("sid"));
        assertTrue(Long.parseLong(pause.getString("dur")) >= 0);
        List<JSONObject> resumes = App.server().received("102");
        // Resume may be reported more than once, so only the last one is checked.
        assertEquals(sid, resumes.get(resumes.size() - 1).getString("sid"));

        // LJBossApplication started TalkingData with the manifest's ids; it saw the pause and resume
        JSONObject tdInit = td("init").get(0);
        assertEquals("xiaobing-td-app", tdInit.getString("appId"));
        assertEquals("google", tdInit.getString("channelId"));
        assertEquals(LJActivity.class.getName(), td("pause").get(0).getString("activity"));
        // Two resumes: one at start and one after the pause.
        assertEquals(2, td("resume").size());
    }

    @Test
    public void unityBridgesReachBossAndTalkingData() throws Exception {
        App.start();
        LJActivity.setAccount("acc1");
        LJActivity.setAccountName("role1", "Hero");
        LJActivity.setGameServer("s1");
        LJActivity.beginMission("m1");
        LJActivity.endMission("m1");
        LJActivity.onEvent("shop", "item", "sword");
        LJActivity.setGameServer("s2");
        // the platform's login hands its answer to LJSDK, which sets the account too
        LJSDK.getInstance().onLoginResult("{\"accountid\":\"106\",\"code\":\"1\"}", LJSdkDataApi.LOGIN_TYPE);
        App.settle();

        String sid = App.server().received("104").get(0).getString("sid");
        assertFalse(sid.isEmpty());
        List<String> accounts = new ArrayList<String>();
        for (JSONObject data : App.server().received("104")) {
            accounts.add(data.getString("accountId"));
        }
        Collections.sort(accounts);
        assertEquals(Arrays.asList("106", "acc1"), accounts);
        assertEquals("role1", App.server().received("106").get(0).getString("userId"));
        assertEquals("s1", App.server().received("105").get(0).getString("serverId"));
        assertEquals("m1", App.server().received("115").get(0).getString("missionId"));
        assertEquals("m1", App.server().received("116").get(0).getString("missionId"));
        JSONObject event = App.server().received("118").get(0);
        assertEquals("shop", event.getString("eventId"));
        assertEquals("sword", event.getJSONObject("eventData").getString("item"));
        // The event carries the same session id as the account report.
        assertEquals(sid, event.getString("sid"));

        JSONObject account = td("account").get(0).getJSONObject("account");
        assertEquals("role1", account.getString("accountId"));
        assertEquals("Hero", account.getString("accountName"));
        List<JSONObject> missions = td("mission");
        assertEquals("START", missions.get(0).getString("status"));
        assertEquals("COMPLETED", missions.get(1).getString("status"));
        // The mission ends before the switch to s2, so it is recorded on s1.
        assertEquals("s1", missions.get(1).getJSONObject("account").getString("gameServer"));
        JSONObject tdEvent = td("event").get(0);
        assertEquals("shop", tdEvent.getString("eventId"));
        assertEquals("sword", tdEvent.getJSONObject("params").getString("item"));
        // a server change reports the account on the server it leaves and on the new one
        JSONObject serverChange = td("gameServer").get(0);
        assertEquals("s1", serverChange.getJSONObject("oldAccount").getString("gameServer"));
        assertEquals("s2", serverChange.getJSONObject("account").getString("gameServer"));
    }

    @Test
    public void paymentBroadcastReachesTalkingData() throws Exception {
        LJActivity activity = App.start();
        // one with no extras records nothing
        activity.sendBroadcast(new Intent("com.zenranex.sdk.boss").setPackage(activity.getPackageName()));
        App.settle();
        // as LJZenranexPlugin sends it after an order (type 1) and a verified purchase (type 2)
        Intent order = new Intent("com.zenranex.sdk.boss").setPackage(activity.getPackageName());
        order.putExtra("type", 1);
        order.putExtra("order", "o-1");
        order.putExtra("iapId", "gem60");
        // 0.99 is the money paid in USD. 60 is the virtual currency bought, recorded as
        // virtualCurrencyAmount.
        order.putExtra("monAmnt", 0.99D);
        order.putExtra("monType", "USD");
        order.putExtra("realMon", 60D);
        order.putExtra("payType", "Google");
        activity.sendBroadcast(order);
        App.settle();
        Intent paid = new Intent("com.zenranex.sdk.boss").setPackage(activity.getPackageName());
        paid.putExtra("type", 2);
        // The type 2 broadcast has only the order id. The SUCCESS record still gets paymentType
        // "Google" from the type 1 order with the same id.
        paid.putExtra("order", "o-1");
        activity.sendBroadcast(paid);
        App.settle();

        List<JSONObject> charges = td("charge");
        // Exactly two records, so the broadcast with no extras recorded nothing.
        assertEquals(2, charges.size());
        assertEquals("REQUEST", charges.get(0).getString("status"));
        assertEquals("gem60", charges.get(0).getString("iapId"));
        assertEquals(60D, charges.get(0).getDouble("virtualCurrencyAmount"), 0);
        assertEquals("SUCCESS", charges.get(1).getString("status"));
        assertEquals("o-1", charges.get(1).getString("orderId"));
        assertEquals("Google", charges.get(1).getString("paymentType"));
    }

    @Test
    public void analyticsIsDroppedBeforeInitAndWhileTheDataSwitchIsOff() throws Exception {
        App.server();
        // Nothing here may be queued and sent after init: no game-server or event report shows up
        // later.
        LJActivity.setGameServer("early");
        LJActivity.onEvent("early", "k", "v");

        initAnswer = App.methods().get("1");
        App.methods().put("1", new StandInServer.Method() {
            @Override
            public JSONObject answer(JSONObject data, Map<String, String> form) throws Exception {
                JSONObject answer = initAnswer.answer(data, form);
                // The init answer is wrapped so its config turns the data switch off.
                answer.getJSONObject("config").put("data_switch", "0");
                return answer;
            }
        });
        App.start();
        LJActivity.setAccountName("role1", "Hero");
        LJActivity.setGameServer("s1");
        LJActivity.beginMission("m1");
        LJActivity.onEvent("shop", "item", "sword");
        App.settle();

        // The session report is still sent with the switch off; only the analytics calls are
        // dropped.
        assertEquals(1, App.server().received("101").size());
        for (String method : new String[] {"105", "106", "115", "118"}) {
            assertTrue(method, App.server().received(method).isEmpty());
        }
        assertTrue(td("account").isEmpty());
        assertTrue(td("mission").isEmpty());
        assertTrue(td("event").isEmpty());
    }

    @Test
    public void zipDownloadUnpacksSubfoldersAndFailsOnABrokenArchive() throws Exception {
        // a page and its script in a subfolder with no entry of its own, as zip tools write them
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("index.html"));
        zip.write("<script src=\"js/app.js\"></script>".getBytes("UTF-8"));
        zip.putNextEntry(new ZipEntry("js/app.js"));
        byte[] script = new byte[4096];
        // A fixed seed gives the same 4096 bytes on every run.
        new Random(1).nextBytes(script);
        zip.write(script);
        zip.close();
        final byte[] whole = bytes.toByteArray();
        App.server().http().createContext("/td/", exchange -> StandInServer.send(exchange, 200, "application/zip",
                exchange.getRequestURI().getPath().endsWith("broken.zip") ? Arrays.copyOf(whole, whole.length / 2) : whole));
        File pack = new File(RuntimeEnvironment.getApplication().getFilesDir(), "td_pack");

        Object url = new ZipDownloadTask(RuntimeEnvironment.getApplication(), new JSONObject())
                .execute((Object[]) new String[] {App.server().base() + "/td/pack.zip", pack.getPath()}).get(30, TimeUnit.SECONDS);
        assertEquals("file://" + pack.getPath() + "/index.html", url);
        assertTrue(Arrays.equals(script, Files.readAllBytes(new File(pack, "js/app.js").toPath())));

        // A broken archive gives null even though the same folder holds the earlier unpack.
        url = new ZipDownloadTask(RuntimeEnvironment.getApplication(), new JSONObject())
                .execute((Object[]) new String[] {App.server().base() + "/td/broken.zip", pack.getPath()}).get(30, TimeUnit.SECONDS);
        assertEquals(null, url);
    }

    /** The TalkingData events of this type that the stand-in recorded, in order. */
    private static List<JSONObject> td(String type) throws Exception {
        // The events file holds one JSON object per line. A missing file means nothing was
        // recorded.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), GameCore.EVENTS_FILE);
        List<JSONObject> events = new ArrayList<JSONObject>();
        if (file.exists()) {
            for (String line : Files.readAllLines(file.toPath())) {
                JSONObject event = new JSONObject(line);
                if (type.equals(event.getString("type"))) {
                    events.add(event);
                }
            }
        }
        return events;
    }
}
