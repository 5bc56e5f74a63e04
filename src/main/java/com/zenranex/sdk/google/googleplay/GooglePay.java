/*
 * Drives Google Play in-app purchases for the SDK through one IabHelper, whose setup starts when
 * the object is built. A purchase runs in stages. pay checks Play Services and looks up the
 * product's price. The plugin then creates a server order, and mGoogleOrderResultCallback hands it
 * to payInGoogle, which stores a local record, launches the purchase, consumes it and asks the
 * server to verify it. The host activity must forward its results to onActivityResult, or the
 * purchase listener never fires. queryMissingOrder settles purchases that are owned but not
 * consumed, and querySkus lists product prices as JSON.
 */
package com.zenranex.sdk.google.googleplay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.db.GooglePayInfo;
import com.zenranex.official.sdk.db.ZenranexSdkDbManager;
import com.zenranex.official.sdk.listener.PayQuerySkuDetailsFinishedListener;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.sdk.utils.JoySdkLogger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every purchase, query and result call goes through the single helper created in init, so the
 * instance that launched a purchase must also be the one that receives onActivityResult.
 */
public class GooglePay {
    static final String TAG = "GooglePay";
    /**
     * Used for Play Services checks, error and alert dialogs, the purchase flow and runOnUiThread
     * in queryMissingOrder.
     */
    Activity activity;
    /**
     * Created in init. Only onActivityResult and the setup callback check it for null before use.
     */
    IabHelper mHelper;

    /**
     * Building the object immediately starts asynchronous billing setup, so setup may still be
     * running when the first call arrives.
     */
    public GooglePay(Activity act) {
        this.activity = act;
        init();
    }

    /**
     * Setup completes asynchronously. On success the listener only logs. A failed result is
     * reported to the platform as a pay failure through complain. If creating the helper or
     * starting setup throws, the catch logs a troubleshooting checklist instead.
     */
    public void init() {
        try {
            mHelper = new IabHelper(activity, "");
            mHelper.enableDebugLogging(false);
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    Log.d(TAG, "Setup finished.");
                    if (!result.isSuccess()) {
                        complain("Problem setting up in-app billing: " + result);
                        return;
                    } else if (mHelper == null)
                        complain("Google initialization data loss");
                    else {
                        Log.d(TAG, "Setup successful. Querying inventory.");
                        Log.d("JoySdk", "谷歌支付系统初始化成功");
                    }
                }
            });

        } catch (Exception e) {
            // No failure result is sent to the platform on this path; only the checklist is
            // logged.
            initPrintLog();
            e.printStackTrace();
        }
    }

    /**
     * Logs seven device and account checks through the SDK logger. payPrintLog repeats them and
     * adds an eighth about product configuration in the console.
     */
    public void initPrintLog() {
        JoySdkLogger.d("谷歌支付系统初始化失败，请检查如下情况：");
        JoySdkLogger.d("1. 请检查手机上是否有谷歌框架（可以查看是否有谷歌商店）");
        JoySdkLogger.d("2. 请检查手机上是否有谷歌账号（可以进入谷歌商店看是否有账号）");
        JoySdkLogger.d("3. 请检查谷歌账号是否能够支付（可以进入谷歌商店看是否有能花钱购买的app）");
        JoySdkLogger.d("4. 请检查谷歌账号是否是测试账号（去谷歌后台查看）");
        JoySdkLogger.d("5. 请检查谷歌账号是接收了测试邀请（去谷歌后台获取测试邀请链接打开）");
        JoySdkLogger.d("6. 请检查APK签名是否与提交给谷歌的APK相同");
        JoySdkLogger.d("7. 请检查APK VersionCode是否与提交给谷歌的APK相同");

    }


    /**
     * Writes directly to the JoySdk log tag rather than through the SDK logger. payInGoogle calls
     * it when launching a purchase throws.
     */
    public void payPrintLog() {
        Log.d("JoySdk", "获取谷歌后台配置的商品信息失败");
        Log.d("JoySdk", "请检查如下情况：");
        Log.d("JoySdk", "1. 请检查手机上是否有谷歌框架（可以查看是否有谷歌商店）");
        Log.d("JoySdk", "2. 请检查手机上是否有谷歌账号（可以进入谷歌商店看是否有账号）");
        Log.d("JoySdk", "3. 请检查谷歌账号是否能够支付（可以进入谷歌商店看是否有能花钱购买的app）");
        Log.d("JoySdk", "4. 请检查谷歌账号是否是测试账号（去谷歌后台查看）");
        Log.d("JoySdk", "5. 请检查谷歌账号是接收了测试邀请（去谷歌后台获取测试邀请链接打开）");
        Log.d("JoySdk", "6. 请检查APK签名是否与提交给谷歌的APK相同");
        Log.d("JoySdk", "7. 请检查APK VersionCode是否与提交给谷歌的APK相同");
        Log.d("JoySdk", "8. 请检查是否在谷歌后台正确配置了商品");
    }


    /**
     * Logs the message as an error, then reports it to the platform as a failed payment. This
     * means setup problems and a lost helper reach the game as a pay failure.
     */
    void complain(String message) {
        Log.e(TAG, "**** TrivialDrive Error: " + message);
        show(message);
    }

    /**
     * Builds a modal dialog whose single OK button only dismisses it, because its listener is
     * null. Creating a dialog from the activity requires the UI thread.
     */
    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(activity);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    /**
     * Expects string values under sku, self, roleid, channelid and serverid. When Play Services is
     * unavailable, the only feedback is the error dialog or log from checkGooglePlayService.
     */
    public void pay(final HashMap<String, Object> map) {
        if (checkGooglePlayService()) {
            querySkuDetailsAsync((String) map.get("sku"), new PayQuerySkuDetailsFinishedListener() {
                @Override
                public void onQuerySkuDetailsFinishedListener(Boolean isSuccess, Object skuDetails) {
                    System.out.println("skuDetails:" + skuDetails);
                    try {
                        // A failed query passes a message string instead of a list. Casting that
                        // string to List throws, and the catch reports "unknown error" through
                        // show.
                        List<SkuDetails> list = (List<SkuDetails>) skuDetails;
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        BigDecimal mFloat;
                        for (SkuDetails skudetail : list) {
                            // The query was made for this SKU alone. Each matching entry requests
                            // one server order.
                            if (skudetail.mSku.equals(map.get("sku"))) {
                                // Converts micro-units to a decimal price. For example, 1990000
                                // divided by 1000000 gives 1.99, and 1000000 gives 1. The divisor
                                // is a power of ten, so the exact BigDecimal division always
                                // terminates and never throws.
                                mFloat = new BigDecimal(skudetail.getPriceAmountMicros()).divide(new BigDecimal(1000000));
                                JoySdkLogger.d(" 查询到商品详细信息:" + skudetail.toString());
                                // The server order request carries the decimal price, the currency
                                // code and the caller's routing fields. Its callback,
                                // mGoogleOrderResultCallback, continues the purchase in
                                // payInGoogle.
                                params.put("sku", (String) map.get("sku"));
                                params.put("priceAmountMicros", mFloat.toString());
                                params.put("priceCurrencyCode", skudetail.getPriceCurrencyCode());
                                params.put("self", (String) map.get("self"));
                                params.put("roleid", (String) map.get("roleid"));
                                params.put("channelid", (String) map.get("channelid"));
                                params.put("serverid", (String) map.get("serverid"));
                                LJZenranexPlugin.getInstance().requestGooglePayOrder(params, mGoogleOrderResultCallback);
                                JoySdkLogger.d("querySkuDetailsAsync(String sku):" + mFloat.toString());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        show("unknown error");
                    }
                }
            });

        }
    }

    /**
     * Google商店支付功能
     *
     * @param param 参数
     */
    public void payInGoogle(final HashMap<String, Object> param) {
        // Expects the map from the server order step, holding sku, order, price and currency. The
        // local record is inserted before the purchase launches, so a purchase that is interrupted
        // can later be matched by queryMissingOrder.
        try {
            final GooglePayInfo mGooglePayInfo = savaInfo(param);
            final String sku = (String) param.get("sku");
            final String order = (String) param.get("order");
            // Request code 10001 must equal the code onActivityResult filters on. With any other
            // code the result never reaches the helper, and this listener is not called.
            int rc = 10001;
            // The server order id is passed as the developer payload. Google returns it with the
            // purchase, which lets the callback tie the purchase to the stored record.
            mHelper.launchPurchaseFlow(activity, sku, rc, new IabHelper.OnIabPurchaseFinishedListener() {
                public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                    JoySdkLogger.d("IabResult:" + result.getResponse());
                    if (result.isFailure()) {
                        JoySdkLogger.d("JoySdk", "Purchase finished: " + result + ", purchase: " + purchase);
                        JoySdkLogger.d("JoySdk, 谷歌支付失败, 原因:" + result.getMessage());
                        show(result.getMessage());
                    } else if (purchase.getSku().equals(sku)) {
                        JoySdkLogger.d("JoySdk, 谷歌支付启动成功, 支付信息：" + purchase.getOriginalJson() + ",order: " + purchase.getDeveloperPayload());
                        try {
                            String googleOrder = purchase.getOrderId();
                            String googleSignature = purchase.getSignature();
                            String googlePurchaseData = purchase.getOriginalJson();
                            String order = purchase.getDeveloperPayload();

                            // The stored record is updated only when the returned payload equals
                            // its order. The signature and purchase JSON are added to param either
                            // way, because server verification reads them from there.
                            if (mGooglePayInfo.getOrder().equals(order)) {
                                mGooglePayInfo.setGoogleOrder(googleOrder);
                                mGooglePayInfo.setGooglePurchaseData(googlePurchaseData);
                                mGooglePayInfo.setGoogleSignature(googleSignature);
                                ZenranexSdkDbManager.getInstance().updateGoogle(mGooglePayInfo);
                            }
                            param.put("googleSignature", googleSignature);
                            param.put("googlePurchaseData", googlePurchaseData);
                        } catch (Exception e) {
                            // A failure while reading the purchase reports failure and returns
                            // before consuming. The purchase stays owned, so queryMissingOrder can
                            // still find it.
                            show(e.getLocalizedMessage());
                            return;
                        }

                        // Consuming lets the SKU be bought again. Server verification runs only
                        // after a successful consume; a failed consume reports its message and
                        // stops.
                        mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                            public void onConsumeFinished(Purchase purchase, IabResult result) {
                                if (result.isSuccess()) {
                                    JoySdkLogger.d(" 商品在谷歌消费成功");
                                    LJZenranexPlugin.getInstance().verifyGooglePay(param, new LJZenranexPlugin.PayResultCallback() {
                                        @Override
                                        public void onPayResult(Boolean isSuccess, Object result) {
                                            // The server verdict is passed to the platform
                                            // unchanged. The local record is deleted only on
                                            // success, so a failed verification leaves it in the
                                            // database.
                                            Locojoyplatform.getInstance().onPayResult(isSuccess, "google_pay", result);
                                            if (isSuccess) {
                                                ZenranexSdkDbManager.getInstance().removeGoogle(mGooglePayInfo);
                                            }
                                        }
                                    });
                                } else {
                                    JoySdkLogger.d(" 商品在谷歌消费失败，原因：" + result.getMessage());
                                    show(result.getMessage());
                                }
                            }
                        });
                    }
                }
            }, order);
        } catch (Exception e) {
            // Exceptions while saving or launching only print and log the checklist; the platform
            // receives no result here.
            e.printStackTrace();
            payPrintLog();
        }
    }

    /**
     * 支付失败
     *
     * @param message
     */
    public void show(String message) {
        // Reports a failed payment to the platform, using the channel name google_pay and the
        // message as the result. complain, pay and the purchase callbacks all report through here.
        Locojoyplatform.getInstance().onPayResult(false, "google_pay", message);
    }

    /**
     * Answers the listener with false and a message when Play Services is unavailable, the query
     * fails, no product comes back, or a step throws. Otherwise it answers with true and the raw
     * SkuDetails list, so callers must check the flag before casting.
     */
    public void querySkuDetailsAsync(String sku, final PayQuerySkuDetailsFinishedListener mListener) {
        JoySdkLogger.e(" querySkuDetailsAsync "+ sku);
        try {
            if (!checkGooglePlayService()) {
                // Answers at once, without touching the helper.
                mListener.onQuerySkuDetailsFinishedListener(false, "Google framework can not be used");
                return;
            }
            ArrayList<String> skus = new ArrayList<String>();
            // The helper takes a list, so the single SKU is wrapped. The query type inapp covers
            // one-time products, not subscriptions.
            skus.add(sku);

            mHelper.querySkuDetailsAsync(skus, "inapp", new IabHelper.QuerySkuDetailsFinishedListener() {
                @Override
                public void onQuerySkuDetailsFinished(IabResult result, List<SkuDetails> skuDetails) {
                    System.out.println("查询某一个商品的价格信息:" + skuDetails);
                    if (result.isFailure()) {
                        JoySdkLogger.e(" 查询商品详细信息失败，原因: " + result.getMessage());
                        mListener.onQuerySkuDetailsFinishedListener(false, result.getMessage());
                    } else if (result.isSuccess()) {
                        // An empty list means Google returned no product for this SKU. It is
                        // reported as failure along with the result message.
                        if (skuDetails.size() == 0) {
                            JoySdkLogger.e("查询商品详细信息失败，谷歌后台没有配置商品");
                            mListener.onQuerySkuDetailsFinishedListener(false, result.getMessage());
                        } else {
                            mListener.onQuerySkuDetailsFinishedListener(true, skuDetails);

                        }
                    }
                }
            });
        } catch (Exception e) {
            mListener.onQuerySkuDetailsFinishedListener(false, e.getLocalizedMessage());
        }
    }

    /**
     * Builds the record from the order map plus the platform's current token and user id, and
     * inserts it before the purchase starts. payInGoogle keeps the returned object so it can later
     * update and delete that same record.
     */
    private GooglePayInfo savaInfo(HashMap<String, Object> param) {
        String priceCurrencyCode = (String) param.get("priceCurrencyCode");
        String priceAmountMicros = (String) param.get("priceAmountMicros");
        String sku = (String) param.get("sku");
        String order = (String) param.get("order");

        GooglePayInfo mGooglePayInfo = new GooglePayInfo();
        mGooglePayInfo.setOrder(order);
        mGooglePayInfo.setPriceAmountMicros(priceAmountMicros);
        mGooglePayInfo.setPriceCurrencyCode(priceCurrencyCode);
        mGooglePayInfo.setSku(sku);
        mGooglePayInfo.setToken(Locojoyplatform.getInstance().getToken());
        mGooglePayInfo.setAccountid(Locojoyplatform.getInstance().getUserID());

        ZenranexSdkDbManager.getInstance().insertGoogle(mGooglePayInfo);
        return mGooglePayInfo;
    }

    /**
     * Returns true only for SUCCESS. A user-recoverable status shows Google's own error dialog
     * with request code 0, which onActivityResult ignores. Unrecoverable statuses are logged, and
     * any exception leaves the result false.
     */
    public Boolean checkGooglePlayService() {
        Boolean isGooglePlayService = false;
        try {
            int statusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
            if (statusCode == ConnectionResult.SUCCESS) {
                isGooglePlayService = true;
            } else if (GooglePlayServicesUtil.isUserRecoverableError(statusCode)) {
                final int code = statusCode;
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(
                        code,
                        activity,
                        0);
                dialog.show();
                isGooglePlayService = false;
            } else {
                JoySdkLogger.e("Unrecoverable Play Services error");
                isGooglePlayService = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isGooglePlayService;
    }

    /**
     * The host activity must call this from its own onActivityResult. Only request code 10001, the
     * one payInGoogle uses, is passed to the helper, and exceptions from the helper are printed
     * and swallowed.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (mHelper == null) {
            // A missing helper is reported as a pay failure, so the game still gets an answer.
            complain("Google initialization data loss");
            return;
        }
        int rc = 10001;
        if (requestCode == rc) {
            try {
                mHelper.handleActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 查询谷歌已购买未消费的商品，消费后到平台补单验证
     */
    public void queryMissingOrder(final ArrayList<String> skus, final LJZenranexPlugin.PayResultCallback callback) {
        // Posts the inventory query to the UI thread. For each requested SKU it copies Google's
        // price and purchase data into a record and updates the database when a stored order
        // exists. It collects the owned purchases, consumes them, and then asks the server to
        // settle pending orders through verifyCheckGooglePay.
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                        @Override
                        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                            JoySdkLogger.d("inventory:" + inventory.getAllOwnedSkus());
                            if (!result.isFailure()) {
                                JoySdkLogger.d("JoySdk, 查询在谷歌购买的商品成功");
                                List<Purchase> purchases = new ArrayList<>();
                                for (String sku : skus) {
                                    // A new record is built per SKU. Price fields are filled only
                                    // when Google returned details, and purchase fields only when
                                    // the SKU is owned.
                                    GooglePayInfo trans = new GooglePayInfo();

                                    if (inventory.hasDetails(sku)) {
                                        SkuDetails detail = inventory.getSkuDetails(sku);
                                        Log.d("JoySdk", detail.toString());
                                        trans.setSku(detail.getSku());
                                        // Same micro-unit conversion as in pay; for example,
                                        // 990000 becomes 0.99.
                                        trans.setPriceAmountMicros(new BigDecimal(detail.getPriceAmountMicros()).divide(new BigDecimal(1000000)).toString());
                                        trans.setPriceCurrencyCode(detail.getPriceCurrencyCode());
                                        JoySdkLogger.d("JoySdk, 在谷歌查询到的已经购买的商品信息：" + detail.toString());
                                    }

                                    if (inventory.hasPurchase(sku)) {
                                        Purchase purchase = inventory.getPurchase(sku);
                                        JoySdkLogger.d("JoySdk, 在谷歌已经购买的商品，需要去平台验证的信息：" + purchase.getOriginalJson());

                                        trans.setGoogleOrder(purchase.getOrderId());
                                        trans.setGoogleSignature(purchase.getSignature());
                                        // The developer payload holds the server order id set by
                                        // payInGoogle, so it serves as the order key for the
                                        // database lookup.
                                        trans.setOrder(purchase.getDeveloperPayload());
                                        trans.setGooglePurchaseData(purchase.getOriginalJson());
                                        purchases.add(purchase);

                                        GooglePayInfo info = ZenranexSdkDbManager.getInstance().selectGoogle(trans);
                                        JoySdkLogger.d("查漏单功能---查询存储数据：" + info);
                                        // A stored record is overwritten with Google's data only
                                        // when one exists with a non-empty order. Owned SKUs
                                        // without a stored order are still consumed, but nothing
                                        // is saved for them.
                                        if (!TextUtils.isEmpty(info.getOrder())) {
                                            ZenranexSdkDbManager.getInstance().updateGoogle(trans);
                                        }
                                    }
                                }

                                // With nothing to consume, the server check still runs, so the
                                // callback is still handled.
                                if (purchases.size() == 0) {
                                    LJZenranexPlugin.getInstance().verifyCheckGooglePay(callback);
                                    return;
                                }

                                // The listener ignores per-purchase results. Verification runs
                                // once, after all consumes finish, whatever their outcome.
                                mHelper.consumeAsync(purchases, new IabHelper.OnConsumeMultiFinishedListener() {
                                    @Override
                                    public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
                                        JoySdkLogger.d(" 商品在谷歌消费成功");
                                        LJZenranexPlugin.getInstance().verifyCheckGooglePay(callback);
                                    }
                                });

                            } else {
                                // On a failed inventory query this path only logs; neither the
                                // server check nor the callback runs.
                                JoySdkLogger.d("JoySdk, 查询在谷歌购买的商品失败, 原因:" + result.getMessage());
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // If posting the task throws, the server check runs without consuming anything.
            LJZenranexPlugin.getInstance().verifyCheckGooglePay(callback);
        }
    }


    public void querySkus(final ArrayList<String> skus, final PayQuerySkuDetailsFinishedListener mListener) {
        try {
            // Queries several SKUs and answers with true and a JSONArray. It answers with false
            // and a message if the query fails, returns no products, or building the array throws.
            // Unlike querySkuDetailsAsync, it does not check Play Services first.
            mHelper.querySkuDetailsAsync(skus, "inapp", new IabHelper.QuerySkuDetailsFinishedListener() {
                @Override
                public void onQuerySkuDetailsFinished(IabResult result, List<SkuDetails> skuDetails) {
                    try {
                        System.out.println("查询所有商品的信息:" + skuDetails);
                        if (result.isFailure()) {
                            mListener.onQuerySkuDetailsFinishedListener(false, result.getMessage());
                        } else {
                            if (skuDetails.size() == 0) {
                                JoySdkLogger.d("查询商品详细信息失败，谷歌后台没有配置商品");
                                mListener.onQuerySkuDetailsFinishedListener(false, result.getMessage());
                            } else {
                                BigDecimal mFloat;
                                JSONArray objArr = new JSONArray();
                                for (SkuDetails skudetail : skuDetails) {
                                    // The JSON field priceAmountMicros holds the decimal amount,
                                    // not micros; for example, 4990000 becomes 4.99.
                                    mFloat = new BigDecimal(skudetail.getPriceAmountMicros()).divide(new BigDecimal(1000000));
                                    JoySdkLogger.d("JoySdk, 获得谷歌后台配置的商品:" + skudetail.toString());
                                    JSONObject infObj = new JSONObject();
                                    infObj.put("sku", skudetail.getSku());
                                    infObj.put("price", skudetail.getPrice());
                                    infObj.put("title", skudetail.getTitle());
                                    infObj.put("type", skudetail.getType());
                                    infObj.put("priceAmountMicros", mFloat.toString());
                                    infObj.put("priceCurrencyCode", skudetail.getPriceCurrencyCode());
                                    objArr.put(infObj);
                                }
                                mListener.onQuerySkuDetailsFinishedListener(true, objArr);
                            }
                        }
                    } catch (Exception e) {
                        mListener.onQuerySkuDetailsFinishedListener(false, e.getLocalizedMessage());
                    }
                }
            });
        } catch (Exception e) {
            // If starting the query throws, the listener gets the exception message and the
            // eight-point checklist is logged.
            e.printStackTrace();
            mListener.onQuerySkuDetailsFinishedListener(false, e.getLocalizedMessage());
            Log.d("JoySdk", "获取谷歌后台配置的商品列表失败");
            Log.d("JoySdk", "请检查如下情况：");
            Log.d("JoySdk", "1. 请检查手机上是否有谷歌框架（可以查看是否有谷歌商店）");
            Log.d("JoySdk", "2. 请检查手机上是否有谷歌账号（可以进入谷歌商店看是否有账号）");
            Log.d("JoySdk", "3. 请检查谷歌账号是否能够支付（可以进入谷歌商店看是否有能花钱购买的app）");
            Log.d("JoySdk", "4. 请检查谷歌账号是否是测试账号（去谷歌后台查看）");
            Log.d("JoySdk", "5. 请检查谷歌账号是接收了测试邀请（去谷歌后台获取测试邀请链接打开）");
            Log.d("JoySdk", "6. 请检查APK签名是否与提交给谷歌的APK相同");
            Log.d("JoySdk", "7. 请检查APK VersionCode是否与提交给谷歌的APK相同");
            Log.d("JoySdk", "8. 请检查是否在谷歌后台正确配置了商品");
        }
    }

    /**
     * Continues a purchase once the server has created an order. On success the result map goes to
     * payInGoogle, which reads sku, order, price and currency from it. On failure, or if the cast
     * throws, the message is reported through show.
     */
    LJZenranexPlugin.OrderResultCallback mGoogleOrderResultCallback = new LJZenranexPlugin.OrderResultCallback() {
        @Override
        public void orderResult(Boolean isSuccess, Object result) {
            try {
                if (isSuccess) {
                    HashMap<String, Object> mHashMap = (HashMap<String, Object>) result;

                    payInGoogle(mHashMap);
                } else {
                    show(result.toString());
                }
            } catch (Exception e) {
                show(e.getLocalizedMessage());
            }
        }
    };

}
