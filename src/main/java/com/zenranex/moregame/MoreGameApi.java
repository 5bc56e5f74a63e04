/*
 * Wraps each ad, task and reward server call as an HttpRequest built by ZenranexRequestFactory and
 * started on the HTTP engine held by MoreGameSDK. Most requests carry the locale, and several also
 * send the screen size from AppUtils.getMetrics and an orientation letter, "v" or "h". Every reply
 * goes to one AdverListCallback.onAdverList(boolean, String), which is true only when the body
 * parses as JSON with an integer code of 1. Otherwise it is false with the body, an exception
 * message or "No network". getPhoto instead serves images through AdCallback from a file cache in
 * the activity's cache folder. It downloads and stores an image only when no cached copy exists.
 */
package com.zenranex.moregame;

import android.app.Activity;
import android.util.Log;

import com.zenranex.moregame.callback.AdCallback;
import com.zenranex.moregame.callback.AdverListCallback;
import com.zenranex.moregame.factory.ZenranexRequestFactory;
import com.zenranex.sdk.http.HttpRequest;
import com.zenranex.sdk.http.ResponseHandler;
import com.zenranex.moregame.utils.AppUtils;
import com.zenranex.sdk.utils.SysUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreGameApi {
	private static MoreGameApi instance = null;
	
	/**
	 * Declared synchronized, so two threads making the first call at once still end up sharing one
	 * instance.
	 */
	public static synchronized MoreGameApi getInstance(){
		if (instance ==null) {
			instance = new MoreGameApi();
		}
		return instance;
	}
	
	
	
	/**
	 * 初始化广告
	 * @param context
	 * @param locale
	 * @param callback
	 */
	public void onPrepare(final Activity context,String locale,final AdverListCallback callback){
		// The default is "h", switched to "v" when AppUtils.isScreenChange returns true;
		// getAdvertList, hasTask and getTaskList pick the letter the same way.
		String appType="h";
		if(AppUtils.isScreenChange(context)){
			appType="v";
		}
		// String concatenation turns whatever getMetrics returns into text for the request.
		String screenSize=AppUtils.getMetrics(context)+"";
		final HttpRequest httpRequest = ZenranexRequestFactory.createPrepare(locale, screenSize, appType);
		httpRequest.setResponseHandler(new ResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				
			}

			@SuppressWarnings("static-access")
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
                    // content.toString() runs before the null check below, so a null content
                    // already throws here, and the catch reports false with "result is null", the
                    // same text as an empty reply.
                    Log.e("MoreGameApi", "onPrepare(初始化):" + content.toString());
					// Comparing with "" only matches an empty String; any other object goes on to
					// JSON parsing and throws there if it is not JSON.
					if (content!=null&&!"".equals(content)) {
						JSONObject jsonObject =new JSONObject(content.toString());
						// getInt accepts both 1 and "1"; a missing or non-numeric code throws and
						// ends in the catch with a false result.
						int code = jsonObject.getInt("code");
						if(code==1){
							// The whole raw body is passed on, not a parsed part, so the callback
							// has to parse it again to read fields.
							callback.onAdverList(true,content.toString());
						}else{
							Log.e("onPrepare", "onPrepare---callback.onAdverList(false, content.toString())");
							callback.onAdverList(false,content.toString());
						}
					}else{
						callback.onAdverList(false,"result is null");
						Log.e("onPrepare", "onPrepare--- callback.onAdverList(false, \"result is null\")");
					}
					
				} catch (Exception e) {
				    Log.e("MoreGameApi","onPrepare:" + e.getLocalizedMessage());
					// Here a parse error is reported with the fixed text "result is null". The
					// other request methods pass the exception's message instead.
					callback.onAdverList(false,"result is null");
				}
				
			}

			@SuppressWarnings("static-access")
			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
                Log.e("MoreGameApi", "onPrepare:" + error.getLocalizedMessage());
				// Prefixing "" turns a null exception message into the text "null" rather than
				// passing null to the callback.
				callback.onAdverList(false, ""+error.getLocalizedMessage());
				
			}

			@SuppressWarnings("static-access")
			@Override
			public void onBadConnected() {
				super.onBadConnected();
				Log.e("MoreGameApi", "onPrepare:No network");
				callback.onAdverList(false, "No network");
				
			}
			
		});
		// The handler is attached before start, so it is in place to receive this request's
		// events.
		httpRequest.start(MoreGameSDK.getInstance().getHttpEngine());
		
	}
	
	/**
	 * 获取广告列表
	 * @param context
	 * @param locale
	 * @param callback
	 */
	public void getAdvertList(final Activity context,String locale,final AdverListCallback callback){
		String appType;
		if(AppUtils.isScreenChange(context)){
			appType="v";
		}else{
			appType="h";
		}
		String screenSize=AppUtils.getMetrics(context)+"";
		// Sends the same locale, screen size and orientation as onPrepare, but through a different
		// factory request.
		HttpRequest httpRequest = ZenranexRequestFactory.createGetAdvertList(locale, screenSize, appType);
		httpRequest.setResponseHandler(new ResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
			}

			@SuppressWarnings("static-access")
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					Log.e("MoreGameApi", "getAdvertList(获取广告列表):" + content.toString());
					if (content!=null&&!"".equals(content)) {
						JSONObject jsonObject =new JSONObject(content.toString());
						int code = jsonObject.getInt("code");
						if(code==1){
							callback.onAdverList(true,content.toString());
						}else{
							callback.onAdverList(false,content.toString());
						}
					}else{
						callback.onAdverList(false,"result is null");
					}
				} catch (Exception e) {
					Log.e("getAdvertList", "getAdvertList:" + e.getLocalizedMessage());
					// Unlike onPrepare, the exception's message is passed on, so a null content
					// surfaces as that exception's text.
					callback.onAdverList(false,""+e.getLocalizedMessage());
				}
				
			}

			@SuppressWarnings("static-access")
			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				Log.e("MoreGameApi", "getAdvertList:" + error.getLocalizedMessage());
				callback.onAdverList(false, ""+error.getLocalizedMessage());
			}

			@SuppressWarnings("static-access")
			@Override
			public void onBadConnected() {
				super.onBadConnected();
                Log.e("MoreGameApi", "getAdvertList:No network");
				callback.onAdverList(false, "No network");
			}
			
		});
		httpRequest.start(MoreGameSDK.getInstance().getHttpEngine());
		
	}
	/**
	 * 初始化SDK
	 * @param account
	 * @param callback
	 */
	public void initialize(final String account,final AdverListCallback callback){
		System.out.println("获取uid:"+account);
		// This request carries only the account, with no locale, screen size or orientation.
		HttpRequest httpRequest = ZenranexRequestFactory.createOnInitialize(account);
		httpRequest.setResponseHandler(new ResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@SuppressWarnings("static-access")
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					Log.e("MoreGameApi", "onLogin(登录):" + content.toString());
					if (content!=null&&!"".equals(content)) {
						JSONObject jsonObject =new JSONObject(content.toString());
						int code = jsonObject.getInt("code");
						if(code==1){
							callback.onAdverList(true,content.toString());
						}else{
							callback.onAdverList(false,content.toString());
						}
					}else{
						
						// A freshly built JSONObject has no "msg" key, so optString returns its
						// fallback; the callback always gets "result is null" here.
						callback.onAdverList(false, new JSONObject().optString("msg", "result is null"));
					}
				} catch (Exception e) {
					// The message text goes through getJsonObj, which hands it back unchanged.
					callback.onAdverList(false, getJsonObj(e.getLocalizedMessage()));
				}
				
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				callback.onAdverList(false, ""+error.getLocalizedMessage());
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				callback.onAdverList(false, "No network");
			}
			
		});
		httpRequest.start(MoreGameSDK.getInstance().getHttpEngine());
	}
	
	/**
	 * 广告点击事件获取
	 * @param locale
	 * @param id
	 * @param callback
	 */
	public void createOnClick(final String locale,final String id,final AdverListCallback callback){
		// Screen size is read from the activity stored in MoreGameSDK, not from a parameter. The
		// ad id and locale are sent with it, but no orientation.
		String screenSize=AppUtils.getMetrics(MoreGameSDK.getInstance().getActivity())+"";
		HttpRequest httpRequest = ZenranexRequestFactory.createOnClick(locale, screenSize, id);
		httpRequest.setResponseHandler(new ResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
			}

			@SuppressWarnings("static-access")
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					Log.e("MoreGameApi", "createOnClick(广告点击事件获取):" + content.toString());
					if (content!=null&&!"".equals(content)) {
						JSONObject jsonObject =new JSONObject(content.toString());
						int code = jsonObject.getInt("code");
						if(code==1){
							callback.onAdverList(true,content.toString());
						}else{
							callback.onAdverList(false,content.toString());
						}
					}else{
						callback.onAdverList(false,"result is null");
					}
				} catch (Exception e) {
					callback.onAdverList(false,""+e.getLocalizedMessage());
				}
				
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				callback.onAdverList(false, ""+error.getLocalizedMessage());
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				callback.onAdverList(false, "No network");
			}
			
		});
		httpRequest.start(MoreGameSDK.getInstance().getHttpEngine());
	}
	/**
	 * 是否有新任务
	 * @param locale
	 * @param account
	 * @param callback
	 */
	public void hasTask(final String locale,final String account,final AdverListCallback callback){
		String screenSize=AppUtils.getMetrics(MoreGameSDK.getInstance().getActivity())+"";
		
		String appType;
		if(AppUtils.isScreenChange(MoreGameSDK.getInstance().getActivity())){
			appType="v";
		}else{
			appType="h";
		}
		// The factory receives locale first and account second, matching this method's own
		// parameter order.
		HttpRequest httpRequest = ZenranexRequestFactory.createHasTask(locale, account, screenSize,appType);
		httpRequest.setResponseHandler(new ResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
			}

			@SuppressWarnings("static-access")
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					Log.e("MoreGameApi", "hasTask(检查是否有新任务):" + content.toString());
					
					if (content!=null&&!"".equals(content)) {
						JSONObject jsonObject =new JSONObject(content.toString());
						int code = jsonObject.getInt("code");
						if(code==1){
							callback.onAdverList(true,content.toString());
						}else{
							callback.onAdverList(false,content.toString());
						}
					}else{
						callback.onAdverList(false,"result is null");
					}
				} catch (Exception e) {
					callback.onAdverList(false,""+e.getLocalizedMessage());
				}
				
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				callback.onAdverList(false, ""+error.getLocalizedMessage());
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				callback.onAdverList(false, "No network");
			}
			
		});
		httpRequest.start(MoreGameSDK.getInstance().getHttpEngine());
		
	}
	/**
	 * 获取任务列表
	 * @param account
	 * @param locale
	 * @param callback
	 */
	public void getTaskList(final String account,final String locale,final AdverListCallback callback){
		
		String screenSize=AppUtils.getMetrics(MoreGameSDK.getInstance().getActivity())+"";
		String appType;
		if(AppUtils.isScreenChange(MoreGameSDK.getInstance().getActivity())){
			appType="v";
		}else{
			appType="h";
		}
		// This method takes account before locale, the reverse of hasTask, and passes them to the
		// factory in that same order.
		HttpRequest httpRequest = ZenranexRequestFactory.createGetTaskList(account, locale, screenSize,appType);
		httpRequest.setResponseHandler(new ResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
			}

			@SuppressWarnings("static-access")
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					Log.e("MoreGameApi", "getTaskList(获取任务列表):" + content.toString());
					if (content!=null&&!"".equals(content)) {
						JSONObject jsonObject =new JSONObject(content.toString());
						int code = jsonObject.getInt("code");
						if(code==1){
							callback.onAdverList(true,content.toString());
						}else{
							callback.onAdverList(false,content.toString());
						}
					}else{
						callback.onAdverList(false,"result is null");
					}
				} catch (Exception e) {
					callback.onAdverList(false,""+e.getLocalizedMessage());
				}
				
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				callback.onAdverList(false, ""+error.getLocalizedMessage());
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				callback.onAdverList(false, "No network");
			}
			
		});
		httpRequest.start(MoreGameSDK.getInstance().getHttpEngine());
	}
	
	/**
	 * 开始任务
	 * @param account
	 * @param locale
	 * @param jobId
	 * @param callback
	 */
	public void startTaskList(final String account,final String locale,final String jobId,final AdverListCallback callback){
		
		// Only account, locale and jobId are sent; no screen size or orientation is computed for
		// this call.
		HttpRequest httpRequest = ZenranexRequestFactory.createStartTaskList(account, locale, jobId);
		httpRequest.setResponseHandler(new ResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
			}

			@SuppressWarnings("static-access")
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					Log.e("MoreGameApi", "startTaskList(开始任务):" + content.toString());
					if (content!=null&&!"".equals(content)) {
						JSONObject jsonObject =new JSONObject(content.toString());
						int code = jsonObject.getInt("code");
						if(code==1){
							callback.onAdverList(true,content.toString());
						}else{
							callback.onAdverList(false,content.toString());
						}
					}else{
						callback.onAdverList(false,"result is null");
					}
				} catch (Exception e) {
					callback.onAdverList(false,""+e.getLocalizedMessage());
				}
				
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				callback.onAdverList(false, ""+error.getLocalizedMessage());
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				callback.onAdverList(false, "No network");
			}
			
		});
		httpRequest.start(MoreGameSDK.getInstance().getHttpEngine());
	}
	
	/**
	 * 查询奖励
	 * @param account
	 * @param locale
	 * @param ids
	 * @param callback
	 */
	public void queryReward(final String account,final String locale,final JSONArray ids,final AdverListCallback callback){
		
		
		// The ids are handed to the factory as a JSONArray, so several reward ids go out in a
		// single request.
		HttpRequest httpRequest = ZenranexRequestFactory.createQueryReward(account, locale, ids);
		httpRequest.setResponseHandler(new ResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
			}

			@SuppressWarnings("static-access")
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					Log.e("MoreGameApi", "queryReward(查询奖励):" + content.toString());
					if (content!=null&&!"".equals(content)) {
						JSONObject jsonObject =new JSONObject(content.toString());
						int code = jsonObject.getInt("code");
						if(code==1){
							callback.onAdverList(true,content.toString());
						}else{
							callback.onAdverList(false,content.toString());
						}
					}else{
						callback.onAdverList(false,"result is null");
					}
				} catch (Exception e) {
					callback.onAdverList(false,""+e.getLocalizedMessage());
				}
				
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				callback.onAdverList(false, ""+error.getLocalizedMessage());
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				callback.onAdverList(false, "No network");
			}
			
		});
		httpRequest.start(MoreGameSDK.getInstance().getHttpEngine());
	}
	
	/**
	 * 领取奖励
	 * @param account
	 * @param locale
	 * @param id
	 * @param callback
	 */
	public void receiveReward(final String account,final String locale,final String id,final AdverListCallback callback){
		
		
		// Sends a single reward id along with the account and locale.
		HttpRequest httpRequest = ZenranexRequestFactory.createReceiveReward(account, locale, id);
		httpRequest.setResponseHandler(new ResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
			}

			@SuppressWarnings("static-access")
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					Log.e("MoreGameApi", "receiveReward(领取奖励):" + content.toString());
					if (content!=null&&!"".equals(content)) {
						JSONObject jsonObject =new JSONObject(content.toString());
						int code = jsonObject.getInt("code");
						if(code==1){
							callback.onAdverList(true,content.toString());
						}else{
							callback.onAdverList(false,content.toString());
						}
					}else{
						callback.onAdverList(false,"result is null");
					}
				} catch (Exception e) {
					callback.onAdverList(false,""+e.getLocalizedMessage());
				}
				
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				callback.onAdverList(false, ""+error.getLocalizedMessage());
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
				callback.onAdverList(false, "No network");
			}
			
		});
		httpRequest.start(MoreGameSDK.getInstance().getHttpEngine());
	}
	
	/**
	 * 用于获取网络图片及缓存
	 * @param api
	 * @param callback
	 */
	public void getPhoto(final String api,final AdCallback callback){
		
		// The cache file name comes from the URL through SysUtils.getMD5, so a repeated URL is
		// looked up under the same name.
		String name = SysUtils.getMD5(api);
		
		
		// This runs before the exists test, so any file it removes is downloaded again instead of
		// being served.
		AppUtils.checkAndRemoveCacheFileData(MoreGameSDK.getInstance().getActivity(), name);
		final File file = new File(MoreGameSDK.getInstance().getActivity().getCacheDir(),name);
		// A cached file skips the network, and callback.onStart is not called on this path.
		if (file.exists()){
			try {
				Log.i("TAG", "从缓存文件夹中获取文件:"+api);
				// The caller gets an open stream and is responsible for closing it. If the file
				// cannot be opened, onFail gets the error.
				callback.onSuccess(new FileInputStream(file));
			} catch (FileNotFoundException e) {
				callback.onFail(e);
			}
		}else {

			 // A plain GET on the given URL with no extra parameters.
			 HttpRequest httpRequest = ZenranexRequestFactory.createRequest(api,"GET",null);
			httpRequest.setResponseHandler(new ResponseHandler() {
				
				@Override
				public void onStart() {
					super.onStart();
					// The callback learns the URL only when a download actually starts.
					callback.onStart(api);
				}
				@Override
				public void onSuccess(InputStream content) {
					super.onSuccess(content);
					Log.i("TAG", "从网络下载文件:"+api);
					// A null stream produces no callback at all, so the caller gets neither
					// onSuccess nor onFail.
					if(content != null){
						try {
							// The download is first written to the cache file, and a fresh stream
							// is opened on that file. The caller therefore reads from disk, and
							// the next call for this URL finds the file.
							AppUtils.writeFileData(file, content);
							callback.onSuccess(new FileInputStream(file));
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							callback.onFail(e);
						}finally{
							try {
								// The network stream is closed in finally, whether writing and
								// reopening succeeded or not.
								content.close();
							} catch (IOException e) {				
								e.printStackTrace();
							}
						}
					}
				}
				@Override
				public void onFailure(Exception error) {
					super.onFailure(error);
					Log.d("TAG", "下载失败");
					callback.onFail(error);
				}
				
				@Override
				public void onBadConnected() {
					super.onBadConnected();
					// Lack of network is reported through onFail like other failures, as an
					// Exception whose message is "No network".
					callback.onFail(new Exception("No network"));
				}
			});
			httpRequest.start(MoreGameSDK.getInstance().getHttpEngine());
		}
		
	}
	/**
	 * The object is always new and empty, so optString returns its fallback. The result is msg
	 * itself, e.g. getJsonObj("timeout") returns "timeout".
	 */
	public String getJsonObj(String msg){
		JSONObject jsonObject = new JSONObject();
		
		return jsonObject.optString("msg", msg);
	}
}
