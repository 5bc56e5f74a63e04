package com.zenranex.official.sdk.utils;

import android.content.Context;
import android.widget.Toast;

public class JOYToastUtils {

	public static void showToast(Context context, String msg) {
		// This must run on a thread with a Looper, normally the main thread.
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
