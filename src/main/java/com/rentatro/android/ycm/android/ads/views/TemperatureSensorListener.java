/*
 * Passes the ambient temperature to the page in three scales through temperatureJs.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class TemperatureSensorListener implements SensorEventListener {

	private AdWebView view;
	
	TemperatureSensorListener(AdWebView view) {
		this.view = view;
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	@Override
	public void onSensorChanged(SensorEvent event) {
		view.temp_value = event.values[0];
		// The order is Fahrenheit, Celsius, Kelvin, so 20 degrees Celsius gives 68, 20 and 293.15.
		view.loadSensorJS(view.temperatureSensorSupport, String.format(view.temperatureJs, view.temp_value * 9.0f / 5 + 32, view.temp_value, view.temp_value + 273.15));
	}

}
