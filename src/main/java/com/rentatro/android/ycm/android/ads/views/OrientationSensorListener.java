/*
 * Turns accelerometer readings, together with the view's stored magnetic field values, into device
 * orientation angles. It then sends both the motion script and the orientation script through
 * loadSensorJS. The accelerometer values stored here are the same ones the other motion listeners
 * read.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

final class OrientationSensorListener implements SensorEventListener {

	private AdWebView view;

	OrientationSensorListener(AdWebView view) {
		this.view = view;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent sensorevent) {
		view.accelerometer_values[0] = sensorevent.values[0];
		view.accelerometer_values[1] = sensorevent.values[1];
		view.accelerometer_values[2] = sensorevent.values[2];
		
		// getRotationMatrix fills R2, and getOrientation writes azimuth, pitch and roll in radians
		// into orientation_values; the lines below convert them to degrees.
		SensorManager.getRotationMatrix(view.R2, null,
				view.accelerometer_values, view.magnetic_field_values);
		SensorManager.getOrientation(view.R2, view.orientation_values);
		view.orientation_values[0] = (float) Math
				.toDegrees(view.orientation_values[0]);
		view.orientation_values[1] = (float) Math
				.toDegrees(view.orientation_values[1]);
		view.orientation_values[2] = (float) Math
				.toDegrees(view.orientation_values[2]);
		// Maps the azimuth from -180..180 into 0..360: -120 becomes 30, 0 becomes 270, 90 becomes
		// 180 and 180 becomes 90.
		if ((-180.000000000000000F <= view.orientation_values[0])
				&& (view.orientation_values[0] <= -90.000000000000000F))
			view.orientation_values[0] = Math
					.abs(view.orientation_values[0]) - 90.000000000000000F;
		else
			view.orientation_values[0] = 270.000000000000000F
					- view.orientation_values[0];
		// The pitch sign is flipped; the orientation script receives pitch, then roll, then the
		// mapped azimuth.
		view.orientation_values[1] = -view.orientation_values[1];

		view.loadSensorJS(
				view.motionSensorSupport,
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

		view.loadSensorJS(
				view.orientationSensorSupport,
				String.format(view.deviceorientationJs, view.orientation_values[1],
						view.orientation_values[2],
						view.orientation_values[0]));
	}
}
