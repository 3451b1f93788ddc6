/*
 * Stand-in for the Baidu mobile ads SDK (com.baidu.mobads), which no package registry serves.
 * Only the members the adp.sdk adapters call. It has no ads of its own: for well-formed ids (app
 * sid and place id of letters and digits) a request gets one plain view as its ad, reported to
 * the listener on the main thread (ready, shown, a click on the view, the end); else "no ad".
 */
package com.baidu.mobads;

public interface VideoAdViewListener {
	void onVideoPrepared();

	void onVideoStart();

	void onVideoClickAd();

	void onVideoFinish();

	void onVideoError();
}
