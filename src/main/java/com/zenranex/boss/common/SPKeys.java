/*
 * Key names for stored SDK values; SPUtils.getString reads the session id under SID.
 */
package com.zenranex.boss.common;

public class SPKeys {
	public static final String SID="zenranex_sdk_sid";
	//停留时间
	public static final String PAUSE_DUR="pause_dur";
	//副本时间
	public static final String COPY_DUR = "copy_dur";
	
	public static final String ACCOUNT_ID = "account_Id";
}
