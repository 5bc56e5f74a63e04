package com.cyrinix.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP calls for AsynNetUtils: each returns the response body, or null when the request
 * fails or the answer is not 200.
 */
public class NetUtils {
	public static String get(String url) {
		return request(url, null);
	}

	public static String post(String url, String content) {
		return request(url, content);
	}

	private static String request(String url, String content) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// The connect and each read give up after 10 seconds. The timeout exception is caught
			// below and gives null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Any non-null body, even an empty one, switches to POST. The get method passes null
			// and stays on the default GET.
			if (content != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(content.getBytes("UTF-8"));
				out.close();
			}
			// Any answer other than 200, including other 2xx codes, gives null without the body
			// being read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
			in.close();
			return bytes.toString("UTF-8");
		} catch (Exception e) {
			Log.v("Unity", e.toString());
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
