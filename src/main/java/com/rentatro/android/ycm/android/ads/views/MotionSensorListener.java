/*
 * Stores linear acceleration in the view's shared linear_acceleration_values and sends the device
 * motion script built from all three shared motion arrays. Each motion sensor's update therefore
 * carries the latest readings of the others.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class MotionSensorListener implements SensorEventListener {

	private AdWebView view;

	MotionSensorListener(AdWebView view) {
		this.view = view;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	@Override
	public void onSensorChanged(SensorEvent event) {
		view.linear_acceleration_values[0] = event.values[0];
		view.linear_acceleration_values[1] = event.values[1];
		view.linear_acceleration_values[2] = event.values[2];
		// The argument order matches devicemotionJs: linear acceleration, then accelerometer, then
		// gyroscope as y, z, x.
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
