package com.zenranex.sdk.mycard;

import android.app.Activity;
import android.content.Intent;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.data.OverallSituation;
import com.zenranex.official.sdk.db.MyCardPayInfo;
import com.zenranex.official.sdk.db.ZenranexSdkDbManager;
import com.zenranex.official.sdk.listener.IMyCardPayListener;
import com.zenranex.official.sdk.module.LJZenranexPlugin;
import com.zenranex.sdk.utils.JoySdkLogger;

import java.util.HashMap;

import org.json.JSONObject;

import tw.com.mycard.sdk.MyCardSDK;

/**
 * MyCard payment component, loaded by class name: asks the platform for an order and its MyCard
 * auth code, keeps the order in the MyCard table, opens MyCard's payment screen, and after a paid
 * result has the platform verify the order. Orders left unverified are checked again by
 * queryMissingOrder.
 */
public class LJMyCardPay implements IMyCardPayListener {
    static final String PAY_TYPE = "mycard_pay";
    Activity activity;
    MyCardSDK mMyCardSDK;
    HashMap<String, Object> mPayParams;
    MyCardPayInfo mMyCardPayInfo;

    public LJMyCardPay(Activity act) {
        this.activity = act;
        init();
    }

    @Override
    public void init() {
        mMyCardSDK = new MyCardSDK(activity);
    }

    @Override
    public void onMyCardPay(HashMap<String, Object> params) {
        LJZenranexPlugin.getInstance().requestMyCardPayOrder(params, new LJZenranexPlugin.OrderResultCallback() {
            @Override
            public void orderResult(Boolean isSuccess, Object result) {
                try {
                    if (isSuccess) {
                        // The map now holds order, mycardauth and mycardtradeseq. The order is
                        // stored before the payment screen opens, so a payment whose result is
                        // lost can still be verified by queryMissingOrder.
                        mPayParams = (HashMap<String, Object>) result;
                        mMyCardPayInfo = savaInfo(mPayParams);
                        mMyCardSDK.startPayActivityForResult(Boolean.TRUE.equals(OverallSituation.getInstance().getTest()), (String) mPayParams.get("mycardauth"));
                    } else {
                        show(String.valueOf(result));
                    }
                } catch (Exception e) {
                    show(e.getLocalizedMessage());
                }
            }
        });
    }

    @Override
    public void queryMissingOrder(LJZenranexPlugin.PayResultCallback callback) {
        LJZenranexPlugin.getInstance().verifyCheckMyCardPay(callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != MyCardSDK.PAYMENT_REQUEST_CODE || mPayParams == null) {
            return;
        }
        final HashMap<String, Object> params = mPayParams;
        final MyCardPayInfo info = mMyCardPayInfo;
        mPayParams = null;
        mMyCardPayInfo = null;
        try {
            JSONObject result = new JSONObject(data.getStringExtra(MyCardSDK.PAYMENT_RESULT));
            JoySdkLogger.d("MyCard payment result:" + result);
            // returnCode 1 means the screen worked; payResult 3 means the trade was paid.
            if ("1".equals(result.optString("returnCode")) && "3".equals(result.optString("payResult"))) {
                LJZenranexPlugin.getInstance().verifyMyCardPay(params, new LJZenranexPlugin.PayResultCallback() {
                    @Override
                    public void onPayResult(Boolean isSuccess, Object object) {
                        Locojoyplatform.getInstance().onPayResult(isSuccess, PAY_TYPE, object);
                        if (isSuccess) {
                            ZenranexSdkDbManager.getInstance().removeMyCard(info);
                        }
                    }
                });
            } else {
                show(result.optString("returnMsg"));
            }
        } catch (Exception e) {
            show("MyCard payment result is missing");
        }
    }

    /**
     * Stores the order with the current platform token and user id.
     */
    private MyCardPayInfo savaInfo(HashMap<String, Object> param) {
        MyCardPayInfo info = new MyCardPayInfo();
        info.setOrder((String) param.get("order"));
        info.setSku((String) param.get("sku"));
        info.setMycardauth((String) param.get("mycardauth"));
        info.setMycardtradeseq((String) param.get("mycardtradeseq"));
        info.setToken(Locojoyplatform.getInstance().getToken());
        info.setAccountid(Locojoyplatform.getInstance().getUserID());
        ZenranexSdkDbManager.getInstance().insertMyCard(info);
        return info;
    }

    /**
     * Reports a failed MyCard payment with the message.
     */
    public void show(String message) {
        Locojoyplatform.getInstance().onPayResult(false, PAY_TYPE, message);
    }
}
