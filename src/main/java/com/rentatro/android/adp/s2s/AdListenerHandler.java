/*
 * Turns AirPush listener calls into the adapter's interstitial result calls by matching only the
 * method name. No-ad, error and integration-error calls report a failed request, a close reports a
 * close, and showing reports a shown ad. Caching or any other name only logs.
 */
package com.rentatro.android.adp.s2s;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import com.rentatro.android.util.L;

// Receives the AirPush listener callbacks through a dynamic proxy
final class AdListenerHandler implements InvocationHandler {
	private AirPushVideoAdapter adapter;
	AdListenerHandler(AirPushVideoAdapter airpushVideoAdapter) {
		adapter = airpushVideoAdapter;
	}

	@Override
	public final Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (name.equals("noAdAvailableListener")) {
			L.e("Worker SDK", "airpush noAdAvailable");
			adapter.sendInterstitialRequestResult(false);
		} else if (name.equals("onAdCached")) {
			L.e("Worker SDK", "airpush onAdCached");
		} else if (name.equals("onAdError")) {
			L.e("Worker SDK", "airpush onAdError");
			adapter.sendInterstitialRequestResult(false);
		} else if (name.equals("onSDKIntegrationError")) {
			L.e("Worker SDK", "airpush SDKIntegrationError");
			adapter.sendInterstitialRequestResult(false);
		} else if (name.equals("onSmartWallAdClosed")) {
			L.d("Worker SDK", "airpush AdClosed");
			adapter.sendInterstitialCloseed(false);
		} else {
			if (name.equals("onSmartWallAdShowing")) {
				L.d("Worker SDK", "airpush AdShowing");
				adapter.sendInterstitialShowSucceed();
				return null;
			}
			L.d("Worker SDK", "airpush noMethodToRelecting");
			return null;
		}
		return null;
	}
}
