/*
 * Callback run once a network connection has been found to be available.
 */
package com.rentatro.android.natives.network;

public interface NetworkJudgeListener {
	public void onNetworkAvailable();
}
