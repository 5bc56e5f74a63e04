package com.zenranex.official.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.zenranex.official.sdk.db.ZenranexSdkDbManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class AppUtils {

	/**
	 * Keeps the device id once in the database (the MAC address, or the device id when the MAC is
	 * a placeholder) and hands it on under "deviceId" for the guest login.
	 */
	public static void insertDeviceId(Activity activity) {
		// The database decides which id is kept. Its answer, not the MAC read just now, is what
		// gets saved.
		String deviceId = ZenranexSdkDbManager.getInstance().isInsertDeviceId(activity, getLocalMacAddressFromIp(activity));
		SPUtils.saveUserString(activity, "deviceId", deviceId);
	}

	/**
	 * The telephony id or ANDROID_ID.
	 */
	public static String getDeviceIdM(Context context) {
		return com.zenranex.sdk.utils.AppUtils.getDeviceId(context);
	}

	/**
	 * The first non-loopback IPv4 address of this device; "" when there is none.
	 */
	public static String getIP(Context context) {
		try {
			// Interfaces come in the platform's order, so with several networks the first match
			// wins, which is not necessarily the active one.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getLocalMacAddressFromIp(Context context) {
		return com.zenranex.sdk.utils.AppUtils.getLocalMacAddressFromIp(context);
	}

	/**
	 * Maker, model and Android version of the device.
	 */
	public static String getPhoneInfo(Context context) {
		// The fields are joined by spaces, with the word "Android" placed before the version.
		return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
	}
}
