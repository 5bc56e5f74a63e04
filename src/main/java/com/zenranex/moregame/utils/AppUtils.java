package com.zenranex.moregame.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Device, screen, network and image-cache helpers of the more-game SDK.
 */
public class AppUtils {
	/**
	 * A cached image older than this is fetched again.
	 */
	private static final long CACHE_TIME = 7L * 24 * 60 * 60 * 1000;

	public static String getCurrentLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * True when the screen stands in portrait (the game plays in landscape).
	 */
	public static boolean isScreenChange(Context context) {
		// This reads the current configuration, so the answer changes when the device rotates.
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * The screen size in pixels, "width*height".
	 */
	public static String getMetrics(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The separator is "*", unlike the "x" of the boss SystemUtil, e.g. "1920*1080".
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public static String getDeviceId(Context context) {
		return com.zenranex.sdk.utils.AppUtils.getDeviceId(context);
	}

	/**
	 * Returns the same value as getDeviceId.
	 */
	public static String getIMEI(Context context) {
		return com.zenranex.sdk.utils.AppUtils.getDeviceId(context);
	}

	public static String getMacAddress(Context context) {
		return com.zenranex.sdk.utils.AppUtils.getMacAddress(context);
	}

	public static byte[] input2byte(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		// Reads to the end of the stream. The caller closes the stream.
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/**
	 * Writes the stream to the file; a failed write leaves no file behind.
	 */
	public static void writeFileData(File file, InputStream in) {
		try {
			// Opening the file creates or truncates it, so a read error below would leave a
			// partial file if the catch did not delete it.
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(input2byte(in));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
		}
	}

	public static void removeCacheFileData(Context context, String name) {
		new File(context.getCacheDir(), name).delete();
	}

	/**
	 * Removes the cached file when it is empty or older than CACHE_TIME.
	 */
	public static void checkAndRemoveCacheFileData(Context context, String name) {
		File file = new File(context.getCacheDir(), name);
		// Seven days is 604,800,000 ms. An empty file counts as stale whatever its age, and a
		// missing file is left alone.
		if (file.exists() && (file.length() == 0 || System.currentTimeMillis() - file.lastModified() > CACHE_TIME)) {
			file.delete();
		}
	}
}
