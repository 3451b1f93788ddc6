/*
 * Passes each atmospheric-pressure reading to its AdWebView, which formats it into the web view's
 * pressure script template and runs it through loadSensorJS. The web view's
 * atmPressureSensorSupport flag is passed along with the script.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class PressureSensorListener implements SensorEventListener {
	private AdWebView webView;

	PressureSensorListener(AdWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		// values[0] is the pressure reading, in hectopascals. It is also stored on the web view so
		// other code can read the last value.
		webView.pressure_value = event.values[0];
		webView.loadSensorJS(webView.atmPressureSensorSupport,
				String.format(webView.atmpressureJs,
						webView.pressure_value));
	}
}
