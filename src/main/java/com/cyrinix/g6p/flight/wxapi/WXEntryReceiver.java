package com.cyrinix.g6p.flight.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the auth result that WXEntryActivity broadcasts and hands it to Wechat.loginFinish.
 */
public class WXEntryReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing errCode reads as 0. The code may be null, and loginFinish always gets null as
		// its third argument here.
		int errCode = intent.getIntExtra("errCode", 0);
		String code = intent.getStringExtra("code");
		Wechat.d("Unity", "WXEntryReceiver errCode: " + errCode + ", code: " + code);
		Wechat.loginFinish(errCode, code, null);
	}
}
