package com.zenranex.sdk.adapter;

import android.content.Intent;

import com.zenranex.sdk.abstraction.IActivity;

/**
 * An {@link IActivity} that does nothing; callers override the events they need.
 */
public class ActivityCallbackAdapter implements IActivity {

	@Override
	public void onCreate() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	public void onDestroy() {
	}

	/**
	 * Request codes of other components also arrive here, so an override should check requestCode
	 * before acting.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}
}
