package com.zenranex.sdk.factory;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.zenranex.sdk.LJSDK;
import com.zenranex.sdk.utils.SDKParams;
import com.zenranex.sdk.utils.SDKTools;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 插件工厂类: reads the asset ljsdk.cfg (its settings, the plugin class of each type under
 * "plugins" and the proxy applications under "applications") and builds plugins by class name.
 */
public class PluginFactory {

	private static final String CONFIG = "ljsdk.cfg";

	private static PluginFactory instance;

	private Map<Integer, String> supportedPlugins = new HashMap<Integer, String>();

	private List<String> applications = new ArrayList<String>();

	private PluginFactory() {
	}

	public static PluginFactory getInstance() {
		if (instance == null) {
			instance = new PluginFactory();
		}
		return instance;
	}

	private JSONObject readConfig(Context context) {
		try {
			InputStream in = context.getAssets().open(CONFIG);
			byte[] buffer = new byte[in.available()];
			int read = 0;
			while (read < buffer.length) {
				read += in.read(buffer, read, buffer.length - read);
			}
			in.close();
			return new JSONObject(new String(buffer, "UTF-8"));
		} catch (Exception e) {
			Log.e("zenranexSDK", "can not read " + CONFIG, e);
			// A missing or broken file gives an empty object, so every lookup below sees no
			// settings instead of failing.
			return new JSONObject();
		}
	}

	/**
	 * The settings of ljsdk.cfg as strings; empty when the file is missing.
	 */
	public SDKParams getSDKParams(Context context) {
		// This reads and parses the asset again on every call.
		return new SDKParams(SDKTools.getMapForJson(readConfig(context).toString()));
	}

	public void loadPluginInfo(Context context) {
		JSONObject config = readConfig(context);
		// Clearing first makes a reload replace the old entries instead of adding to them.
		supportedPlugins.clear();
		applications.clear();
		JSONObject plugins = config.optJSONObject("plugins");
		if (plugins != null) {
			Iterator<String> types = plugins.keys();
			while (types.hasNext()) {
				String type = types.next();
				// Plugin types are keyed by decimal text, e.g. "1" for type 1. Any other key
				// throws NumberFormatException here.
				supportedPlugins.put(Integer.valueOf(type), plugins.optString(type));
			}
		}
		JSONArray apps = config.optJSONArray("applications");
		for (int i = 0; apps != null && i < apps.length(); i++) {
			applications.add(apps.optString(i));
		}
	}

	/**
	 * The application's meta-data from the manifest; an empty bundle when there is none.
	 */
	public Bundle getMetaData(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				return info.metaData;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new Bundle();
	}

	/**
	 * This returns the live list, so it changes when loadPluginInfo runs again.
	 */
	public List<String> getApplications() {
		return applications;
	}

	/**
	 * Whether the plugin class of this type declares a method of this name.
	 */
	public boolean isSupportMethod(int type, String methodName) {
		String className = supportedPlugins.get(type);
		// Types that are not configured, and any lookup made before loadPluginInfo, answer false.
		if (className == null) {
			return false;
		}
		try {
			// getDeclaredMethods covers only methods the class itself declares, so an inherited
			// method counts as unsupported.
			for (Method method : Class.forName(className).getDeclaredMethods()) {
				if (method.getName().equals(methodName)) {
					return true;
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The configured plugin of this type, built with its (Activity) constructor.
	 */
	public Object initPlugin(int type) {
		String className = supportedPlugins.get(type);
		if (className == null) {
			Log.e("zenranexSDK", "The config of the ZenranexSDK is not support plugin type:" + type);
			return null;
		}
		try {
			// The class needs a constructor that takes exactly an Activity, and it receives
			// LJSDK's context. Any failure in lookup or construction gives null.
			Constructor<?> constructor = Class.forName(className).getDeclaredConstructor(Activity.class);
			return constructor.newInstance(LJSDK.getInstance().getContext());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The plugin of this class name, built with its no-arg constructor.
	 */
	public Object initPlugin(String className) {
		try {
			// The class needs an accessible no-arg constructor. Any failure gives null.
			return Class.forName(className).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
