/*
 * Provides the server entry address for every request kind. Each constant is filled by
 * getHaiWaiUrl once, when the class is first loaded, so all nine hold the same string and later
 * changes to the config file or the test flag never reach them. getHaiWaiUrl can be called
 * directly to get a fresh value.
 */
package com.zenranex.official.sdk.config;

import com.zenranex.official.sdk.Locojoyplatform;
import com.zenranex.official.sdk.data.OverallSituation;
import com.zenranex.official.sdk.utils.AF;

import java.util.Map;

public class LJURL {

	/**
	 * These initializers run on first use of LJURL, so the platform activity and the test flag in
	 * effect at that moment decide every value.
	 */
	public final static String LJ_INIT_URL = getHaiWaiUrl();

	public final static String LJ_QUICK_LOGIN_URL = getHaiWaiUrl();

	public final static String LJ_LOGOUT = getHaiWaiUrl();

	public final static String LJ_THIRD_VERIFY_URL = getHaiWaiUrl();

	public final static String LJ_TOKEN_URL = getHaiWaiUrl();

	public final static String LJ_ORDER_GOOGLE_URL = getHaiWaiUrl();

	public final static String LJ_ORDER_MYCARD_URL = getHaiWaiUrl();

	public final static String LJ_VERIFY_MYCARD_URL = getHaiWaiUrl();

	public final static String LJ_VERIFY_GOOGLE_URL = getHaiWaiUrl();

	public static String getHaiWaiUrl() {
		// The entrance_url setting of ljsdk.cfg comes first; the hosts below are the fallback.
		Map<String, Object> cfg = AF.getAssetJSONConfig(Locojoyplatform.getInstance().getActivity(), "ljsdk.cfg");
		if (cfg != null && cfg.get("entrance_url") != null) return (String) cfg.get("entrance_url");
		// Reached only when the config lacks entrance_url; true picks the test entry, false the
		// production one.
		Boolean isTest = OverallSituation.getInstance().getTest();
		String HAIWAI_URL;
		if (isTest) {
			HAIWAI_URL = "https://test.sdkserver.example/client/entrance";// 测试
		} else {
			HAIWAI_URL = "https://asia.sdkserver.example/client/entrance";
		}
		return HAIWAI_URL;
	}
}
