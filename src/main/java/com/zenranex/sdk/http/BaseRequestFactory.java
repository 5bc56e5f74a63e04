/*
 * Builds HttpRequest objects from a plain key-value map by flattening it into RequestParams. The
 * map-based createRequest is the entry point. getUrlWithQueryString, convertMap2Json, getAppId and
 * getTimeStamp are static helpers. The last two share the class-level lastTimeStamp and appId
 * values.
 */
package com.zenranex.sdk.http;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求工厂
 */
public class BaseRequestFactory {
    /**
     * The last second value handed out by getTimeStamp, shared by every caller in the process.
     */
    public static long lastTimeStamp = 0;
    /**
     * Zero means no id has been chosen yet. getAppId fills it lazily.
     */
    public static long appId = 0;

    protected static boolean isFirst;


    /**
     * 创建请求
     */
    public static HttpRequest createRequest(String url, String method, Map<String, Object> map) {
        return createRequest(url, method, map, null);
    }

    /**
     * 创建请求，ticket 参数未使用
     */
    public static HttpRequest createRequest(String url, String method, Map<String, Object> map, String ticket) {
        // Params always exist, even for a null map, so the request carries an empty RequestParams
        // and never null.
        RequestParams params = new RequestParams();
        if (map != null) {
            try {
                convertMapToRequestParam(map, params);
            } catch (Exception e) {
                Log.e("TAG", "map转换json失败:%s" + e.toString());
            }
        }
        // No response handler is attached here. Callers set one with setResponseHandler before
        // starting the request.
        return new HttpRequest(url, method, params, null);
    }

    public static String getUrlWithQueryString(String url, RequestParams params) {

        if (params != null) {
            String paramString = params.getParamString();
            // A url that already has a query gets the params after an '&'.
            url += (url.contains("?") ? "&" : "?") + paramString;
        }
        return url;
    }

    /**
     * 参数的map转换成requestParam,如果Map有嵌套的子Map，则递归展开子Map，并把子Map的字符串形式也加入到 RequestParam中
     */
    private static void convertMapToRequestParam(Map<String, Object> map, RequestParams params) {
        // Nested maps are flattened into one namespace. For example, {a={b=1}} puts b=1 and also
        // puts a as the inner map's String.valueOf text, such as "{b=1}". An inner key equal to an
        // outer key overwrites it, or is overwritten, depending on iteration order.
        Set<String> set = map.keySet();
        for (String key : set) {
            Object o = map.get(key);//遍历所得到的object
            if (o instanceof Map) {//如果是map的类型，
                convertMapToRequestParam((Map<String, Object>) o, params);//继续递归
                params.put(key, String.valueOf(o));
            } else if (o instanceof File) {
                try {
                    params.put(key, (File) o);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                // A null value becomes the string "null" through String.valueOf.
                params.put(key, String.valueOf(o));
            }

        }
    }

    /**
     * Unlike convertMapToRequestParam, this keeps nested maps nested as JSON objects. Every other
     * value is put as it is.
     */
    private static JSONObject convertMap2Json(Map<String, Object> map) throws JSONException {

        JSONObject json = new JSONObject();

        Set<String> set = map.keySet();
        for (String key : set) {

            Object o = map.get(key);//遍历所得到的object
            if (o instanceof Map) {//如果是map的类型，
                json.put(key, convertMap2Json((Map<String, Object>) o));//继续递归
            } else {
                json.put(key, o);
            }

        }
        return json;

    }


    /**
     * Picks a value from 0 to 9999. If it draws 0, the next call draws again, because 0 marks the
     * id as unset.
     */
    private static synchronized long getAppId() {
        if (appId == 0) {
            appId = (long) (Math.random() * 10000);
        }
        return appId;
    }

    /**
     * Returns strictly increasing seconds within the process. Two calls in second 100 return 100
     * and then 101. A call made in second 101 then returns 102, because cur <= lastTimeStamp.
     */
    private static synchronized long getTimeStamp() {
        long cur = new Date().getTime() / 1000;
        if (cur <= lastTimeStamp) {
            lastTimeStamp += 1;
        } else {
            lastTimeStamp = cur;
        }
        return lastTimeStamp;
    }
}
