package com.rentatro.android.controller.listener;

import android.view.ViewGroup;

/**
 * How an adapter reports its request result to the core that runs it.
 */
public interface AndroidCoreListener {

	void requestAdSuccess(ViewGroup adView, int type);

	void requestAdSuccess(ViewGroup adView, int type, int width, int height);

	void requestAdFail(ViewGroup adView);

	void playEnd();

	void ErrorPlayEnd();
}
