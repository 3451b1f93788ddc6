/*
 * Receives each URL that a VideoPanel web view tries to navigate to.
 */
package com.rentatro.android.video;

public interface UrlCallback {
	void onUrlLoad(String url);
}
