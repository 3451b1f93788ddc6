package com.rentatro.android.util;

/**
 * Reacts to the first shake: logs it and stops listening.
 */
final class ShakeDetectListener implements ShakeListener {
	private final ShakeDetector detector;

	ShakeDetectListener(AndroidJavascriptInterface jsInterface, ShakeDetector detector) {
		this.detector = detector;
	}

	@Override
	public void onShake() {
		Logger.v(AndroidUtil.ADMOGO, "shake detected");
		detector.stop();
	}
}
