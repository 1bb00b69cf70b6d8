package com.example.danial.konkurapp_wratm;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/* Reports a shake of the phone when the accelerometer reads well over the earth's gravity */
public class ShakeDetector implements SensorEventListener {
	private static final double SHAKE_GRAVITY = 2.7;
	private static final long IGNORE_MS = 500, RESET_MS = 3000;
	private OnShakeListener mListener;
	private long mLastShake;
	private int mCount;

	public interface OnShakeListener {
		void onShake(int count);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		mListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		double x = event.values[0], y = event.values[1], z = event.values[2];
		if (mListener == null || Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH < SHAKE_GRAVITY)
			return;
		long now = event.timestamp / 1000000; // event times are in nanoseconds
		if (mCount > 0 && now - mLastShake < IGNORE_MS)
			return; // the same shake still going on
		if (now - mLastShake > RESET_MS)
			mCount = 0;
		mLastShake = now;
		mListener.onShake(++mCount);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
