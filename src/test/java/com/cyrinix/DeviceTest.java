package com.cyrinix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import com.cyrinix.g6.photo.TakeCustomizeHeader;
import com.cyrinix.g6p.flight.wxapi.WXEntryActivity;
import com.cyrinix.g6p.flight.wxapi.Wechat;
import com.cyrinix.utils.AsynNetUtils;
import com.cyrinix.utils.FileUtils;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import testsupport.App;

/** The device helpers through the static calls Unity makes. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    /** What reached Unity for the given method. */
    private static List<String> unity(String method) {
        List<String> found = new ArrayList<String>();
        for (String line : App.unity()) {
            // The closing quote is part of the match, so a method name that is a prefix of another
            // does not pick up its messages.
            if (line.contains("\"method\":\"" + method + "\"")) {
                found.add(line);
            }
        }
        return found;
    }

    @After
    public void tearDown() throws Exception {
        // Wechat.api is static, so it is cleared here to keep one test's API object out of the
        // next.
        Wechat.api = null;
        App.reset();
    }

    @Test
    public void notificationAlarmPostsAndClears() throws Exception {
        LJActivity activity = App.start();
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        IULocalNotification.ShowNotification("Xiaobing", "Energy full", "Come back", 0, false, 1);
        // Sending the PendingIntent fires the alarm at once. Idling the main looper then runs what
        // it posts.
        shadowOf(am).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // A later schedule replaces the pending alarm and posts its own title, text and activity.
        IULocalNotification.ShowNotification("Xiaobing", "Daily", "Gift waits", 60, true, 2);
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        // The 60 s delay, checked against now plus 50 s, leaves 10 s for the test's own running
        // time.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + 50000);
        // A repeating notification repeats daily: 24 × 3600 × 1000 = 86,400,000 ms.
        assertEquals(86400000L, alarm.getIntervalMs());
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The first notification is still posted after the second one arrives.
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
        Notification first = shadowOf(nm).getNotification(0);
        assertEquals("Energy full", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(LJActivity.class.getName(),
                shadowOf(first.contentIntent).getSavedIntent().getComponent().getClassName());
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("Daily", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Gift waits", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(com.zenranex.xiaobing.google.R.drawable.app_icon, n.getSmallIcon().getResId());
        // The channel takes its name from the first argument.
        assertEquals("Xiaobing", nm.getNotificationChannel(n.getChannelId()).getName());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(LJGuoneiActivity.class.getName(), tap.getComponent().getClassName());
        IULocalNotification.ClearAllLocalNotification();
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    private static void jpeg(String path, int side) throws Exception {
        BufferedImage img = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        img.setRGB(1, 1, 0xff0000);
        // The camera and crop outputs may point into folders that do not exist yet, and
        // ImageIO.write does not create them.
        new File(path).getParentFile().mkdirs();
        ImageIO.write(img, "jpg", new File(path));
    }

    @Test
    public void cameraPhotoIsCroppedSavedAndCopied() throws Exception {
        LJActivity activity = App.start();
        String dir = new File(activity.getFilesDir(), "head").getPath();
        TakeCustomizeHeader.startCamera(dir, "me.jpg");
        IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // This plays the camera: an 800×800 JPEG goes where the app asked the photo to be written.
        jpeg(shot.getPath(), 800);
        // The camera result has no data Intent, because the photo is in the EXTRA_OUTPUT file.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(shot, crop.intent.getData());
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop output is written at the size the app asked for in outputX. A saved width of
        // 400 therefore shows the crop file was kept, not the 800-pixel shot.
        jpeg(out.getPath(), crop.intent.getIntExtra("outputX", 0));
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        File saved = new File(dir, "me.jpg");
        assertEquals(400, ImageIO.read(saved).getWidth());
        assertEquals(Arrays.asList("NativeObject|NativeCallback|{\"method\":\"takePicturesFinish\"}"),
                unity("takePicturesFinish"));
        // The "copy" folder does not exist before this call, so copyFile makes it.
        TakeCustomizeHeader.copyFile(saved.getPath(), dir + "/copy", "c.jpg");
        assertArrayEquals(Files.readAllBytes(saved.toPath()),
                Files.readAllBytes(new File(dir + "/copy/c.jpg").toPath()));
    }

    @Test
    public void pickedPictureIsCroppedAndCancelledPickerDoesNothing() throws Exception {
        LJActivity activity = App.start();
        TakeCustomizeHeader.startAlbum(activity.getFilesDir().getPath(), "me.jpg");
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked item is a content URI, not a file path, and is handed to the crop unchanged.
        Uri picked = Uri.parse("content://media/external/images/media/42");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, shadowOf(activity).getNextStartedActivityForResult().intent.getData());
        // A cancelled pick must start no crop and send nothing to Unity.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(unity("takePicturesFinish").isEmpty());
    }

    /** Plays WeChat: its answer to the login goes to the app's WXEntryActivity as WeChat sends it. */
    private static void wechatAnswers(Context app, int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "cyrinix_g6";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // This token key is set the way WeChat's own messages carry it, so the SDK's handler takes
        // the bundle as coming from WeChat.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // MMessageActV2.send only records an activity start. The started intent is taken and given
        // to a real WXEntryActivity here.
        Intent intent = shadowOf((android.app.Application) app).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, intent).create();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wechatLoginAnswersReachUnity() throws Exception {
        LJActivity activity = App.start();
        // WeChat is not installed on this device. login() therefore reports error -3 first, yet
        // the answers sent afterwards still each reach Unity.
        assertFalse(Wechat.isWXAppInstalled("wx123"));
        Wechat.login("wx123");
        wechatAnswers(activity.getApplicationContext(), BaseResp.ErrCode.ERR_OK, "c0de");
        // A cancel has no code; it reaches Unity as errorCode -2 with an empty message.
        wechatAnswers(activity.getApplicationContext(), BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals(Arrays.asList(
                "NativeObject|NativeCallback|{\"success\":false,\"errorCode\":-3,\"errorMessage\":\"没有安装微信\",\"method\":\"wechatlogin\"}",
                "NativeObject|NativeCallback|{\"success\":true,\"code\":\"c0de\",\"method\":\"wechatlogin\"}",
                "NativeObject|NativeCallback|{\"success\":false,\"errorCode\":-2,\"errorMessage\":\"\",\"method\":\"wechatlogin\"}"),
                unity("wechatlogin"));
    }

    @Test
    public void assetListAndHttpHelper() throws Exception {
        App.start();
        List<String> images = Arrays.asList(FileUtils.listAssetsFile("images"));
        // Listed names keep their folder prefix.
        assertTrue(images.contains("images/clock_font.png"));
        // Port 0 lets the system pick a free port.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/echo", exchange -> {
            byte[] body = (exchange.getRequestMethod() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), "UTF-8")).getBytes("UTF-8");
            // Any query string makes the server answer 500. The helper hands such a failure to its
            // callback as null.
            exchange.sendResponseHeaders(exchange.getRequestURI().getQuery() == null ? 200 : 500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/echo";
        List<String> answers = new ArrayList<String>();
        AsynNetUtils.post(url, "a=1", answers::add);
        // The wait is at most 500 × 10 ms = 5 s. The main looper is idled each round so answers
        // delivered on it arrive.
        for (int i = 0; i < 500 && answers.size() < 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The POST is awaited alone first so answers.get(0) is its answer. The two GETs may finish
        // in either order, hence containsAll.
        AsynNetUtils.get(url, answers::add);
        AsynNetUtils.get(url + "?fail", answers::add);
        for (int i = 0; i < 500 && answers.size() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        http.stop(0);
        assertEquals("POST a=1", answers.get(0));
        // "GET " with a trailing space is the echo of a GET with an empty body.
        assertTrue(answers.containsAll(Arrays.asList("GET ", null)));
    }
}
