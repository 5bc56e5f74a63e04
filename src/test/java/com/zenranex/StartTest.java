package com.zenranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenranex.application.LJApplication;
import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.plugin.LJSdkDataApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import testsupport.App;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() throws Exception {
        App.reset();
    }

    @Test
    public void startSendsInitAndTakesTheServersConfig() throws Exception {
        // Robolectric built the application class named in the manifest.
        assertTrue(RuntimeEnvironment.getApplication() instanceof LJApplication);
        App.start();

        // Exactly one init request is sent, and it carries channel id "1".
        assertEquals(1, App.server().received("1").size());
        assertEquals("1", App.server().received("1").get(0).getString("channelid"));
        assertEquals(App.server().base() + "/serverlist/", LJSDK.getInstance().getSdkInitParams().getString("server_url"));
        assertTrue(LJSdkDataApi.getInstance().isServerSwitch());
        boolean reported = false;
        // Init success shows only as a message under the "Unity" log tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            reported |= item.msg.contains("初始化成功");
        }
        assertTrue(reported);
    }

    @Test
    public void aBindResultWithANumericCodeReachesUnity() throws Exception {
        App.start();
        // The code is a JSON number, not a string, and must still reach Unity.
        LJSDK.getInstance().onBindResult("{\"code\":0,\"message\":\"bound to another account\",\"bindType\":\"bind\"}", "facebook");
        assertEquals(0, App.lastUnity().getInt("code"));
    }
}
