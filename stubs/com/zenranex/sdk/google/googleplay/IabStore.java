package com.zenranex.sdk.google.googleplay;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for Google Play's billing side (the store can't be had here): the catalogue comes
 * from the data file it ships (assets/iab_skus.json), and it keeps the purchases the user owns
 * and has not consumed. A purchase is UNPAID: its screen ({@link IabStoreActivity}) answers
 * "canceled" unless a test has called {@link #payNextPurchase()}.
 */
public class IabStore {
    static final String CATALOGUE = "iab_skus.json";
    static final String EXTRA_SKU = "sku", EXTRA_PAYLOAD = "developerPayload", EXTRA_TYPE = "itemType";

    private static IabStore instance;

    private final Context context;
    final Map<String, String> catalogue = new LinkedHashMap<String, String>();
    /**
     * Held in memory only, unlike Google Play, so owned purchases are lost when the process ends.
     */
    final Map<String, Purchase> owned = new LinkedHashMap<String, Purchase>();
    private boolean nextPaid;

    private IabStore(Context context) throws Exception {
        this.context = context.getApplicationContext();
        InputStream in = this.context.getAssets().open(CATALOGUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        JSONArray products = new JSONArray(out.toString("UTF-8"));
        for (int i = 0; i < products.length(); i++) {
            JSONObject product = products.getJSONObject(i);
            catalogue.put(product.getString("productId"), product.toString());
        }
    }

    static synchronized IabStore get(Context context) throws Exception {
        if (instance == null) {
            instance = new IabStore(context);
        }
        return instance;
    }

    /** Called by a test only: the next purchase screen takes the payment. */
    public static synchronized void payNextPurchase() {
        if (instance == null) {
            throw new IllegalStateException("store not set up");
        }
        instance.nextPaid = true;
    }

    Intent buyIntent(String sku, String itemType, String developerPayload) {
        return new Intent(context, IabStoreActivity.class)
                .putExtra(EXTRA_SKU, sku)
                .putExtra(EXTRA_TYPE, itemType)
                .putExtra(EXTRA_PAYLOAD, developerPayload);
    }

    /** The purchase screen's answer: a paid purchase is owned from then on. */
    synchronized Intent buy(String sku, String itemType, String developerPayload) throws Exception {
        Intent answer = new Intent();
        if (!nextPaid) {
            answer.putExtra(IabHelper.RESPONSE_CODE, IabHelper.BILLING_RESPONSE_RESULT_USER_CANCELED);
            return answer;
        }
        nextPaid = false;
        JSONObject json = new JSONObject();
        json.put("orderId", "GPA." + UUID.randomUUID().toString().substring(0, 18));
        json.put("packageName", context.getPackageName());
        json.put("productId", sku);
        json.put("purchaseTime", System.currentTimeMillis());
        json.put("purchaseState", 0);
        json.put("developerPayload", developerPayload);
        json.put("purchaseToken", UUID.randomUUID().toString());
        String data = json.toString();
        // This is only a SHA-256 digest of the data, not an RSA signature as Google Play gives.
        String signature = Base64.encodeToString(MessageDigest.getInstance("SHA-256")
                .digest(data.getBytes("UTF-8")), Base64.NO_WRAP);
        owned.put(sku, new Purchase(itemType, data, signature));
        answer.putExtra(IabHelper.RESPONSE_CODE, IabHelper.BILLING_RESPONSE_RESULT_OK);
        answer.putExtra(IabHelper.RESPONSE_INAPP_PURCHASE_DATA, data);
        answer.putExtra(IabHelper.RESPONSE_INAPP_SIGNATURE, signature);
        return answer;
    }
}
