package com.zenranex.sdk.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;

import com.cyrinix.LJActivity;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.internal.NativeProtocol;
import com.facebook.share.Sharer;
import com.zenranex.application.LJApplication;
import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.callback.ILJSDKListener;
import com.zenranex.sdk.plugin.LJSharedAPI;
import com.zenranex.sdk.plugin.LJUserAPI;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import testsupport.App;

/**
 * Facebook's jobs as Unity starts them. The test plays Facebook: its screens by handing their
 * activity result back through LJActivity, its Graph server by answering the SDK's requests.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    static final String[] SINGLETONS = {
            "com.zenranex.sdk.facebook.Facebook", "com.zenranex.sdk.facebook.ZenranexFacebookShare",
            "com.zenranex.sdk.google.GoogleApi",
    };

    /**
     * Static, because URL.setURLStreamHandlerFactory may be set only once per JVM and throws an
     * Error on a second call. Every test shares this handler. Only its photos are cleared between
     * tests; users, friends and the post counter carry over.
     */
    static Graph graph;

    LJActivity activity;
    /** What reached the SDK listener: "share|type|ok|info" and "msg|type|ok|info". */
    final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        if (graph == null) {
            graph = new Graph();
            // Returning null for other protocols leaves them to the JVM's default handlers.
            URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? graph : null);
        }
        activity = App.start();
        LJSDK.getInstance().setSDKListener(new ILJSDKListener() {
            @Override
            public void onShare(Boolean ok, String type, Object info) {
                // A Sharer.Result is reduced to its post id so entries compare as plain strings.
                heard.add("share|" + type + "|" + ok + "|" + (info instanceof Sharer.Result ? ((Sharer.Result) info).getPostId() : info));
            }

            @Override
            public void onGetMsg(Boolean ok, String type, Object info) {
                heard.add("msg|" + type + "|" + ok + "|" + info);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Drop the Facebook token so that a login does not leak into the next test.
        AccessToken.setCurrentAccessToken(null);
        graph.photos.clear();
        App.reset(SINGLETONS);
    }

    @Test
    public void loginSignsInTheFacebookAccount() throws Exception {
        LJApplication.loginCustom(4);
        answerLogin("fb-ann");

        JSONObject request = App.server().received("29").get(0);
        assertEquals("1", request.getString("action"));
        assertEquals("6", request.getString("type"));
        assertEquals("fb-ann", request.getString("other"));
        JSONObject login = App.lastUnity();
        assertEquals("1", login.getString("code"));
        assertEquals("1", login.getJSONObject("bind").getString("facebook"));
    }

    @Test
    public void cancelledLoginReachesUnityAsAFailure() throws Exception {
        LJApplication.loginCustom(4);
        answerLogin(null);

        assertTrue(App.server().received("29").isEmpty());
        JSONObject login = App.lastUnity();
        assertEquals("0", login.getString("code"));
        // The two spaces match the text as the listener reports it.
        assertEquals("facebook  is Cancel", login.getString("error"));
    }

    @Test
    public void bindThenUnbindTheGuestAccount() throws Exception {
        LJApplication.loginCustom(0);
        App.settle();
        String account = App.lastUnity().getString("accountid");

        LJApplication.ljBind(4);
        App.settle();
        answerLogin("fb-bob");
        JSONObject bind = App.lastUnity();
        assertEquals("bind", bind.getString("bindType"));
        assertEquals(account, bind.getString("accountid"));
        assertEquals("1", bind.getJSONObject("bind").getString("facebook"));

        LJUserAPI.getInstance().bindCustom("facebookUnBind");
        // Unbinding goes through Facebook's login screen again, so it must be answered too.
        answerLogin("fb-bob");
        JSONObject unbind = App.lastUnity();
        assertEquals("unBind", unbind.getString("bindType"));
        assertEquals("1", unbind.getString("code"));
        assertEquals("0", unbind.getJSONObject("bind").getString("facebook"));
        assertEquals("3", App.server().received("29").get(1).getString("action"));
    }

    @Test
    public void shareLinkThroughTheShareDialog() throws Exception {
        share("type", "FB_Share_Link", "url", "http://example.com/game", "title", "Xiaobing",
                "contentDescription", "Play with me", "imageUrl", "http://example.com/icon.png");

        assertEquals("http://example.com/game", answerDialog("post_id", graph.post("fb-ann")).getString("link"));
        // Only the prefix is checked, because the post counter keeps counting across tests
        // ("fb-ann_1", "fb-ann_2", ...).
        assertTrue(heard(0).startsWith("share|FB_Share_Link|true|fb-ann_"));
    }

    @Test
    public void shareWithNoContentIsRefused() throws Exception {
        share("type", "FB_Share_Link", "url", "http://example.com/game");

        // No dialog is started: the share is refused before any screen opens.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(heard(0).startsWith("share|FB_Share_Link|false|Please check URL"));
    }

    @Test
    public void sharePhotoAsksForPublishingThenPostsIt() throws Exception {
        share("type", "FB_Share_Photo", "bitmaps", Arrays.asList(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)),
                "captions", Arrays.asList("my castle"));
        // Photo sharing first opens the login screen for publishing rights. Answering it lets the
        // uploads run.
        answerLogin("fb-ann");

        assertEquals(Arrays.asList("fb-ann|my castle|picture"), graph.photos);
        assertTrue(heard(0).startsWith("share|FB_Share_Photo|true|"));
    }

    @Test
    public void sharePhotosWithFewerCaptionsPostsThemAll() throws Exception {
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        share("type", "FB_Share_Photo", "bitmaps", Arrays.asList(photo, photo), "captions", Arrays.asList("my castle"));
        answerLogin("fb-ann");

        List<String> posted = new ArrayList<String>(graph.photos);
        Collections.sort(posted); // the two uploads run side by side
        // The second photo has no caption, so form.get("caption") is null and is recorded as
        // "null".
        assertEquals(Arrays.asList("fb-ann|my castle|picture", "fb-ann|null|picture"), posted);
        assertTrue(heard(0).startsWith("share|FB_Share_Photo|true|"));
    }

    @Test
    public void gameRequestReportsItsRecipients() throws Exception {
        share("type", "FB_Share_Game", "title", "Help", "message", "Send me a life", "to", "fb-bob");

        // "to[0]" is the dialog's recipient field; the listener reports it as the list "[fb-bob]".
        assertEquals("fb-bob", answerDialog("request", "request-1", "to[0]", "fb-bob").getString("to"));
        assertEquals("share|FB_Share_Game|true|[fb-bob]", heard(0));
    }

    /** The SDK shows app invites only through Facebook's app or its server's fallback page. */
    @Test
    public void inviteWithoutFacebookAppReportsTheDialogsError() throws Exception {
        share("type", "FB_Invite", "applinkUrl", "http://example.com/applink",
                "previewImageUrl", "http://example.com/preview.png");
        ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.PASS_THROUGH_CANCEL_ACTION, dialog.intent.getAction());

        // as FacebookActivity passes the error through
        answer(dialog, Activity.RESULT_CANCELED, NativeProtocol.createProtocolResultIntent(dialog.intent, null,
                NativeProtocol.getExceptionFromErrorData(NativeProtocol.getMethodArgumentsFromIntent(dialog.intent))));

        assertTrue(heard(0).startsWith("share|FB_Invite|false|"));
        assertTrue(heard(0).contains("Unable to show"));
    }

    @Test
    public void friendInfoComesFromTheGraph() throws Exception {
        // The ann-bob-cid setup makes fb-bob a user of the app, because he now has a token, while
        // fb-cid is not. As a result, friends give [fb-bob], invitable gives [fb-cid], and
        // taggable gives both.
        graph.friends("fb-ann", "fb-bob", "fb-cid");
        graph.tokenOf("fb-bob");
        LJApplication.loginCustom(4);
        answerLogin("fb-ann");

        getMsg("type", "FB_Me");
        getMsg("type", "FB_MyFriends", "limit", "5");
        getMsg("type", "taggable_friends");
        getMsg("type", "invite_friends", "limit", "5");

        assertEquals("fb-ann", message("FB_Me").getString("id"));
        assertEquals("[fb-bob]", ids("FB_MyFriends"));
        assertEquals("[fb-bob, fb-cid]", ids("taggable_friends"));
        assertEquals("[fb-cid]", ids("invite_friends"));
    }

    @Test
    public void graphErrorReachesTheListenerAsAFailure() throws Exception {
        LJApplication.loginCustom(4);
        answerLogin("fb-ann");
        // With the token gone, Graph answers every request with the OAuth error (code 190, HTTP
        // 400).
        graph.revoke("fb-ann");

        getMsg("type", "FB_MyFriends", "limit", "5");
        // the SDK has dropped the refused token: invitable friends are asked for with none
        getMsg("type", "invite_friends", "limit", "5");

        assertEquals("msg|FB_MyFriends|false|{\"error\":\"respons is null\"}", heard(0));
        assertEquals("msg|invite_friends|false|{\"error\":\"respons is null\"}", heard(1));
    }

    // ---- Facebook's login screen ----

    /** Answers the login screen the SDK started: the user grants what it asks for (null: cancelled). */
    void answerLogin(String userId) throws Exception {
        // Settle first so the SDK has started the login screen before it is looked for.
        App.settle();
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), screen.intent.getComponent().getClassName());
        Intent data = null;
        if (userId != null) {
            // The token grants exactly the permissions the request asked for. These are read by
            // reflection, as is the factory for the result.
            Object request = screen.intent.getParcelableExtra("request");
            Method asked = request.getClass().getDeclaredMethod("getPermissions");
            Method result = Class.forName("com.facebook.login.LoginClient$Result")
                    .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
            asked.setAccessible(true);
            result.setAccessible(true);
            // Valid for one hour (3600000 ms) from now.
            AccessToken token = new AccessToken(graph.tokenOf(userId), FacebookSdk.getApplicationId(), userId,
                    (Collection<String>) asked.invoke(request), null, AccessTokenSource.WEB_VIEW,
                    new Date(System.currentTimeMillis() + 3600000), null);
            data = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, token));
        }
        // A cancel carries no data intent.
        answer(screen, userId == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
    }

    /** Answers the web dialog the SDK started with the values it returns; gives the dialog's parameters. */
    Bundle answerDialog(String... values) throws Exception {
        ShadowActivity.IntentForResult dialog = shadowOf(activity).getNextStartedActivityForResult();
        Bundle result = new Bundle();
        // Values come as key/value pairs. An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < values.length; i += 2) {
            result.putString(values[i], values[i + 1]);
        }
        answer(dialog, Activity.RESULT_OK, NativeProtocol.createProtocolResultIntent(dialog.intent, result, null));
        // Returns the parameters the SDK put into the dialog, so a test can check what was sent.
        return NativeProtocol.getMethodArgumentsFromIntent(dialog.intent).getBundle(NativeProtocol.WEB_DIALOG_PARAMS);
    }

    void answer(ShadowActivity.IntentForResult screen, int resultCode, Intent data) throws Exception {
        // Delivered as the activity's result for that intent, then settled so callbacks run.
        shadowOf(activity).receiveResult(screen.intent, resultCode, data);
        App.settle();
    }

    // ---- the public calls and what came back ----

    void share(Object... pairs) throws Exception {
        LJSharedAPI.getInstance().share(map(pairs));
        App.settle();
    }

    void getMsg(Object... pairs) throws Exception {
        int before = heard.size();
        LJSharedAPI.getInstance().getMsg(map(pairs));
        // Graph answers arrive off the main thread, so wait up to 500 × 20 ms = 10 s for one new
        // listener entry, idling the main looper each round. On a timeout this returns silently,
        // and a later heard(i) or message() fails instead.
        for (int i = 0; i < 500 && heard.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static HashMap<String, Object> map(Object... pairs) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Pairs are key, value. Keys must be Strings, and an odd count throws.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    String heard(int index) {
        assertTrue("nothing reached the listener", heard.size() > index);
        return heard.get(index);
    }

    /** What the listener got for a request of the type, as JSON. */
    JSONObject message(String type) throws Exception {
        for (String line : heard) {
            // The first successful entry of that type wins. The text after the prefix must be a
            // JSON object.
            if (line.startsWith("msg|" + type + "|true|")) {
                return new JSONObject(line.substring(("msg|" + type + "|true|").length()));
            }
        }
        throw new AssertionError("no " + type + " in " + heard);
    }

    String ids(String type) throws Exception {
        JSONArray data = message(type).getJSONArray("data");
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < data.length(); i++) {
            ids.add(data.getJSONObject(i).getString("id"));
        }
        return ids.toString();
    }


    /**
     * Facebook's Graph server as the test plays it (the JVM's own HttpURLConnection refuses the
     * chunked GETs the SDK sends, so the test answers the SDK's https connections in-process): a
     * token per user, friends and photos, answered from the request; an unknown token gets Graph's
     * OAuth error.
     */
    static final class Graph extends URLStreamHandler {
        final Map<String, String> users = new HashMap<String, String>();
        final Map<String, List<String>> friendsOf = new HashMap<String, List<String>>();
        final List<String> photos = Collections.synchronizedList(new ArrayList<String>());
        int posts;

        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            // Only Graph hosts are answered. Any other https request fails as if there were no
            // network.
            if (!url.getHost().startsWith("graph.")) {
                throw new IOException("no network: " + url);
            }
            return new HttpURLConnection(url) {
                final ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] answer;

                @Override
                public OutputStream getOutputStream() {
                    return body;
                }

                @Override
                public int getResponseCode() throws IOException {
                    // Answered once, on first use, after the SDK has written its body.
                    // getInputStream goes through here as well, so reading the answer always comes
                    // after the body.
                    if (answer == null) {
                        try {
                            JSONObject json = answer(url.getPath(), form(url.getQuery(), body.toString("UTF-8")));
                            // An error JSON gets status 400, like Graph's own errors, and is then
                            // read through getErrorStream.
                            responseCode = json.has("error") ? 400 : 200;
                            answer = json.toString().getBytes("UTF-8");
                        } catch (JSONException e) {
                            throw new IOException(e);
                        }
                    }
                    return responseCode;
                }

                @Override
                public InputStream getInputStream() throws IOException {
                    return getResponseCode() == 200 ? new ByteArrayInputStream(answer) : null;
                }

                @Override
                public InputStream getErrorStream() {
                    // Uses the stored code. Before getResponseCode has run, the code is still -1
                    // and this returns null.
                    return responseCode == 400 ? new ByteArrayInputStream(answer) : null;
                }

                @Override
                public void connect() {
                }

                @Override
                public void disconnect() {
                }

                @Override
                public boolean usingProxy() {
                    return false;
                }
            };
        }

        /** The query's and the multipart body's fields. */
        static Map<String, String> form(String query, String body) throws IOException {
            Map<String, String> form = new HashMap<String, String>();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            // Each multipart part gives its name and its value up to the first "\r" after the
            // blank line. A binary picture part is therefore cut short, and only its presence is
            // used.
            Matcher part = Pattern.compile("name=\"([^\"]+)\"[^\\r]*\\r\\n(?:[^\\r]+\\r\\n)*\\r\\n([^\\r]*)").matcher(body);
            while (part.find()) {
                form.put(part.group(1), part.group(2));
            }
            return form;
        }

        synchronized String tokenOf(String userId) {
            for (Map.Entry<String, String> entry : users.entrySet()) {
                if (entry.getValue().equals(userId)) {
                    return entry.getKey();
                }
            }
            // A new user's token is numbered by the map size, e.g. "token-fb-ann-0". A known user
            // gets the same token back.
            String token = "token-" + userId + "-" + users.size();
            users.put(token, userId);
            return token;
        }

        synchronized void revoke(String userId) {
            // Removes only the first entry mapping to the user.
            users.values().remove(userId);
        }

        synchronized void friends(String userId, String... friends) {
            friendsOf.put(userId, Arrays.asList(friends));
        }

        synchronized String post(String userId) {
            // "fb-ann_1", "fb-ann_2", ...; the counter is never reset.
            return userId + "_" + (++posts);
        }

        synchronized JSONObject answer(String path, Map<String, String> form) throws JSONException {
            String user = users.get(form.get("access_token"));
            if (user == null) {
                return error("Invalid OAuth access token.", "OAuthException", 190);
            }
            List<String> friends = friendsOf.containsKey(user) ? friendsOf.get(user) : new ArrayList<String>();
            JSONArray data = new JSONArray();
            // Twenty-five is used when no limit is sent. A non-numeric limit throws
            // NumberFormatException.
            int limit = form.containsKey("limit") ? Integer.parseInt(form.get("limit")) : 25;
            for (String friend : friends) {
                // friends: those using the app; invitable: the others; taggable: all
                boolean usesApp = users.containsValue(friend);
                // Friends lists those using the app, invitable lists the others, and taggable
                // lists all.
                boolean listed = path.endsWith("/me/taggable_friends") || (path.endsWith("/me/friends") ? usesApp : !usesApp);
                if (data.length() < limit && listed) {
                    // The name is the id without its first three characters: "fb-bob" becomes
                    // "bob".
                    data.put(new JSONObject().put("id", friend).put("name", friend.substring(3)));
                }
            }
            if (path.endsWith("/me")) {
                return new JSONObject().put("id", user).put("name", user.substring(3));
            } else if (path.endsWith("/me/friends") || path.endsWith("/me/taggable_friends")
                    || path.endsWith("/me/invitable_friends")) {
                // total_count counts every friend, including those left out by the limit or the
                // filter.
                return new JSONObject().put("data", data).put("summary", new JSONObject().put("total_count", friends.size()));
            } else if (path.endsWith("/me/photos")) {
                photos.add(user + "|" + form.get("caption") + "|" + (form.containsKey("picture") ? "picture" : "no picture"));
                return new JSONObject().put("id", "photo-" + photos.size()).put("post_id", post(user));
            }
            // Any other path gets Graph's method error with code 100.
            return error("Unsupported request " + path, "GraphMethodException", 100);
        }

        static JSONObject error(String message, String type, int code) throws JSONException {
            return new JSONObject().put("error", new JSONObject().put("message", message).put("type", type).put("code", code));
        }
    }
}
