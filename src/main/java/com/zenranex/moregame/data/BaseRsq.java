/*
 * Reads a JSON response string into its code, data array, message and base fields, keeping both
 * the raw text and the parsed root. Entries of data become IntegralWallData objects in one of two
 * ways: through setInteGralWallList, which the two-argument parse calls with an image array, or
 * through getInteGralWallList, which attaches no image. Both builders overwrite the same list
 * field, so getInteGralWallListImg returns whichever ran last. Both also read data and base, so
 * parse must run first.
 */
package com.zenranex.moregame.data;

import com.zenranex.moregame.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析返回的Json基类
 * 
 */
public class BaseRsq {
	/**
	 * Stays 0 until parse reads the "code" key; a null or empty input leaves it, and every other
	 * field, at its previous value.
	 */
	public int code = 0;
	String result;
	public JSONArray data = null;
	
	String message;
	String base;
	
	public JSONObject mRoot;
	/**
	 * Null until a builder runs, and replaced rather than appended to on each build.
	 */
	List<IntegralWallData> list;

	public void parse(String dataString) {
		// The empty-string test comes first but still tolerates null, since "".equals(null) is
		// false and the null test then returns.
		if ("".equals(dataString) || dataString == null) {
			return;
		}
		result = dataString;
		mRoot = JsonUtils.str2JsonObj(dataString);
		code = JsonUtils.geti(mRoot, "code");
		data = JsonUtils.getArr(mRoot, "data");
		message = JsonUtils.gets(mRoot, "message");
		base = JsonUtils.gets(mRoot, "base");
	}
	
	public void parse(String dataString, byte[] img) {
		if ("".equals(dataString) || dataString == null) {
			return;
		}
		result = dataString;
		mRoot = JsonUtils.str2JsonObj(dataString);
		code = JsonUtils.geti(mRoot, "code");
		data = JsonUtils.getArr(mRoot, "data");
		message = JsonUtils.gets(mRoot, "message");
		base = JsonUtils.gets(mRoot, "base");
		
		setInteGralWallList(img);
	}
	
	/**
	 * Any entry missing one of the seven keys throws out of the loop, so the list keeps only the
	 * entries before it; the exception is printed.
	 */
	public void setInteGralWallList(byte[] img) {
		try {
			list = new ArrayList<IntegralWallData>();
			JSONArray jsonarray = data;
			if (jsonarray != null) {
				for (int i = 0; i < jsonarray.length(); i++) {
					IntegralWallData iwData = new IntegralWallData();
					
					JSONObject obj = JsonUtils.get(jsonarray, i);
					iwData.setAmnt(obj.getString("amnt"));
					iwData.setDate(obj.getString("date"));
					iwData.setId(obj.getString("id"));
					// imgUrl joins base and the entry's img; for example, base "res/" and img
					// "a.png" give "res/a.png".
					iwData.setImgUrl(base + obj.getString("img"));
					iwData.setItem(obj.getString("item"));
					iwData.setState(obj.getString("state"));
					iwData.setUrl(obj.getString("url"));
					// Each entry in this pass gets the same img argument.
					iwData.setImg(img);
					
					list.add(iwData);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public List<IntegralWallData> getInteGralWallListImg() {
		return list;
	}
	
	/**
	 * Rebuilds list on every call, replacing the img-bearing list from setInteGralWallList; null
	 * data throws inside the try and yields an empty list.
	 */
	public List<IntegralWallData> getInteGralWallList() {
		try {
			list = new ArrayList<IntegralWallData>();
			JSONArray jsonarray = data;
			for (int i = 0; i < jsonarray.length(); i++) {
				IntegralWallData iwData = new IntegralWallData();
				
				JSONObject obj = JsonUtils.get(jsonarray, i);
				iwData.setAmnt(obj.getString("amnt"));
				iwData.setDate(obj.getString("date"));
				iwData.setId(obj.getString("id"));
				iwData.setImgUrl(base + obj.getString("img"));
				iwData.setItem(obj.getString("item"));
				iwData.setState(obj.getString("state"));
				iwData.setUrl(obj.getString("url"));
				
				list.add(iwData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public int getCode() {
		return code;
	}

	public JSONArray getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}
	
	public String getBase() {
		return base;
	}

	public String getResult() {
		return result;
	}
}
