/*
 * Receives WeChat SDK callbacks when the WeChat app returns to this app. It relies on
 * Wechat.GetApi having set Wechat.APP_ID first. handleIntent dispatches each incoming intent to
 * onReq or onResp. Share results only show a toast, while login results are rebroadcast to the
 * receiver that Wechat registers, after which the activity closes itself.
 */
package com.cyrinix.g6p.flight.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	private IWXAPI wxAPI;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxAPI = WXAPIFactory.createWXAPI(this, Wechat.APP_ID, false);
		wxAPI.registerApp(Wechat.APP_ID);
		wxAPI.handleIntent(this.getIntent(), this);
		Wechat.d("Unity","WXEntryActivity onCreate");
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it rather than the one the activity
		// started with.
		setIntent(intent);
		wxAPI.handleIntent(intent, this);
		Wechat.d("Unity","WXEntryActivity onNewIntent");	
	}
	
	@Override
	public void onReq(BaseReq req) {
		Wechat.d("Unity","WXEntryActivity onReq:"+req);
	}
 
	@Override
	public void onResp(BaseResp resp) {
		 if(resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX)
		 {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				Toast.makeText(this, "分享成功!", Toast.LENGTH_SHORT).show();
				break;
			 default:
				 break;
			}
		 }else if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH)
		 {
			 SendAuth.Resp  ar = (SendAuth.Resp)resp;
			 Wechat.d("Unity","WXEntryActivity errCode: "+ar.errCode+", code: "+ar.code);
			 // hand the auth result over to Wechat's receiver
			 Intent broadCast = new Intent();
			 broadCast.setAction(Wechat.COMMAND_SENDAUTH);
			 // Restricting the broadcast to this package keeps the auth code from reaching other
			 // apps.
			 broadCast.setPackage(getPackageName());
			 broadCast.putExtra("errCode", ar.errCode);
			 broadCast.putExtra("code", ar.code);
			 // The flag exists only from API 12, hence the version check.
			 if(Build.VERSION.SDK_INT >= 12) {
				 broadCast.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			 }
			 WXEntryActivity.this.sendBroadcast(broadCast);
		 }
		// Runs for every response type, closing the activity once the callback is handled.
		this.finish();
	}
}
