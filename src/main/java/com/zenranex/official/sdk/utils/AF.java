package com.zenranex.official.sdk.utils;

import android.content.Context;

import com.zenranex.sdk.utils.SDKTools;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class AF {

	/**
	 * The JSON asset's entries with their values as strings; null when the asset can't be read.
	 */
	public static Map<String, Object> getAssetJSONConfig(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			byte[] buffer = new byte[in.available()];
			int read = 0;
			while (read < buffer.length) {
				read += in.read(buffer, read, buffer.length - read);
			}
			in.close();
			// The result is a fresh HashMap, so callers may add or remove entries. Missing assets
			// or bad JSON give null.
			return new HashMap<String, Object>(SDKTools.getMapForJson(new String(buffer, "UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
