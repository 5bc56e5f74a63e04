/*
 * Holds integer codes for the plugin kinds: user, pay, push, share, statistic and module, with no
 * code 6.
 */
package com.zenranex.sdk;

/**
 * 
 * @Description 游戏的常量
 */
public class Constants {

	public static final int PLUGIN_TYPE_USER = 1;
	public static final int PLUGIN_TYPE_PAY = 2;
	public static final int PLUGIN_TYPE_PUSH = 3;
	public static final int PLUGIN_TYPE_SHARE = 4;
	public static final int PLUGIN_TYPE_STATISTIC = 5;
	public static final int PLUGIN_TYPE_MODULE = 7;
}
