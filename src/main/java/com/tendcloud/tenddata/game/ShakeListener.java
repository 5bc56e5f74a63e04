/*
 * Counts accelerometer readings strong enough to be a shake and reports a gesture to the owning
 * ShakeDetector's listener.
 */
package com.tendcloud.tenddata.game;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Vibrator;

class ShakeListener implements SensorEventListener {
    final ShakeDetector owner;
    private int shakeCount = 0;

    ShakeListener(ShakeDetector owner) {
        this.owner = owner;
        this.shakeCount = 0;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            long currentTime = System.currentTimeMillis();
            int type = event.sensor.getType();
            //每隔一个时间段（250ms）检测一次加速度
            if ((currentTime - owner.lastShakeTime) > owner.SHAKE_INTERVAL_MS && type == Sensor.TYPE_ACCELEROMETER) {
                // The timestamp advances on every sampled reading, strong or not, so at most one
                // reading per 250 ms is examined.
                owner.lastShakeTime = currentTime;
                float[] values = event.values;
                boolean result = false;
                // any axis above the shake threshold
                if (Math.abs(values[0]) > owner.SHAKE_THRESHOLD) {
                    result = true;
                } else if (Math.abs(values[1]) > owner.SHAKE_THRESHOLD) {
                    result = true;
                } else if (Math.abs(values[2]) > owner.SHAKE_THRESHOLD) {
                    result = true;
                }

                // Weak readings never reset the count, so any five strong samples fire, however
                // spread out within the detector's window: for example, strong samples at 0, 300,
                // 600, 900 and 1200 ms fire on the fifth.
                if (result) {
                    shakeCount++;
                }

                // number of shakes required
                if (shakeCount >= owner.SHAKE_COUNT_REQUIRED) {
                    // With no listener set, the count still resets below, so those shakes are
                    // discarded.
                    if (owner.listener != null) {
                        // Vibrates for 100 ms only when the app holds the VIBRATE permission; the
                        // callback runs either way.
                        if (CommonUtils.hasPermission(owner.context, "android.permission.VIBRATE")) {
                            Vibrator vibrator = (Vibrator) owner.context.getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(100L);
                        }
                        owner.listener.onShake();
                        // Unregistering right after the callback means a detector reports at most
                        // one shake.
                        if (owner.sensorManager != null) {
                            owner.sensorManager.unregisterListener(owner.sensorListener);
                        }
                    }

                    shakeCount = 0;
                }
            }
        } catch (Throwable t) {
        }
    }

}
