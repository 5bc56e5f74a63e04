/*
 * Reports game analytics by passing each IAnalytics call to the ZenranexBoss singleton along with
 * the URL from LJSdkDataApi. Session, user ID, level, charge, item, mission and custom events also
 * go to TalkingData. The constructor of the lazily built singleton runs init, which sets up
 * ZenranexBoss with the URL, channel number and device ID. init then registers a broadcast
 * receiver and an activity callback that forwards resume, pause and destroy. Timings are kept in
 * preferences: onPause subtracts a timestamp stored by onResume, and onCompleted and onFailed
 * subtract one stored by onBegin.
 */
package com.zenranex.boss;

import android.app.Activity;
import android.content.IntentFilter;
import android.util.Log;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.abstraction.IAnalytics;
import com.zenranex.sdk.adapter.ActivityCallbackAdapter;
import com.zenranex.sdk.plugin.LJSdkDataApi;
import com.zenranex.sdk.utils.AppUtils;
import com.zenranex.sdk.utils.SPUtils;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Date;
import java.util.HashMap;

/**
 * Analytics adapter that reports each event both to ZenranexBoss and to TalkingData, using the SDK
 * data URL on every call.
 */
public class ZenranexBossApi implements IAnalytics {

	ZenranexBoss mZenranexBoss;
	public static ZenranexBossApi instance;
    /**
     * Creates the instance on the first call. Because the constructor runs init, that first call
     * also initializes ZenranexBoss and registers the receiver, using LJSDK's current context as
     * the Activity.
     */
    public static ZenranexBossApi getInstance() {
		if (instance == null) {
			instance = new ZenranexBossApi();
		}

		return instance;
	}

    public ZenranexBossApi() {
        Log.d("ZenranexBossApi", "com.zenranex.boss.ZenranexBossApi");
        init(LJSDK.getInstance().getContext());
    }

	@Override
	public void init(Activity context) {
		ZenranexBoss.getInstance().init(context,
				LJSdkDataApi.getInstance().getUrl(),
                LJSdkDataApi.getInstance().getChannelNumber(),
                AppUtils.getDeviceId(context));

        registerSDKBroadcastReceiver(context);
	}

    private void registerSDKBroadcastReceiver(final Activity act) {
        System.out.println("注册广播");
        // The receiver is registered at Integer.MAX_VALUE priority for its action. The callback
        // keeps the same Activity act, so onDestroy unregisters from the Activity the receiver was
        // registered on.
        final LJBossReceiver mLJBossReceiver = new LJBossReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(mLJBossReceiver.action);
        intentFilter.setPriority(Integer.MAX_VALUE);
        act.registerReceiver(mLJBossReceiver, intentFilter);
        LJSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                System.out.println("注销广播");
                if (mLJBossReceiver != null) {
                    act.unregisterReceiver(mLJBossReceiver);
                }
            }

            @Override
            public void onResume() {
                super.onResume();
                // SDK lifecycle events are routed back into this class's own onResume and onPause,
                // using the captured Activity.
                ZenranexBossApi.this.onResume(act);
            }

            @Override
            public void onPause() {
                super.onPause();
                ZenranexBossApi.this.onPause(act);
            }
        });
        
    }


	@Override
	public void onResume(Activity context) {
		// Stores the resume time in milliseconds under pause_dur; onPause reads it to work out how
		// long the session ran.
		long loginDate = new Date().getTime();
		SPUtils.saveLong(context, "pause_dur", loginDate);
		Log.d("loginDate","onPause loginDate:"+loginDate);

        ZenranexBoss.getInstance().onResume(context,
                LJSdkDataApi.getInstance().getUrl());
        
        TalkingDataGA.onResume(context);
	}

	@Override
	public void onPause(Activity context) {
		Long loginDate = SPUtils.getLong(context, "pause_dur");
		Log.d("loginDate", "onPause loginDate:" + loginDate);
		// Example: resumed at 1,000,000 ms and paused at 1,060,000 ms gives a playTime of 60000,
		// sent as the string "60000".
		Long playTime = new Date().getTime() - loginDate;

        ZenranexBoss.getInstance().onPause(context,
                LJSdkDataApi.getInstance().getUrl(),
                String.valueOf(playTime));

        TalkingDataGA.onPause(context);
	}

    /**
     * Null until setUserId or setLevel creates a TalkingData account.
     */
    TDGAAccount mAccount;
    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

	@Override
	public void setAccount(Activity context, String accountId) {
		System.out.println("setAccount accountId:"+accountId);
        // Goes to ZenranexBoss only; the TalkingData account is created in setUserId instead.
        ZenranexBoss.getInstance().setAccount(context,
                LJSdkDataApi.getInstance().getUrl(),
                accountId);
	}

    @Override
    public void setGameServer(Activity context, String serverId) {
        ZenranexBoss.getInstance().setGameServer(context,
                LJSdkDataApi.getInstance().getUrl(),
                serverId);

        // A TalkingData account exists only after setUserId or setLevel has run; until then the
        // server goes to ZenranexBoss only.
        if (mAccount != null) {
            mAccount.setGameServer(serverId);
        }

    }



    @Override
    public void setUserId(final Activity context, final String userId, final String userName) {
        ZenranexBoss.getInstance().setUserId(context,
                LJSdkDataApi.getInstance().getUrl(),
                userId);
        System.out.println("+++ LJ boss userId:"+userId);
        // The ID is saved so setLevel can build the TalkingData account when mAccount is still
        // null. Each call replaces mAccount, and a null userName leaves the account name unset.
        SPUtils.saveString("account_Id", userId);
        mAccount = TDGAAccount.setAccount(userId);
        if (userName != null) {
            mAccount.setAccountName(userName);
        }

    }

    @Override
    public void setLevel(Activity context, String level) {
        ZenranexBoss.getInstance().setLevel(context,
                LJSdkDataApi.getInstance().getUrl(),
                level);

        if (mAccount == null) {
            mAccount = TDGAAccount.setAccount(SPUtils.getString("account_Id"));
        }
        // ZenranexBoss has already received the level by the time Integer.valueOf parses it. A
        // value such as "ten" therefore throws after that report, while "12" sets level 12.
        mAccount.setLevel(Integer.valueOf(level));
    }

    @Override
    public void setVipLevel(Activity context, String vip) {
        // VIP level and currency amount go to ZenranexBoss only.
        ZenranexBoss.getInstance().setVipLevel(context,
                LJSdkDataApi.getInstance().getUrl(),
                vip);
    }

    @Override
    public void setVirtualCurrencyAmount(Activity context, String amount, String reason) {
        ZenranexBoss.getInstance().setVirtualCurrencyAmount(context,
                LJSdkDataApi.getInstance().getUrl(),
                amount,
                reason);
    }

	@Override
	public void onChargeRequest(Activity context, String orderId, String iapId,
			String monAmnt, String monType, String realMon, String giftMon, String payType) {
		ZenranexBoss.getInstance().onChargeRequest(context,
                LJSdkDataApi.getInstance().getUrl(),
				orderId, iapId, monAmnt, monType, realMon, giftMon, payType);
		
        // TalkingData gets doubles: monAmnt as it is, and realMon plus giftMon as one sum, so "6"
        // and "0.6" give 6.6. A non-numeric string throws after ZenranexBoss was already told.
        TDGAVirtualCurrency.onChargeRequest(orderId, iapId,
                Double.valueOf(monAmnt), monType,
                Double.valueOf(realMon)+Double.valueOf(giftMon), payType);
    }

	@Override
	public void onChargeSuccess(Activity context, String orderId) {
        ZenranexBoss.getInstance().onChargeSuccess(context,
                LJSdkDataApi.getInstance().getUrl(),
                orderId);

        TDGAVirtualCurrency.onChargeSuccess(orderId);
	}

	@Override
	public void onPurchase(Activity context, String item, String number,String price) {
		ZenranexBoss.getInstance().onPurchase(context,
                LJSdkDataApi.getInstance().getUrl(),
                item, number, price);

        // For TalkingData, number must parse as an int and price as a double; "3" and "1.5" give 3
        // and 1.5.
        TDGAItem.onPurchase(item, Integer.valueOf(number), Double.valueOf(price));
	}

	@Override
	public void onUse(Activity context, String item, String number,String reason) {
        ZenranexBoss.getInstance().onUse(context,
                LJSdkDataApi.getInstance().getUrl(),
                item, number, reason);

        TDGAItem.onUse(item, Integer.valueOf(number));
	}

	@Override
	public void onBegin(Activity context, String missionId) {
		// One copy_dur key serves all missions, so a second onBegin before the first mission ends
		// moves the start time for both.
		SPUtils.saveLong(context, "copy_dur", new Date().getTime());
        ZenranexBoss.getInstance().onBegin(context,
                LJSdkDataApi.getInstance().getUrl(),
                missionId);
        TDGAMission.onBegin(missionId);
	}

	@Override
	public void onCompleted(Activity context, String missionId) {
		Long loginDate = SPUtils.getLong(context, "copy_dur");
        // Duration in ms since the last onBegin: begun at 5,000 and completed at 35,000 gives
        // "30000". Only ZenranexBoss gets the duration; TalkingData gets just the mission ID.
        Long dur = new Date().getTime()-loginDate;
        ZenranexBoss.getInstance().onCompleted(context,
                LJSdkDataApi.getInstance().getUrl(),
                missionId,
                String.valueOf(dur));
        TDGAMission.onCompleted(missionId);
	}

	@Override
	public void onFailed(Activity context, String missionId, String cause) {
		Long loginDate = SPUtils.getLong(context, "copy_dur");
        // Uses the same copy_dur timing as onCompleted, and the cause goes to both services.
        Long dur = new Date().getTime()-loginDate;
        ZenranexBoss.getInstance().onFailed(context,
                LJSdkDataApi.getInstance().getUrl(),
                missionId,
                String.valueOf(dur),
                cause);

        TDGAMission.onFailed(missionId, cause);
	}

	@Override
	public void onEvent(Activity activity, String eventId,
			HashMap<String, Object> paramMap) {
		ZenranexBoss.getInstance().onEvent(activity,
                LJSdkDataApi.getInstance().getUrl(),
                eventId, paramMap);

        // The same paramMap object is passed to both services.
        TalkingDataGA.onEvent(eventId, paramMap);
	}

}
