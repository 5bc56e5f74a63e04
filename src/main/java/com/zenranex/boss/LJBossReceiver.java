/*
 * Listens for the com.zenranex.sdk.boss broadcast and passes charge events on to TalkingData
 * virtual-currency tracking. The int extra type picks the call: 1 sends a charge request built
 * from the order, iapId, monAmnt, monType, realMon and payType extras, and 2 sends a charge
 * success for the order extra.
 */
package com.zenranex.boss;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tendcloud.tenddata.TDGAVirtualCurrency;

public class LJBossReceiver extends BroadcastReceiver {
	String action="com.zenranex.sdk.boss";
	String orderRequestAction="com.zenranex.sdk.boss.onChargeRequest";
	String orderAction="com.zenranex.sdk.boss.onChargeSuccess";
	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("LJBossReceiver---------------:"+intent.getExtras());
		if (action.equals(intent.getAction())){
			//类型 1:订单请求,2订单完成
			int type=intent.getIntExtra("type", 0);
			// A missing type extra reads as 0, which matches neither branch, so the broadcast is
			// ignored.
			if (1==type){
				String orderId = intent.getStringExtra("order");
				String iapId = intent.getStringExtra("iapId");
				// Missing amount extras read as 0.
				double monAmnt = intent.getDoubleExtra("monAmnt", 0);
				String monType = intent.getStringExtra("monType");
				double realMon = intent.getDoubleExtra("realMon", 0);
				String payType = intent.getStringExtra("payType");
				TDGAVirtualCurrency.onChargeRequest(orderId, iapId, monAmnt, monType, realMon, payType);
			}else	if (2==type){
				String orderId = intent.getStringExtra("order");
				TDGAVirtualCurrency.onChargeSuccess(orderId);
			}
		}
	}

}
