package com.zenranex.sdk.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.cyrinix.LJActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.zenranex.application.LJApplication;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class GoogleLoginTest {

    static final String[] SINGLETONS = {
            "com.zenranex.official.sdk.Locojoyplatform", "com.zenranex.haiwai.LJSSDK",
            "com.zenranex.official.sdk.factory.PluginFactory", "com.zenranex.official.sdk.data.OverallSituation",
            "com.zenranex.official.sdk.module.LJZenranexPlugin", "com.zenranex.official.sdk.module.LJGooglePlugin",
            "com.zenranex.official.sdk.module.LJMyCardPayPlugin", "com.zenranex.official.sdk.module.LJFacebookPlugin",
            "com.zenranex.official.sdk.module.LJTwitterPlugin",
            "com.zenranex.official.sdk.db.ZenranexSdkDbManager", "com.zenranex.official.sdk.db.ZenranexSdkDbHelper",
            "com.zenranex.sdk.google.GoogleApi", "com.zenranex.sdk.google.googleplay.IabStore",
    };

    @After
    public void tearDown() throws Exception {
        App.reset(SINGLETONS);
    }

    /** The last message that reached Unity, as JSON. */
    static JSONObject lastUnity() throws Exception {
        List<String> messages = App.unity();
        String last = messages.get(messages.size() - 1);
        return new JSONObject(last.substring(last.indexOf('{')));
    }

    @Test
    public void googlePlusLoginSignsInTheDevicesAccount() throws Exception {
        LJActivity activity = App.start();
        shadowOf(AccountManager.get(activity)).addAccount(new Account("player@example.com", "com.google"));

        LJApplication.loginCustom(2);
        App.settle();

        JSONObject request = App.server().received("29").get(0);
        assertEquals("10", request.getString("type"));
        assertEquals(GoogleApiClient.idOf("player@example.com"), request.getString("other"));
        JSONObject login = lastUnity();
        assertEquals("1", login.getString("code"));
        assertTrue(login.has("token"));
    }
}
