package com.zenranex.sdk.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cyrinix.LJActivity;
import com.google.android.gms.plus.PlusShare;
import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.callback.ILJSDKListener;
import com.zenranex.sdk.plugin.LJSharedAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.App;

/**
 * Twitter and Google+ shares through the public share call; the test plays their share screens by
 * handing the activity result back through LJActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    LJActivity activity;
    final List<String> heard = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        activity = App.start();
        LJSDK.getInstance().setSDKListener(new ILJSDKListener() {
            @Override
            public void onShare(Boolean ok, String type, Object info) {
                // Each callback is kept as "type|ok", so the list's toString shows every result in
                // order, for example "[Twitter_Share_Photo|true]"; an extra or missing callback
                // changes the string.
                heard.add(type + "|" + ok);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        App.reset(FacebookTest.SINGLETONS);
    }

    @Test
    public void twitterSharesTextAndPhotoThroughTheComposer() throws Exception {
        String shot = new File(activity.getFilesDir(), "shot.png").getPath();
        Intent tweet = share("type", "Twitter_Share_Photo", "desc", "Come and play", "imageUri", shot);

        assertEquals("Come and play", tweet.getStringExtra(Intent.EXTRA_TEXT));
        // The photo goes as a file Uri built from the path, not as the path string.
        assertEquals(Uri.fromFile(new File(shot)), tweet.getParcelableExtra(Intent.EXTRA_STREAM));
        answer(tweet, Activity.RESULT_OK);
        assertEquals("[Twitter_Share_Photo|true]", heard.toString());
    }

    @Test
    public void googlePlusLinkShareReportsItsScreensResult() throws Exception {
        Intent post = share("type", "GooglePlus_share_Link", "contentUrl", "http://example.com/game", "desc", "Play");

        assertEquals("http://example.com/game", post.getStringExtra(PlusShare.EXTRA_CONTENT_URL));
        answer(post, Activity.RESULT_OK);
        assertEquals("[GooglePlus_share_Link|true]", heard.toString());
    }

    @Test
    public void googlePlusPhotoShareCancelledIsAFailure() throws Exception {
        String shot = new File(activity.getFilesDir(), "shot.png").getPath();
        Intent post = share("type", "GooglePlus_share_photo", "imageUri", shot, "desc", "My castle");

        answer(post, Activity.RESULT_CANCELED);
        assertEquals("[GooglePlus_share_photo|false]", heard.toString());
    }

    @Test
    public void supportedMethodsAreTheSharePlugins() {
        assertTrue(LJSharedAPI.getInstance().isSupportMethod("getMsg"));
    }

    /**
     * Sends the pairs as a share map, lets queued work run, then returns the screen the share
     * started for a result; if no screen was started, getNextStartedActivityForResult returns null
     * and .intent throws.
     */
    Intent share(Object... pairs) throws Exception {
        LJSharedAPI.getInstance().share(FacebookTest.map(pairs));
        App.settle();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    void answer(Intent screen, int resultCode) throws Exception {
        // The result intent is empty, so only the result code decides the reported ok flag.
        shadowOf(activity).receiveResult(screen, resultCode, new Intent());
        App.settle();
    }
}
