/*
 * Runs a blocking NetUtils request on a new thread and hands the response to the callback on the
 * caller's looper thread.
 */
package com.cyrinix.utils;

import android.os.Handler;

public class AsynNetUtils {	
	public static void get(final String url, final Callback callback) {
		// Bound to the calling thread's Looper, so get and post must be called from a thread that
		// has one, such as the main thread.
		final Handler handler = new Handler();
		new Thread(new Runnable() {
			public void run() {
				final String response = NetUtils.get(url);
				handler.post(new Runnable() {
					public void run() {
						callback.onResponse(response);
					}
				});
			}
		}).start();
	}
	public static void post(final String url, final String content, final  Callback callback) {
		final Handler handler = new Handler();
		new Thread(new Runnable() {
			public void run() {
				final String response = NetUtils.post(url, content);
				handler.post(new Runnable() {
					public void run() {
						callback.onResponse(response);
					}
				});			
			}
		}).start();
	}
	
	public interface Callback {
		public void onResponse(String response);
	}
}
