/*
 * Turns game and account events into analytics requests sent to a URL the caller supplies. Each
 * public method passes the Activity, the URL and the event values to the matching
 * LJZenranexBossFactory builder. It then attaches a handler that keeps the base ResponseHandler
 * behaviour and prints the response on success, and starts the request. Nothing is returned to the
 * caller. Only init reads the reply: a JSON code of "1" makes it store the returned sid through
 * SPUtils under zenranex_sdk_sid. Callers reach the methods through getInstance, which hands out
 * one shared object that holds no event state.
 */
package com.zenranex.boss;

import android.app.Activity;

import com.zenranex.boss.factory.LJZenranexBossFactory;
import com.zenranex.boss.utils.SPUtils;
import com.zenranex.sdk.http.HttpEngine;
import com.zenranex.sdk.http.HttpRequest;
import com.zenranex.sdk.http.ResponseHandler;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sends analytics events to a server as HTTP requests. Every method builds its request through
 * LJZenranexBossFactory and starts it on the shared HttpEngine.
 */
public class ZenranexBoss {
	/**
	 * Single shared object, created on first use. The class keeps no other fields, so every call
	 * works only from its arguments.
	 */
	private static ZenranexBoss instance;

	// 获得单例
	public static ZenranexBoss getInstance() {
		// Creates the instance the first time it is asked for and returns the same one afterwards.
		if (instance == null)
			instance = new ZenranexBoss();
		return instance;
	}

	/**
	 * 数据统计系统UA
	 * 
	 * @param ctx
	 */
	public void init(final Activity ctx, String URL, String channelId,
			String deviceId) {
		// The factory builds the registration request from the URL, the activity, and the channel
		// and device ids.
		HttpRequest httpRequest = LJZenranexBossFactory.createInit(URL, ctx,
				channelId, deviceId);
		// Each hook first calls the base ResponseHandler, so the only behaviour added is the
		// success logging and sid handling.
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				System.out.println("init boss:" + content);
				// A null body is skipped, so no sid is stored.
				if (content != null) {
					try {
						// The body is parsed from its toString form. Text that is not a JSON
						// object throws here and is caught below, and SPUtils is never called.
						JSONObject json = new JSONObject(content.toString());
						// The code is compared as the string "1", and any other value stores
						// nothing. A missing code key throws and is caught.
						if ("1".equals(json.getString("code"))) {
							// The sid is stored through SPUtils with the activity as context. A
							// reply with code "1" but no sid key throws before anything is saved.
							SPUtils.saveString(ctx, "zenranex_sdk_sid",
									json.getString("sid"));
						}

					} catch (Exception e) {
					}
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
			}
		});
		// The handler is set before start so that it is in place for the request's callbacks.
		httpRequest.start(HttpEngine.getHttpEngine());
	}

	/**
	 * 用户活跃
	 * 
	 * @param ctx
	 */
	public void onResume(Activity ctx, String URL) {
		// Reports the player becoming active. Only the activity and URL go to the factory, with no
		// extra values.
		HttpRequest httpRequest = LJZenranexBossFactory.onResume(ctx, URL);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				// On success this method, like the other event methods below init, only prints the
				// response. Failures and bad connections get nothing beyond the base handler.
				System.out.println("onResume boss:" + content);
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
			}
		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}

	/**
	 * 离开游戏
	 * 
	 * @param ctx
	 */
	public void onPause(Activity ctx, String URL, String dur) {
		// dur is passed to the factory as a string, unchanged. No duration is measured in this
		// class.
		HttpRequest httpRequest = LJZenranexBossFactory.onPause(ctx, URL, dur);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				System.out.println("onPause boss:" + content);
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
			}
		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}

	/**
	 * 设置用户账号
	 * 
	 * @param ctx
	 * @param accountId
	 */
	public void setAccount(Activity ctx, String URL, String accountId) {
		// The account id goes to the factory exactly as given, with no check for null or empty
		// values.
		HttpRequest httpRequest = LJZenranexBossFactory.setAccount(ctx, URL,
				accountId);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				System.out.println("setAccount boss:" + content);
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
			}
		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}

	/**
	 * 设置注册游戏服
	 * 
	 * @param ctx
	 * @param serverId
	 */
	public void setGameServer(Activity ctx, String URL, String serverId) {
		// Reports the game server chosen for registration, with serverId as given.
		HttpRequest httpRequest = LJZenranexBossFactory.setGameServer(ctx, URL,
				serverId);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				System.out.println("setGameServer boss:" + content);
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
			}
		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}

	/**
	 * 设置用户ID
	 * 
	 * @param ctx
	 * @param userId
	 */
	public void setUserId(Activity ctx, String URL, String userId) {
		// Follows the same pattern as setAccount but sends the user id instead.
		HttpRequest httpRequest = LJZenranexBossFactory.setUserId(ctx, URL,
				userId);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				System.out.println("setUserId boss:" + content);
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
			}
		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}

	/**
	 * 设置用户等级
	 * 
	 * @param ctx
	 * @param level
	 */
	public void setLevel(Activity ctx, String URL, String level) {
		// level is a String, so a numeric level has to be converted before this call.
		HttpRequest httpRequest = LJZenranexBossFactory.setLevel(ctx, URL, level);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				System.out.println("setLevel boss:" + content);
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
			}
		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}

	/**
	 * 设置用户Vip等级
	 * 
	 * @param ctx
	 * @param vip
	 */
	public void setVipLevel(Activity ctx, String URL, String vip) {
		// The VIP level is also sent as a string, unchanged.
		HttpRequest httpRequest = LJZenranexBossFactory.setVipLevel(ctx, URL,
				vip);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				System.out.println("setVipLevel boss:" + content);
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
			}
		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}

	/**
	 * 设置虚拟货币数量
	 * 
	 * @param ctx
	 * @param amount
	 * @param reason
	 */
	public void setVirtualCurrencyAmount(Activity ctx, String URL,
			String amount, String reason) {
		// amount and reason both go to the factory. The amount stays a string, so no arithmetic is
		// done here.
		HttpRequest httpRequest = LJZenranexBossFactory
				.setVirtualCurrencyAmount(ctx, URL, amount, reason);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				System.out.println("setVirtualCurrencyAmount boss:" + content);
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
			}
		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}

	/**
	 * 充值请求
	 * 
	 * @param ctx
	 * @param orderId
	 * @param iapId
	 * @param monAmnt
	 * @param monType
	 * @param realMon
	 * @param giftMon
	 * @param payType
	 */
	public void onChargeRequest(Activity ctx, String URL, String orderId,
			String iapId, String monAmnt, String monType, String realMon,
			String giftMon, String payType) {
		// All nine values reach the factory as strings, in this order. Unlike the TalkingData
		// charge request in LJBossReceiver, giftMon is included.
		HttpRequest httpRequest = LJZenranexBossFactory.onChargeRequest(ctx,
				URL, orderId, iapId, monAmnt, monType, realMon, giftMon,
				payType);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				System.out.println("onChargeRequest boss:" + content);
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
			}
		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}

	/**
	 * 充值成功
	 * 
	 * @param ctx
	 * @param orderId
	 */
	public void onChargeSuccess(Activity ctx, String URL, String orderId) {
		// Only the order id identifies the charge here. It is the same field that onChargeRequest
		// sends as orderId.
		HttpRequest httpRequest = LJZenranexBossFactory.onChargeSuccess(ctx,
				URL, orderId);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				System.out.println("onChargeSuccess boss:" + content);
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
			}
		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}

	/**
	 * 增加虚拟货币数量
	 * 
	 * @param ctx
	 * @param item
	 * @param number
	 * @param price
	 */
	public void onPurchase(Activity ctx, String URL, String item,
			String number, String price) {
		// item, number and price go to the factory unchanged.
		HttpRequest httpRequest = LJZenranexBossFactory.onPurchase(ctx, URL,
				item, number, price);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				System.out.println("onPurchase boss:" + content);
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
			}
		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}

	/**
	 * 减少虚拟货币数量
	 * 
	 * @param ctx
	 * @param item
	 * @param number
	 * @param reason
	 */
	public void onUse(Activity ctx, String URL, String item, String number,
			String reason) {
		// Mirrors onPurchase, but sends a reason in place of a price.
		HttpRequest httpRequest = LJZenranexBossFactory.onUse(ctx, URL, item,
				number, reason);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				System.out.println("onUse boss:" + content);
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
			}
		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}

	/**
	 * 开始任务
	 * 
	 * @param ctx
	 * @param missionId
	 */
	public void onBegin(Activity ctx, String URL, String missionId) {
		// Starts a mission report keyed only by missionId.
		HttpRequest httpRequest = LJZenranexBossFactory
				.onBegin(ctx, URL, missionId);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				System.out.println("onBegin boss:" + content);
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
			}
		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}

	/**
	 * 任务完成
	 * 
	 * @param ctx
	 * @param missionId
	 */
	public void onCompleted(Activity ctx, String URL, String missionId,
			String dur) {
		// Adds the mission duration dur to the missionId.
		HttpRequest httpRequest = LJZenranexBossFactory.onCompleted(ctx, URL,
				missionId, dur);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				System.out.println("onCompleted boss:" + content);
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
			}
		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}

	/**
	 * 任务失败
	 * 
	 * @param ctx
	 * @param missionId
	 */
	public void onFailed(Activity ctx, String URL, String missionId,
			String dur, String cause) {
		// Works like onCompleted and also sends the cause of the failure.
		HttpRequest httpRequest = LJZenranexBossFactory.onFailed(ctx, URL,
				missionId, dur, cause);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				System.out.println("onFailed boss:" + content);
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
			}
		});
		httpRequest.start(HttpEngine.getHttpEngine());
	}

	/**
	 * 事件
	 * 
	 * @param ctx
	 * @param eventId
	 * @param eventData
	 */
	public void onEvent(Activity ctx, String URL, String eventId,
			HashMap<String, Object> eventData) {
		// The eventData map is handed to the factory as it is, and the factory decides how its
		// values are encoded.
		HttpRequest httpRequest = LJZenranexBossFactory.onEvent(ctx, URL,
				eventId, eventData);
		httpRequest.setResponseHandler(new ResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				System.out.println("onEvent boss:" + content);
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
			}

			@Override
			public void onBadConnected() {
				super.onBadConnected();
			}
		});
		// Started once on the engine. The method returns after start, and any result arrives only
		// through the handler above.
		httpRequest.start(HttpEngine.getHttpEngine());
	}
}
