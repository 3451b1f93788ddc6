package com.rentatro.android.util;

/**
 * Told by NetworkJudge once the network can be used.
 */
public interface NetworkCallback {
	void onNetworkAvailable();
}
