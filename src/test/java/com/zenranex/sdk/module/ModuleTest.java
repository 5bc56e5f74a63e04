package com.zenranex.sdk.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.callback.LJOrderResultCallback;
import com.zenranex.sdk.callback.ServerListCallback;
import com.zenranex.sdk.http.HttpEngine;
import com.zenranex.sdk.http.HttpRequest;
import com.zenranex.sdk.http.RequestParams;
import com.zenranex.sdk.http.handler.ApiResponseHandler;
import com.zenranex.sdk.module.crash.CrashHandler;
import com.zenranex.sdk.plugin.LJModuleAPI;
import com.zenranex.sdk.plugin.LJUserAPI;
import com.zenranex.standin.ModuleMethods;
import com.zenranex.xiaobing.google.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.App;

/**
 * The module's jobs from the program's start: activation code, app monitor, server list, crash
 * report, channel login verify (201) and channel order (202); and the HTTP layer under them.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleTest {

    /** The device's id, as a real device has one. */
    @Before
    public void setUp() {
        // A fixed Android id, which the app monitor test expects to see as deviceid.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    @After
    public void tearDown() throws Exception {
        // activeSwitch is static; putting "0" back lets later tests log in without the code
        // dialog.
        ModuleMethods.activeSwitch = "0";
        // Removes the default handler set by the crash test so that it does not outlive that test.
        Thread.setDefaultUncaughtExceptionHandler(null);
        App.reset("com.zenranex.sdk.module.active.LJActiveCode", "com.zenranex.sdk.module.appmonitor.AppMonitorHandler",
                "com.zenranex.sdk.module.serverlist.ServerList", "com.zenranex.sdk.module.crash.CrashHandler");
    }

    /** The channel SDK's part: its user signed in, then the module verifies the login (201). */
    private static void channelLogin(String uid) throws Exception {
        // An empty uid gives an empty accountid, which is the refused case.
        LJUserAPI.getInstance().setChannelResult("{\"accountid\":\"" + uid + "\",\"session\":\"s-" + uid + "\"}");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("extra", "x");
        LJModuleAPI.getInstance().onRequestVeriLogin(params, "login");
        App.settle();
    }

    private static List<String> logins() {
        List<String> logins = new ArrayList<String>();
        for (String message : App.unity()) {
            // Login answers are the Unity messages that contain "accountid"; every other message
            // is skipped.
            if (message.contains("accountid")) {
                logins.add(message);
            }
        }
        return logins;
    }

    @Test
    public void activeCodeHoldsTheLoginUntilAGoodCodeIsSubmitted() throws Exception {
        ModuleMethods.activeSwitch = "1";
        App.start();
        channelLogin("active-1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(logins().isEmpty());
        EditText code = (EditText) dialog.findViewById(R.id.dialog_active_code);
        TextView error = (TextView) dialog.findViewById(R.id.dialog_active_error);

        // With no code entered, the error tip shows at once, before any settle, so no server round
        // trip is involved.
        dialog.findViewById(R.id.dialog_active_ok).performClick();
        assertEquals(dialog.getContext().getString(R.string.dialog_error_tip), error.getText().toString());

        code.setText("WRONG123");
        dialog.findViewById(R.id.dialog_active_ok).performClick();
        App.settle();
        // A wrong code gets an error starting "2004", and the dialog stays open with the login
        // still held.
        assertTrue(error.getText().toString().startsWith("2004"));
        assertTrue(dialog.isShowing());
        assertTrue(logins().isEmpty());

        // A code made by ModuleMethods for "1001" closes the dialog and releases the held login,
        // which is verified once (201).
        code.setText(ModuleMethods.newCode("1001"));
        dialog.findViewById(R.id.dialog_active_ok).performClick();
        App.settle();
        assertFalse(dialog.isShowing());
        assertEquals(1, logins().size());
        assertEquals(1, App.server().received("201").size());

        // active now: the next login passes the check without a dialog
        channelLogin("active-1");
        assertEquals(2, logins().size());
        // getLatestDialog still returns the dismissed dialog, so "not showing" means no new dialog
        // was opened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backingOutOfTheCodeDialogFailsTheLogin() throws Exception {
        ModuleMethods.activeSwitch = "1";
        App.start();
        channelLogin("active-2");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_btn_back).performClick();
        App.settle();
        assertFalse(dialog.isShowing());
        assertTrue(logins().isEmpty());
        String login = App.unity().get(App.unity().size() - 1);
        // Backing out sends a failed login that carries "2003" and no accountid message.
        assertTrue(login.contains("\"code\":\"0\"") && login.contains("2003"));
    }

    @Test
    public void aRefusedChannelLoginIsReported() throws Exception {
        App.start();
        channelLogin("");
        assertEquals("0", App.lastUnity().getString("code"));
    }

    @Test
    public void appMonitorPostsTheInstalledApps() throws Exception {
        int before = ModuleMethods.appInfo.size();
        App.start();
        // ModuleMethods.appInfo is not cleared between tests, so the entry at the old size is the
        // one this start posted.
        Map<String, String> form = ModuleMethods.appInfo.get(before);
        assertEquals("appInfo", form.get("type"));
        assertEquals("a1b2c3d4e5f60718", form.get("deviceid"));
        assertTrue(new JSONArray(form.get("data")).toString().contains(LJSDK.getInstance().getContext().getPackageName()));
    }

    @Test
    public void serverListGoesToTheCallback() throws Exception {
        App.start();
        final Object[] got = new Object[2];
        LJSDK.getInstance().getServerList(new ServerListCallback() {
            @Override
            public void onServerList(Boolean isSuccess, Object info) {
                got[0] = isSuccess;
                got[1] = info;
            }
        });
        App.settle();
        assertEquals(Boolean.TRUE, got[0]);
        assertEquals(2, new JSONObject(got[1].toString()).getJSONArray("servers").length());
    }

    @Test
    public void crashIsReportedToTheCfgCrashUrl() throws Exception {
        App.start();
        final List<Throwable> passedOn = new ArrayList<Throwable>();
        // a handler behind the crash handler, so an exception without message goes on to it
        // instead of System.exit
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                passedOn.add(e);
            }
        });
        // init runs after the default handler above is set, which is the handler the test expects
        // the exception to reach.
        CrashHandler.getInstance().init(LJSDK.getInstance().getApplicationContext());
        // The crash list also keeps entries from earlier tests; the entry at the old size is this
        // crash.
        int before = ModuleMethods.crashes.size();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // No message, so this exception is passed on to the handler behind the crash
                // handler, as the comment above requires.
                throw new IllegalStateException();
            }
        });
        thread.start();
        // Joined so the uncaught handlers have run before the counts are checked.
        thread.join();
        App.settle();
        assertEquals(1, passedOn.size());
        Map<String, String> crash = ModuleMethods.crashes.get(before);
        assertTrue(crash.get("data").contains("IllegalStateException"));
        assertEquals("1001", crash.get("gameId"));
    }

    @Test
    public void channelLoginVerifyAndOrder() throws Exception {
        App.start();
        channelLogin("channel-1");
        // A Unity message has two leading "|" fields; limit 3 keeps the third part whole, and that
        // part is the JSON.
        JSONObject login = new JSONObject(logins().get(0).split("\\|", 3)[2]);
        assertEquals("1", login.getString("code"));

        final List<Object> orders = new ArrayList<Object>();
        LJOrderResultCallback callback = new LJOrderResultCallback() {
            @Override
            public void orderResult(Boolean pay, Object info) {
                orders.add(pay);
                orders.add(info);
            }
        };
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("product", "gem.60");
        params.put("amount", "6");
        params.put("serverid", "1");
        params.put("roleid", "r1");
        LJModuleAPI.getInstance().onRequestPayOrder(params, callback);
        App.settle();
        assertEquals(Boolean.TRUE, orders.get(0));
        // The module writes the order id into the caller's own params map, and the id starts
        // "1001-".
        assertTrue(((String) params.get("order")).startsWith("1001-"));
        assertEquals(login.getString("accountid"), App.server().received("202").get(0).getString("uid"));

        // The product is removed so the order is refused, and the order the first call wrote is
        // removed so the map is not reused as it was.
        params.remove("product");
        params.remove("order");
        LJModuleAPI.getInstance().onRequestPayOrder(params, callback);
        App.settle();
        // orders holds pay and info pairs, so index 2 is the pay flag of the second call.
        assertEquals(Boolean.FALSE, orders.get(2));
    }

    /** The HTTP layer that the module's requests go through. */
    @Test
    public void httpRequestsKeepMethodAndQueryAndAnswerOnce() throws Exception {
        RequestParams query = new RequestParams();
        query.put("q", "a b&c=d");
        HttpUriRequest get = new HttpRequest("http://h/p?v=1", "GET", query, null).makeUriRequest();
        // The URL's own query comes first and the params follow, form-encoded: a space becomes
        // "+", "&" becomes %26 and "=" becomes %3D.
        assertEquals("v=1&q=a+b%26c%3Dd", get.getURI().getRawQuery());
        HttpUriRequest delete = new HttpRequest("http://h/p", "DELETE", query, null).makeUriRequest();
        // DELETE keeps its method and also gets the params in the query string.
        assertEquals("DELETE q=a+b%26c%3Dd", delete.getMethod() + " " + delete.getURI().getRawQuery());

        // a body cut short
        App.server().http().createContext("/cut", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Announces 100 bytes but writes only 7 and closes, so the reader hits the end of
                // the body early.
                exchange.sendResponseHeaders(200, 100);
                exchange.getResponseBody().write("{\"code\"".getBytes("UTF-8"));
                exchange.close();
            }
        });
        final List<Object> heard = new ArrayList<Object>();
        ApiResponseHandler handler = new ApiResponseHandler() {
            @Override
            public void onSuccess(Object json) {
                heard.add(String.valueOf(json).contains("servers"));
            }

            @Override
            public void onFailure(Exception error) {
                heard.add(error.getClass().getSimpleName());
            }
        };
        HttpEngine engine = new HttpEngine();
        // answers that no handler reads still hand their connections back (two a host)
        for (int i = 0; i < 3; i++) {
            new HttpRequest(App.server().base() + "/serverlist/1", "GET", null, null).start(engine);
        }
        new HttpRequest(App.server().base() + "/cut", "GET", null, handler).start(engine);
        App.settle();
        new HttpRequest(App.server().base() + "/serverlist/1", "GET", null, handler).start(engine);
        App.settle();
        // The cut body gives exactly one ConnectionException, and the next request on the same
        // engine still succeeds.
        assertEquals("[ConnectionException, true]", heard.toString());
    }
}
