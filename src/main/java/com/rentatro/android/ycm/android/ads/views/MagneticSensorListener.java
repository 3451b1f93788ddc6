package com.rentatro.android.ycm.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * The listener that listen to changes in magnetic field values
 */
final class MagneticSensorListener implements SensorEventListener {

	/**
	 * The AdWebView instance that creates the MagneticSensorListener
	 */
	private AdWebView proxiedWebView;

	/**
	 * Constructor that sets the proxied web view to given AdWebView
	 * object
	 *
	 * @param proxiedWebView
	 */
	MagneticSensorListener(AdWebView proxiedWebView) {
		this.proxiedWebView = proxiedWebView;
	}

	/**
	 * Over ridden method that invokes when accuracy got changed
	 */
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Over ridden method that invokes when sensor value got changed
	 */
	@Override
	public final void onSensorChanged(SensorEvent event) {

		// Locks on the web view's magneticObject so x, y, z and the level computed from them are
		// written together.
		synchronized (proxiedWebView.magneticObject) {

			/*
			 * getting the x,y,z values of the magnetic field and calculating
			 * magnitude of value
			 *
			 * magnitude=Math.sqrt(x*x + y*y + z*z)
			 */
			proxiedWebView.magnetic_field_values[0] = event.values[0];
			proxiedWebView.magnetic_field_values[1] = event.values[1];
			proxiedWebView.magnetic_field_values[2] = event.values[2];
			// The magnitude is cut to an int before the level is chosen. For example, x=200,
			// y=200, z=100 gives sqrt(40000+40000+10000) = 300, which is level 3.
			int magnitude = (int) Math.sqrt(
					proxiedWebView.magnetic_field_values[0]
							* proxiedWebView.magnetic_field_values[0]
							+ proxiedWebView.magnetic_field_values[1]
							* proxiedWebView.magnetic_field_values[1]
							+ proxiedWebView.magnetic_field_values[2]
							* proxiedWebView.magnetic_field_values[2]);

			/*
			 * setting custom level depending on magnitude range
			 *
			 * 1 - magnitude<150
			 * 2 - magnitude>=150 && magnitude<300
			 * 3 - magnitude>=300 && magnitude<500
			 * 4 - magnitude>=500
			 */
			if (magnitude < 150) {
				// Every magnitude falls into exactly one of the four bands, so each reading sets a
				// level. Square roots are never negative.
				proxiedWebView.magneticLevel = 1;
			} else if (magnitude >= 150 && magnitude < 300) {
				proxiedWebView.magneticLevel = 2;
			} else if (magnitude >= 300 && magnitude < 500) {
				proxiedWebView.magneticLevel = 3;
			} else if (magnitude >= 500) {
				proxiedWebView.magneticLevel = 4;
			}
		}

		/*
		 * triggering magnetic field event and pass the x,y,z and custom
		 * values as a parameters
		 */
		proxiedWebView.loadSensorJS(
				proxiedWebView.magneticSensorSupport,
				String.format(
						proxiedWebView.devicemagneticfieldJs,
						proxiedWebView.magneticLevel,
						proxiedWebView.magnetic_field_values[0],
						proxiedWebView.magnetic_field_values[1],
						proxiedWebView.magnetic_field_values[2]));
	}
}
