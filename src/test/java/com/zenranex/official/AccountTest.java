package com.zenranex.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.ContextWrapper;

import com.cyrinix.LJActivity;
import com.zenranex.application.LJApplication;
import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.dialog.ModuleBindViewDialog;
import com.zenranex.official.sdk.dialog.ModuleLoginViewDialog;
import com.zenranex.official.sdk.utils.SPUtils;
import com.zenranex.sdk.plugin.LJUserAPI;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import testsupport.App;

/**
 * The platform accounts as Unity and the SDK ask for them: LJApplication / LJUserAPI -> LJSUser ->
 * LJSSDK -> Locojoyplatform -> the entrance server -> LJListener -> UnitySendMessage.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Classes by name, reset after every test so that state from one test does not reach the next.
     * Keep this list in step with the singletons the tests touch.
     */
    static final String[] SINGLETONS = {
            "com.zenranex.official.sdk.dialog.ModuleLoginViewDialog", "com.zenranex.official.sdk.dialog.ModuleBindViewDialog",
            "com.zenranex.sdk.google.GoogleApi",
    };

    @After
    public void tearDown() throws Exception {
        App.reset(SINGLETONS);
    }

    /** Unity's guest login, as every test begins; returns what reached Unity. */
    static JSONObject guestLogin() throws Exception {
        // The reply reaches Unity only after App.settle. Reading lastUnity before it would return
        // an older message or none.
        LJApplication.loginCustom(0);
        App.settle();
        return App.lastUnity();
    }

    @Test
    public void guestLoginSendsTheDeviceIdAndReachesUnity() throws Exception {
        LJActivity activity = App.start();
        JSONObject login = guestLogin();

        JSONObject request = App.server().received("30").get(0);
        assertEquals(SPUtils.getUserString(activity, "deviceId"), request.getString("deviceid"));
        // Without this check, an empty stored id and an empty sent id would still pass the
        // equality above.
        assertTrue(request.getString("deviceid").length() > 0);
        assertEquals("1", login.getString("code"));
        assertEquals("LJMessage", login.getString("method"));
        assertEquals("0", login.getJSONObject("bind").getString("google"));
        assertEquals(login.getString("token"), Locojoyplatform.getInstance().getToken());
        assertEquals(99, Locojoyplatform.getInstance().getIsloginType());
        assertEquals(login.getString("accountid"), new JSONObject(Locojoyplatform.getInstance().getLoginResult()).getString("accountid"));
    }

    @Test
    public void loginWithAStoredTokenIsATokenLogin() throws Exception {
        App.start();
        JSONObject guest = guestLogin();

        LJUserAPI.getInstance().login();
        App.settle();

        assertEquals(guest.getString("token"), App.server().received("31").get(0).getString("token"));
        // Exactly two messages, the guest login and then the token login, with nothing sent to
        // Unity in between.
        assertEquals(2, App.unity().size());
        assertEquals(guest.getString("accountid"), App.lastUnity().getString("accountid"));
        assertEquals("1", App.lastUnity().getString("code"));
    }

    @Test
    public void aNewStartKeepsTheLoginTypeForTheTokenLogin() throws Exception {
        App.start();
        guestLogin();
        // A second start stands for a new launch. The stored login type (99) must survive it, so
        // the token login still goes out once.
        App.start();

        LJUserAPI.getInstance().login();
        App.settle();
        assertEquals(1, App.server().received("31").size());
        assertEquals(99, Locojoyplatform.getInstance().getIsloginType());
    }

    @Test
    public void theLoginAndBindScreensShowAgain() throws Exception {
        ActivityController<LJActivity> first = App.starting();
        ModuleLoginViewDialog.getInstance().show(50);
        ModuleLoginViewDialog.getInstance().hide();
        ModuleLoginViewDialog.getInstance().show(50);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // dismissed while its activity finishes, the bind screen is built anew on the next one
        ModuleBindViewDialog.getInstance().show();
        first.get().finish();
        ModuleBindViewDialog.getInstance().dismiss();
        first.destroy();
        LJActivity second = App.start();
        ModuleBindViewDialog.getInstance().show();
        // The dialog's context wraps the activity, so unwrap it. The first, destroyed activity
        // must not be reused.
        assertSame(second, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void loginScreensGuestButtonLogsIn() throws Exception {
        App.start();
        LJUserAPI.getInstance().login();
        App.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // With no stored token, login shows the screen instead of sending a token login.
        assertTrue(App.server().received("31").isEmpty());

        dialog.findViewById(20000).performClick();
        App.settle();

        assertEquals(1, App.server().received("30").size());
        assertEquals("1", App.lastUnity().getString("code"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void logoutSendsTheTokenAndClearsTheLogin() throws Exception {
        App.start();
        JSONObject guest = guestLogin();

        LJApplication.loginOut(0);
        App.settle();

        assertEquals(guest.getString("token"), App.server().received("8").get(0).getString("token"));
        assertEquals("", Locojoyplatform.getInstance().getToken());
        assertNull(LJUserAPI.getInstance().getToken());
        // The logout outcome is checked only through the "Unity" log, so every line is scanned for
        // the message.
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            reported |= item.msg.contains("注销成功");
        }
        assertTrue(reported);
    }

    @Test
    public void bindAndUnbindGoogleThroughThePlatform() throws Exception {
        LJActivity activity = App.start();
        // A Google account must exist in AccountManager for the bind to have an account to use.
        shadowOf(AccountManager.get(activity)).addAccount(new Account("player@example.com", "com.google"));
        JSONObject guest = guestLogin();

        LJApplication.ljBind(2);
        App.settle();
        JSONObject bind = App.server().received("29").get(0);
        assertEquals("2", bind.getString("action"));
        assertEquals("10", bind.getString("type"));
        assertEquals(guest.getString("accountid"), bind.getString("platformid"));
        JSONObject bound = App.lastUnity();
        assertEquals("1", bound.getString("code"));
        assertEquals("bind", bound.getString("bindType"));
        assertEquals("1", bound.getJSONObject("bind").getString("googleplus"));

        LJUserAPI.getInstance().bindCustom("googleUnBind");
        App.settle();
        // The unbind is the second request under the same key, after the bind at index 0.
        assertEquals("3", App.server().received("29").get(1).getString("action"));
        JSONObject unbound = App.lastUnity();
        assertEquals("unBind", unbound.getString("bindType"));
        assertEquals("0", unbound.getJSONObject("bind").getString("googleplus"));
    }

    @Test
    public void anUnknownBindTypeOpensTheBindScreen() throws Exception {
        LJActivity activity = App.start();
        shadowOf(AccountManager.get(activity)).addAccount(new Account("player@example.com", "com.google"));
        guestLogin();

        LJUserAPI.getInstance().bindCustom("other");
        App.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(20000).performClick();
        App.settle();

        assertEquals("2", App.server().received("29").get(0).getString("action"));
        assertEquals("bind", App.lastUnity().getString("bindType"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aRefusedLoginReachesUnityWithTheServersMessage() throws Exception {
        App.start();
        LJUserAPI.getInstance().loginCustom("token");
        App.settle();

        JSONObject login = App.lastUnity();
        assertEquals("0", login.getString("code"));
        assertEquals("token is invalid", login.getString("message"));
        // A refused login leaves no stored login result behind.
        assertEquals("", Locojoyplatform.getInstance().getLoginResult());
    }

    @Test
    public void aBadConnectionReachesUnityAsAFailedLogin() throws Exception {
        App.start();
        // With the server stopped, the login must fail as a network error rather than hang.
        App.server().stop();
        try {
            LJApplication.loginCustom(0);
            App.settle();
            assertEquals("0", App.lastUnity().getString("code"));
            assertEquals("Network connection failed", App.lastUnity().getString("error"));
        } finally {
            // Clear App's static server so the stopped one is not handed to the next test.
            Field server = App.class.getDeclaredField("server");
            server.setAccessible(true);
            server.set(null, null);
        }
    }
}
