package com.zenranex.boss.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * Device facts for the boss init request (method 101): brand, model, screen, network, OS version
 * and SIM operator.
 */
public class SystemUtil {

	public static String getDeviceBrand() {
		return Build.BRAND;
	}

	public static String getSystemModel() {
		return Build.MODEL;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Screen size in pixels as width x height, e.g. "1080x1920".
	 */
	public static String getDisplay(Context context) {
		// These are the pixel sizes of the current orientation, so width and height swap when the
		// device rotates, e.g. "1920x1080" in landscape.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	/**
	 * The active network's type name ("WIFI", "MOBILE", ...), or "NONE" when offline.
	 */
	public static String getNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager is treated like having no network.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "NONE";
		}
		return info.getTypeName();
	}

	/**
	 * The SIM's operator name, "" without a SIM.
	 */
	public static String getSimOperatorName(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Without a telephony service the result is "", the same as without a SIM, so callers
		// cannot tell the two apart.
		return tm == null ? "" : tm.getSimOperatorName();
	}
}
