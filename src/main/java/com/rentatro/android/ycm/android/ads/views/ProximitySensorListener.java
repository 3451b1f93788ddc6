/*
 * Turns proximity readings into a binary near/far level and passes it to its AdWebView. The level
 * is formatted into the web view's proximity script template and run through loadSensorJS,
 * together with the web view's proximitySensorSupport flag.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class ProximitySensorListener implements SensorEventListener {
	private AdWebView webView;

	ProximitySensorListener(AdWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onAccuracyChanged(Sensor arg0, int arg1) {

	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		// Holds the web view's proximityObject lock so the stored value, the level and the script
		// report stay consistent with each other.
		synchronized (webView.proximityObject) {
			webView.proximity_value = event.values[0];
			// near (<= 3) reports level 1, far reports level 0
			if (webView.proximity_value <= 3) {
				webView.proximityLevel = 1;
			} else {
				webView.proximityLevel = 0;
			}
			webView.loadSensorJS(
					webView.proximitySensorSupport,
					String.format(webView.deviceproximityJs,
							webView.proximityLevel));
		}
	}

}
