/*
 * Wraps a JSONObject with chainable setters that swallow JSONException and getters that return
 * defaults instead of throwing.
 */
package com.cyrinix.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class AsObject
{
	protected JSONObject obj;
	public AsObject() {
		obj = new JSONObject();
	}
	public AsObject(String jsonS) {
		try {
			obj = new JSONObject(jsonS);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String toString() {
		return obj.toString();
	}
	public JSONObject getJSONObject() {
		return obj;
	}
	public boolean hasMember(String name) {
		return obj.has(name);
	}
	
	/**
	 * Returns this so puts can chain; a failing put only prints a stack trace.
	 */
	public AsObject put(String member, boolean v)
	{
		try {
			obj.put(member, v);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
	public AsObject put(String member, int v)
	{
		try {
			obj.put(member, v);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
	public AsObject put(String member, String v)
	{
		try {
			obj.put(member, v);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}
	
	/**
	 * A missing or unconvertible member yields false here, 0 from getInt and null from getString.
	 */
	public boolean getBoolean(String name){
		return obj.optBoolean(name, false);
	}
	public int getInt(String name)
	{
		return obj.optInt(name, 0);
	}
	public String getString(String name)
	{
		return obj.optString(name, null);
	}
}
