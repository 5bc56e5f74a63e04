package com.zenranex.moregame.config;

import com.zenranex.moregame.MoreGameSDK;
import com.zenranex.sdk.factory.PluginFactory;

/**
 * The more-game server address: the setting moregame_url of ljsdk.cfg.
 */
public class LJUrl {

	/**
	 * This reads ljsdk.cfg again on each call and needs MoreGameSDK's activity to be set.
	 */
	public static String getUrl() {
		return PluginFactory.getInstance().getSDKParams(MoreGameSDK.getInstance().getActivity()).getString("moregame_url");
	}
}
