package com.cyrinix;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's Unity activity; it keeps itself in {@link #mainActivity} for the static bridges.
 */
public class MainActivity extends UnityPlayerActivity {

	/**
	 * The most recently created instance; null until the first onCreate. This class never clears
	 * it.
	 */
	public static MainActivity mainActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is assigned after super.onCreate, so the static bridges that read it find an
		// activity whose Unity player already exists.
		mainActivity = this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
