/*
 * Result callback for a video download: the local file path on success, or an error.
 */
package com.rentatro.android.video;

public interface VideoCallback2 {
	public void onComplete(String file);
	public void onError();
}
