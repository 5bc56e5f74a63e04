package com.zenranex.moregame.server;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.zenranex.moregame.MoreGameApi;
import com.zenranex.moregame.MoreGameSDK;
import com.zenranex.moregame.callback.AdverListCallback;
import com.zenranex.moregame.utils.SPUtils;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reward polling of mode C, bound by MoreGameSDK: while task ids wait, it asks the server which of
 * them are finished (queryReward) and claims each finished one (receiveReward), handing the claim's
 * answer to the callback and dropping the id from the waiting set.
 */
public class MoreGameServer extends Service {
	private static final long POLL_TIME = 5000;

	private final MoreGameBinder binder = new MoreGameBinder();
	/**
	 * Every Poll runs on the main thread. onQueryReward and stopReceiveReward change poll, and
	 * each Poll checks poll to see whether it is still current.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Runnable poll;

	public class MoreGameBinder extends Binder {
		public MoreGameServer getMoreGameServer() {
			return MoreGameServer.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Queries at once and then every POLL_TIME until the set is empty; a new call replaces the
	 * running poll.
	 */
	public void onQueryReward(Activity activity, String locale, Set<String> set, AdverListCallback callback) {
		// This cancels the pending run of the old poll before replacing it. A query that is
		// already in flight still calls back, but the identity check there stops it from
		// rescheduling.
		stopReceiveReward();
		poll = new Poll(activity, locale, set, callback);
		handler.post(poll);
	}

	private class Poll implements Runnable {
		final Activity activity;
		final String locale;
		final Set<String> set;
		final AdverListCallback callback;

		Poll(Activity activity, String locale, Set<String> set, AdverListCallback callback) {
			this.activity = activity;
			this.locale = locale;
			this.set = set;
			this.callback = callback;
		}

		@Override
		public void run() {
			// A replaced or stopped poll, or an empty set, ends the loop here.
			if (poll != this || set.isEmpty()) {
				return;
			}
			// The account is read on each run, so the next poll uses a changed account.
			final String account = SPUtils.getUserString(activity, "moregame_account");
			MoreGameApi.getInstance().queryReward(account, locale, new JSONArray(new ArrayList<String>(set)), new AdverListCallback() {
				@Override
				public void onAdverList(Boolean result, String json) {
					Log.d("MoreGameServer", "queryReward:" + json);
					if (result) {
						try {
							JSONArray data = new JSONObject(json).optJSONArray("data");
							for (int i = 0; data != null && i < data.length(); i++) {
								JSONObject task = data.getJSONObject(i);
								String id = task.optString("id");
								// Only tasks in state "1" that this poll still waits for are
								// claimed. The id is dropped through removeSet before the claim is
								// sent.
								if ("1".equals(task.optString("state")) && set.contains(id)) {
									MoreGameSDK.getInstance().removeSet(id);
									MoreGameApi.getInstance().receiveReward(account, locale, id, callback);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// This reschedules after each answer, successful or not. The next query
					// therefore starts 5000 ms after this one returns, not 5000 ms after it was
					// sent.
					if (poll == Poll.this && !set.isEmpty()) {
						handler.postDelayed(Poll.this, POLL_TIME);
					}
				}
			});
		}
	}

	public void stopReceiveReward() {
		if (poll != null) {
			handler.removeCallbacks(poll);
			poll = null;
		}
	}

	@Override
	public void onDestroy() {
		stopReceiveReward();
		super.onDestroy();
	}
}
