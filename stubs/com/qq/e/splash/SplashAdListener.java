/*
 * Stand-in for the GDT ads SDK (com.qq.e), which no package registry serves. Only the members
 * the adp.sdk adapters call. It has no ads of its own: for well-formed ids (app id and place id
 * of letters and digits) a request gets one plain view as its ad, reported to the listener on
 * the main thread (received, shown, a click on the view, the end); else "no ad".
 */
package com.qq.e.splash;

public interface SplashAdListener {
	void onAdPresent();

	void onAdDismissed();

	void onAdFailed(int code);
}
