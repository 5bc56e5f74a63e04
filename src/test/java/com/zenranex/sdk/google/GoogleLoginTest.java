package com.zenranex.sdk.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.cyrinix.LJActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.zenranex.application.LJApplication;
import com.zenranex.sdk.plugin.LJUserAPI;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class GoogleLoginTest {

    static final String[] SINGLETONS = {
            "com.zenranex.sdk.google.GoogleApi", "com.zenranex.sdk.google.googleplay.IabStore",
    };

    @After
    public void tearDown() throws Exception {
        App.reset(SINGLETONS);
    }

    /** Not the account other areas' tests sign in, whose Google id the stand-in server keeps. */
    static final String EMAIL = "google.player@example.com";

    LJActivity activity;

    /** Starts the program with this Google account on the device (or none). */
    void start(String account) throws Exception {
        activity = App.start();
        // The "com.google" authenticator is registered even when no account is added, so
        // start(null) gives a known Google type with zero accounts.
        shadowOf(AccountManager.get(activity)).addAuthenticator("com.google");
        if (account != null) {
            shadowOf(AccountManager.get(activity)).addAccount(new Account(account, "com.google"));
        }
        // Granted last; a test that needs the permission denied has to revoke it after start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
    }

    /** Plays Android's account chooser that the program started: the user picks this account. */
    void pick(String name) throws Exception {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // A null name plays the user backing out: RESULT_CANCELED with no data intent.
        Intent picked = name == null ? null : new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, name)
                .putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.google");
        // Counted before the result is delivered, so a message sent during receiveResult itself
        // also ends the wait.
        int before = App.unity().size();
        shadowOf(activity).receiveResult(picker.intent, name == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, picked);
        // The account's token comes from a background task: wait until the login's answer.
        for (int i = 0; i < 100 && App.unity().size() == before; i++) {
            App.settle();
            Thread.sleep(50);
        }
    }

    JSONObject thirdParty() throws Exception {
        List<JSONObject> requests = App.server().received("29");
        // The latest request "29" is taken, so it reflects the most recent login; if no such
        // request came, get fails with an exception.
        return requests.get(requests.size() - 1);
    }

    @Test
    public void googlePlusLoginSignsInTheDevicesAccount() throws Exception {
        start(EMAIL);
        LJApplication.loginCustom(2);
        App.settle();

        JSONObject request = thirdParty();
        assertEquals("10", request.getString("type"));
        // The Google+ login sends the account's id, not its email.
        assertEquals(GoogleApiClient.idOf(EMAIL), request.getString("other"));
        JSONObject login = App.lastUnity();
        assertEquals("1", login.getString("code"));
        assertTrue(login.has("token"));
    }

    @Test
    public void googleAccountLoginSendsThePickedAccount() throws Exception {
        start(EMAIL);
        LJUserAPI.getInstance().loginCustom("google_account");
        App.settle();
        pick(EMAIL);

        assertEquals("7", thirdParty().getString("type"));
        assertEquals(EMAIL, thirdParty().getString("other"));
        assertEquals("1", App.lastUnity().getString("code"));
    }

    @Test
    public void googleAuthLoginSendsThePickedAccountsId() throws Exception {
        start(EMAIL);
        LJUserAPI.getInstance().loginCustom("google_auth");
        App.settle();
        pick(EMAIL);

        assertEquals("10", thirdParty().getString("type"));
        assertEquals(GoogleApiClient.idOf(EMAIL), thirdParty().getString("other"));
        assertEquals("1", App.lastUnity().getString("code"));
    }

    @Test
    public void googleGameLoginSendsThePlayerId() throws Exception {
        start(EMAIL);
        LJUserAPI.getInstance().loginCustom("google_game");
        App.settle();

        assertEquals("10", thirdParty().getString("type"));
        // Only the "g" prefix of the player id is fixed here.
        assertTrue(thirdParty().getString("other").startsWith("g"));
        assertEquals("1", App.lastUnity().getString("code"));
    }

    @Test
    public void accountLoginAsksAgainForADeclinedPermission() throws Exception {
        start(EMAIL);
        // the user declined the accounts permission once
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.GET_ACCOUNTS);
        // Marks the permission as one the user declined before, so the login is expected to ask
        // again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS, true);
        LJUserAPI.getInstance().loginCustom("google_account");
        App.settle();
        pick(EMAIL);

        assertEquals(Manifest.permission.GET_ACCOUNTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // With the permission still denied, the login fails and nothing reaches the server.
        assertEquals("0", App.lastUnity().getString("code"));
        assertTrue(App.server().received("29").isEmpty());
    }

    @Test
    public void signInWithoutADeviceAccountFails() throws Exception {
        start(null);
        // No account: the account login goes through GoogleAuth, whose token service does not
        // know the name the chooser gave.
        LJUserAPI.getInstance().loginCustom("google_account");
        App.settle();
        // The chooser returns a name that is not on the device.
        pick("other@example.com");
        assertEquals("0", App.lastUnity().getString("code"));
        assertTrue(App.lastUnity().getString("error").contains("BadUsername"));

        // Google+ asks for an account on the chooser, and the user backs out.
        LJApplication.loginCustom(2);
        App.settle();
        pick(null);
        assertEquals("google+ is canceled", App.lastUnity().getString("error"));
        assertTrue(App.server().received("29").isEmpty());
    }
}
