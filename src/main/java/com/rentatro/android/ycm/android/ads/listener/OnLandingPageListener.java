/*
 * Callback contract of seven events; only OnShare receives an Activity argument.
 */
package com.rentatro.android.ycm.android.ads.listener;

import android.app.Activity;

public interface OnLandingPageListener {
	void OnShare(final Activity act);
	void OnShareJSInit();
	void OnClose();
	void OnExpand();
	void OnUnExpand();
	void OnBack();
	void OnForward();
}
