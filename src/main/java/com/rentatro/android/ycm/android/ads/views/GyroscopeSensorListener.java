/*
 * Stores gyroscope rates in degrees in the view's shared gyroscope_values, then sends the combined
 * device motion script again. That script also carries the latest linear acceleration and
 * accelerometer values kept by the other listeners.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class GyroscopeSensorListener implements SensorEventListener {

	private AdWebView view;

	GyroscopeSensorListener(AdWebView view) {
		this.view = view;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Rates arrive in radians per second, and toDegrees turns 1.0 into about 57.3.
		view.gyroscope_values[0] = (float) Math.toDegrees(event.values[0]);
		view.gyroscope_values[1] = (float) Math.toDegrees(event.values[1]);
		view.gyroscope_values[2] = (float) Math.toDegrees(event.values[2]);
		// The gyroscope values enter the format in the order y, z, x.
		view.loadSensorJS(view.motionSensorSupport,
						String.format(view.devicemotionJs,
								view.linear_acceleration_values[0],
								view.linear_acceleration_values[1],
								view.linear_acceleration_values[2],
								view.accelerometer_values[0],
								view.accelerometer_values[1],
								view.accelerometer_values[2],
								view.gyroscope_values[1],
								view.gyroscope_values[2],
								view.gyroscope_values[0]));
	}

}
