/*
 * Application subclass that installs MultiDex and passes the application attach, create and
 * configuration-change callbacks to the LJSDK singleton. It also offers static bridge methods,
 * logged under the Unity tag, that turn integer codes into LJ SDK login, bind, logout, SKU query,
 * missing-order query and payment calls. Login and bind types use the LJ_Haiwai_ constants, while
 * LJPay picks its pay type from 0 or 1. The helpers reach the SDK through getInstance singletons,
 * and ljBind also goes through the static MainActivity.mainActivity, which must be set before it
 * runs.
 */
package com.zenranex.application;

import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.cyrinix.MainActivity;
import com.cyrinix.MainApplication;
import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.plugin.LJPayAPI;
import com.zenranex.sdk.plugin.LJSdkDataApi;
import com.zenranex.sdk.plugin.LJUserAPI;

import java.util.ArrayList;
import java.util.HashMap;

public class LJApplication extends MainApplication {

    /**
     * Integer codes that callers pass to loginCustom and ljBind. In this class only 0, 2 and 4 map
     * to an SDK channel name.
     */
    static final int LJ_Haiwai_Guest = 0;
    static final int LJ_Haiwai_GoogleGame = 1;
    static final int LJ_Haiwai_GooglePlus =2 ;
    static final int LJ_Haiwai_GoogleAuth = 3;
    static final int LJ_Haiwai_Facebook = 4;
    static final int LJ_Haiwai_IOSGameconter = 5;

    /**
     *  must execute init method firstly in  Application.onCreate
     *  类似于AndroidManifest.xml中Application的onCreate方法,跟随应用启动的时候执行
     *  此方法不可去掉;
     */
	@SuppressWarnings("unused")
	@Override
	public void onCreate() {
        super.onCreate();
        //跟随应用启动而执行，用于初始化
        LJSDK.getInstance().onAppCreate(this);
	}

		
	@SuppressWarnings("unused")
	@Override
	protected void attachBaseContext(Context base) {
		// MultiDex.install needs the base context already attached, so it follows
		// super.attachBaseContext. It comes before the SDK call so that classes in secondary dex
		// files can load when LJSDK runs.
		super.attachBaseContext(base);
		/* 此处为厂商自己添加 */
		MultiDex.install(this);
		
		/* 此处为SDK方法调 */
		LJSDK.getInstance().onAppAttachBaseContext(this, base);
	}	
	
	@SuppressWarnings("unused")
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		 /* 此处为厂商自己添加 */
		
		/* 此处为SDK方法调 */
		//屏幕旋转时调用此方法
		LJSDK.getInstance().onAppConfigurationChanged(this, newConfig);
	}
	
	/*
	 * 参数type:FaceBook——4，Google——2
	 */
        
    public static void ljBind(final int type){
    	// Binding is posted to the UI thread of MainActivity.mainActivity, so the call returns at
    	// once, and a null mainActivity throws here. Type 4 binds facebook and type 2 binds
    	// google_plus; any other type posts a Runnable that does nothing.
    	MainActivity.mainActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (type == LJ_Haiwai_Facebook) {
					LJUserAPI.getInstance().bindCustom("facebook");
				}else if (type == LJ_Haiwai_GooglePlus) {
					LJUserAPI.getInstance().bindCustom("google_plus");
				}
			}
		});
        
    }
        public static void loginCustom(int loginTyp) {
        	// Unlike ljBind, this runs on the caller's thread. For example, 0 logs in with quick,
        	// 2 with google_plus and 4 with facebook, while 1, 3 or 5 only write the log line.
        	Log.i("Unity", "发送登录sdk请求,loginTyp: " + loginTyp);
        	if (loginTyp == LJ_Haiwai_Guest) LJUserAPI.getInstance().loginCustom("quick");
        	else if (loginTyp == LJ_Haiwai_GooglePlus) LJUserAPI.getInstance().loginCustom("google_plus");
        	else if (loginTyp == LJ_Haiwai_Facebook) {LJUserAPI.getInstance().loginCustom("facebook"); }
        }
        
        public static void getProductList()
    	{
    		// Returns without querying when the pay plugin has no instance. Otherwise it asks for
    		// the nine listed SKUs, with null as the first argument.
    		if (null==LJPayAPI.getInstance())return;
    		
    		  
    		    ArrayList<String> skus = new ArrayList<String>();
    	        skus.add("com.cyrinix.xiaobing.pay1");
    	        skus.add("com.cyrinix.xiaobing.pay6");
    	        skus.add("com.cyrinix.xiaobing.pay30");
    	        skus.add("com.cyrinix.xiaobing.pay68");
    	        skus.add("com.cyrinix.xiaobing.pay128");
    	        skus.add("com.cyrinix.xiaobing.pay328");
    	        skus.add("com.cyrinix.xiaobing.pay648");
    	        skus.add("com.cyrinix.xiaobing.paygift30");
    	        skus.add("com.cyrinix.xiaobing.paygift68");
    	        LJPayAPI.getInstance().querySkus(null, skus);
    		
    	}
    	/**
    	 * 发送登出请求
    	 */
    	
        public static void loginOut(int logoutTyp) {
        	// logoutTyp is only logged; every value leads to the same logout call.
        	Log.i("Unity", "发送登出sdk请求,loginTyp: " + logoutTyp);
        	
        	/* 此处为SDK方法调用 */
        	LJUserAPI.getInstance().logout();
        }
  

         /**
     * 获取补单列表
         */
        public static void doGoogleMisOrder()
        {
           // Missing orders are queried only for the SKUs added to this list.
           ArrayList<String> skus = new ArrayList<String>();
            /* SKU按 商品SKU顺序排序依次添加即可 */
            skus.add("com.cyrinix.xiaobing.pay6");
            skus.add("com.cyrinix.xiaobing.pay30");
            skus.add("com.cyrinix.xiaobing.pay68");
            skus.add("com.cyrinix.xiaobing.pay128");
            skus.add("com.cyrinix.xiaobing.pay328");
            skus.add("com.cyrinix.xiaobing.pay648");
            skus.add("com.cyrinix.xiaobing.paygift30");
            skus.add("com.cyrinix.xiaobing.paygift68");
        	LJPayAPI.getInstance().queryMissingOrder(skus);
        }
        
        /*
        * 功能：获取渠道编号，无法解析时返回0
        */
        public static int LJSDKData(){
            int rs = 0;
            try {
                // Integer.valueOf throws NumberFormatException for text that is not a whole
                // number, and the catch then keeps the default 0. For example, "105" gives 105 and
                // "abc" gives 0. The log line calls getChannelNumber a second time.
                rs = Integer.valueOf(LJSdkDataApi.getInstance().getChannelNumber());
            }catch (Exception e){
                Log.i("Unity","locojoysdk: ChannelNumber is wrong! "+LJSdkDataApi.getInstance().getChannelNumber());
            }

            return rs;
        }
       
        /*
        * 功能：获取渠道的英文名称。
        */
        public static String LJSDKChannelName(){
            return LJSdkDataApi.getInstance().getChannelName();
        }
        
        /**
         * 调用支付
         * @param payType 支付类型
         * @param self 游戏自定义字段
         * @param roleid 游戏角色ID
         * @param serverid 游戏服务器ID
         * @param chargeId 商品SKU
         */
       
        public static void LJPay(int payType,String self,String roleid,String serverid,String chargeId){
        	HashMap<String, Object> params = new HashMap<String, Object>();
        	// 0 selects google_pay and 1 selects the MyCard pay class; any other value leaves the
        	// payType key out of the map.
        	if (payType == 0) {
        		params.put("payType", "google_pay");
			}
        	else if (payType == 1) {
        		params.put("payType", "com.zenranex.sdk.mycard.LJMyCardPay");
			}
        	
        	// The channel number goes in as the raw string, not the parsed value from LJSDKData,
        	// and viplevel and level are always "0".
        	String channelId = LJSdkDataApi.getInstance().getChannelNumber();
        	params.put("self", self);//游戏自定义参数
        	params.put("roleid", roleid);//游戏角色Id
        	params.put("channelid", channelId);//channelId
	        params.put("serverid", serverid);// 游戏服务器ID
	        params.put("sku", chargeId);// 商品SKU
            params.put("viplevel", "0");
            params.put("level", "0");
	        Log.i("Unity", "LJPay params:"+params.toString());
        	LJPayAPI.getInstance().pay(params);
        }

}
