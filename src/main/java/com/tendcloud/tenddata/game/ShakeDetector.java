/*
 * Watches the accelerometer for a shake gesture for a limited time. The single instance is built
 * on the first getInstance call; it registers a ShakeListener at game sensor rate and posts a
 * message to a main-looper handler that unregisters the listener after 10 seconds. ShakeListener
 * reads the timing and threshold fields here and calls the OnShakeListener set through
 * registerTestDeviceListener.
 */
package com.tendcloud.tenddata.game;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ShakeDetector {
	// ===========================================================
	// Constants
	// ===========================================================
	private static final long SHAKE_TIMEOUT_MS = 10000L;
	private static final int MSG_TIMEOUT = 10;

	// ===========================================================
	// Fields
	// ===========================================================

	private static volatile ShakeDetector instance = null;
	Context context = null;

	SensorManager sensorManager;
	SensorEventListener sensorListener;
	final int SHAKE_INTERVAL_MS = 250;
	final int SHAKE_THRESHOLD = 18;
	long lastShakeTime = 0;
	final int SHAKE_COUNT_REQUIRED = 5;
	OnShakeListener listener = null;

	/**
	 * Created by a field initializer, which runs before the constructor body, so the handler
	 * exists when the constructor posts the timeout message.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_TIMEOUT:
					if (sensorManager != null) {
						sensorManager.unregisterListener(sensorListener);
					}
					break;
			}
		}
	};

	// ===========================================================
	// Constructors
	// ===========================================================
	private ShakeDetector(Context c) {
		// Built before the try so sensorListener is non-null for any later unregisterListener
		// call, even if sensor setup fails.
		sensorListener = new ShakeListener(this);
		try {
			context = c;
			sensorManager = (SensorManager) c.getSystemService(Context.SENSOR_SERVICE);
			sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_GAME);
			// 10s后解除监听
			handler.sendEmptyMessageDelayed(MSG_TIMEOUT, SHAKE_TIMEOUT_MS);
		} catch (Throwable e) {
		}
	}

	public static ShakeDetector getInstance(Context c) {
		if (instance == null) {
			synchronized (ShakeDetector.class) {
				if (instance == null) {
					// Only the first call's context is kept; later calls get the same instance
					// whatever context they pass.
					instance = new ShakeDetector(c);
				}
			}
		}
		return instance;
	}

	// ===========================================================
	// Event Listener & Callbacks
	// ===========================================================
	public void registerTestDeviceListener(OnShakeListener l) {
		listener = l;
	}

	public interface OnShakeListener {
		public void onShake();
	}

}
