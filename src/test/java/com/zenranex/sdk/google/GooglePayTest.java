package com.zenranex.sdk.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zenranex.application.LJApplication;
import com.zenranex.official.sdk.db.GooglePayInfo;
import com.zenranex.official.sdk.db.MyCardPayInfo;
import com.zenranex.official.sdk.db.ZenranexSdkDbManager;
import com.zenranex.sdk.google.googleplay.IabStore;
import com.zenranex.sdk.http.HttpEngine;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import testsupport.App;
import tw.com.mycard.sdk.MyCardSDK;

@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {
    static final String SKU = "com.cyrinix.xiaobing.pay6";

    Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = App.start();
        LJApplication.loginCustom(0);
        App.settle();
    }

    @After
    public void tearDown() throws Exception {
        MyCardSDK.reset();
        App.reset(GoogleLoginTest.SINGLETONS);
    }

    /**
     * Plays the store screen the program started, as Android would: the screen runs and its
     * result goes back to the activity; with deliver false the app is gone before it comes back.
     */
    void playScreen(boolean deliver) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(
                Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class),
                started.intent).create().get();
        // With deliver false the order stays stored with no result, and the missing-order tests
        // sweep it later.
        if (deliver) {
            Intent result = shadowOf(screen).getResultIntent();
            shadowOf(activity).receiveResult(started.intent, shadowOf(screen).getResultCode(), result);
        }
        App.settle();
    }

    static List<GooglePayInfo> trans() {
        return ZenranexSdkDbManager.getInstance().selectGoogleList();
    }

    static List<MyCardPayInfo> mycard() {
        return ZenranexSdkDbManager.getInstance().selectMycardList();
    }

    static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void productListReachesUnity() throws Exception {
        LJApplication.getProductList();
        App.settle();

        JSONArray data = App.lastUnity().getJSONArray("data");
        assertEquals(9, data.length());
        // Index 1 of the nine products is the SKU under test.
        JSONObject pay6 = data.getJSONObject(1);
        assertEquals(SKU, pay6.getString("sku"));
        assertEquals("0.99", pay6.getString("priceAmountMicros"));
        assertEquals("USD", pay6.getString("priceCurrencyCode"));
    }

    @Test
    public void unpaidGooglePurchaseFailsAndKeepsTheOrderUntilTheSweep() throws Exception {
        LJApplication.LJPay(0, "self", "role1", "server1", SKU);
        App.settle();
        // The order request goes out and a row is stored before the store screen opens.
        assertEquals(SKU, App.server().received("46").get(0).getString("productid"));
        assertEquals(1, trans().size());

        playScreen(true);
        assertTrue(logged("支付失败--User canceled."));
        assertFalse("1".equals(App.lastUnity().optString("code")));
        assertTrue(App.server().received("47").isEmpty());
        // An unpaid purchase keeps its row, with an empty signature.
        assertEquals("", trans().get(0).getGoogleSignature());

        // The sweep verifies it (the server answers code 0: no purchase) and drops the user's row.
        LJApplication.doGoogleMisOrder();
        App.settle();
        // One verify request goes out for the single stored row.
        assertEquals(1, App.server().received("47").size());
        assertTrue(trans().isEmpty());
        assertFalse(logged("查漏单成功"));
    }

    @Test
    public void paidGooglePurchaseIsVerifiedAndItsRowRemoved() throws Exception {
        LJApplication.LJPay(0, "self", "role1", "server1", SKU);
        App.settle();
        IabStore.payNextPurchase();
        playScreen(true);

        JSONObject verify = App.server().received("47").get(0);
        String order = verify.getString("order");
        // The order id travels as the purchase's developer payload, and the verify request must
        // carry the same value in both places.
        assertEquals(order, new JSONObject(verify.getString("purchasedata")).getString("developerPayload"));
        JSONObject result = App.lastUnity();
        assertEquals("1", result.getString("code"));
        assertEquals(order, result.getString("order"));
        assertTrue(trans().isEmpty());
    }

    @Test
    public void missingGoogleOrderIsConsumedAndReverified() throws Exception {
        LJApplication.LJPay(0, "self", "role1", "server1", SKU);
        App.settle();
        IabStore.payNextPurchase();
        // Paid, but the result never comes back, so the row stays until the sweep.
        playScreen(false);
        assertEquals(1, trans().size());

        LJApplication.doGoogleMisOrder();
        App.settle();

        JSONObject verify = App.server().received("47").get(0);
        assertEquals(verify.getString("order"), new JSONObject(verify.getString("purchasedata")).getString("developerPayload"));
        assertTrue(trans().isEmpty());
        assertTrue(logged("查漏单成功"));
    }

    @Test
    public void unknownSkuFailsWithoutAnOrder() throws Exception {
        LJApplication.LJPay(0, "self", "role1", "server1", "com.cyrinix.xiaobing.nosuch");
        App.settle();

        assertTrue(logged("支付失败--unknown error"));
        // An unknown SKU fails before any order request, so no row is stored.
        assertTrue(App.server().received("46").isEmpty());
        assertTrue(trans().isEmpty());
    }

    @Test
    public void unpaidMyCardPurchaseFails() throws Exception {
        LJApplication.LJPay(1, "self", "role1", "server1", SKU);
        App.settle();
        assertEquals(1, mycard().size());
        // The MyCard row holds the product id sent in request "48".
        assertEquals(App.server().received("48").get(0).getString("productid"), mycard().get(0).getSku());

        playScreen(true);
        assertTrue(logged("支付失败--not paid"));
        assertTrue(App.server().received("49").isEmpty());
        // An unpaid MyCard order keeps its row, and no verify request goes out.
        assertEquals(1, mycard().size());
    }

    @Test
    public void paidMyCardPurchaseIsVerifiedAndItsRowRemoved() throws Exception {
        LJApplication.LJPay(1, "self", "role1", "server1", SKU);
        App.settle();
        MyCardSDK.payNextPayment();
        playScreen(true);

        JSONObject result = App.lastUnity();
        assertEquals("1", result.getString("code"));
        assertEquals(App.server().received("49").get(0).getString("order"), result.getString("order"));
        assertTrue(mycard().isEmpty());
    }

    @Test
    public void missingMyCardOrderIsReverified() throws Exception {
        LJApplication.LJPay(1, "self", "role1", "server1", SKU);
        App.settle();
        MyCardSDK.payNextPayment();
        playScreen(false);

        LJApplication.doGoogleMisOrder();
        App.settle();

        assertEquals(1, App.server().received("49").size());
        assertTrue(mycard().isEmpty());
        assertTrue(logged("查漏单成功"));
    }

    /** Drops, as a broken connection would, each request that names this text. */
    static void dropRequestsNaming(final String text) throws Exception {
        // The engine's private client is reached by reflection; the interceptor goes on the engine
        // that getHttpEngine returns, so every later request through that engine is checked.
        Field client = HttpEngine.class.getDeclaredField("httpClient");
        client.setAccessible(true);
        ((DefaultHttpClient) client.get(HttpEngine.getHttpEngine())).addRequestInterceptor((request, context) -> {
            // Only requests with a body are matched, so GET requests always pass.
            if (request instanceof HttpEntityEnclosingRequest
                    && EntityUtils.toString(((HttpEntityEnclosingRequest) request).getEntity()).contains(text)) {
                // An IOException here fails the request the way a broken network would.
                throw new IOException("connection reset");
            }
        });
    }

    @Test
    public void sweepsReportWhatTheyConfirmedWhateverTheOtherRecordsGet() throws Exception {
        // stored before: records of no account (NULL) that the server doesn't know, and records
        // whose requests fail
        GooglePayInfo google = new GooglePayInfo();
        google.setAccountid(null);
        MyCardPayInfo mycard = new MyCardPayInfo();
        mycard.setAccountid(null);
        // The same two objects are changed and inserted once per order, which gives four rows:
        // G-unknown, G-dropped, M-unknown and M-dropped.
        for (String order : new String[] {"unknown", "dropped"}) {
            google.setOrder("G-" + order);
            ZenranexSdkDbManager.getInstance().insertGoogle(google);
            mycard.setOrder("M-" + order);
            ZenranexSdkDbManager.getInstance().insertMyCard(mycard);
        }
        LJApplication.LJPay(0, "self", "role1", "server1", SKU);
        App.settle();
        IabStore.payNextPurchase();
        playScreen(false);
        LJApplication.LJPay(1, "self", "role1", "server1", SKU);
        App.settle();
        MyCardSDK.payNextPayment();
        playScreen(false);
        // Installed only after both purchases, so their own requests still go out; it matches only
        // the two "-dropped" orders.
        dropRequestsNaming("-dropped");

        LJApplication.doGoogleMisOrder();
        App.settle();

        // The success log lists what the sweep confirmed, even though other rows failed or were
        // unknown.
        assertTrue(logged("查漏单成功--[GooglePayInfo"));
        assertTrue(logged("查漏单成功--[MyCardPayInfo"));
        // Each kind had three rows: two inserted above and one paid. Only the paid one goes, so 3
        // - 1 = 2 remain, because the no-account rows stay whether the server did not know them or
        // their request failed.
        assertEquals(2, trans().size());
        assertEquals(2, mycard().size());
    }
}
