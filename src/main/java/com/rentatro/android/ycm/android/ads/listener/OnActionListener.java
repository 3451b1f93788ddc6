/*
 * Callback contract whose two events each receive an Activity.
 */
package com.rentatro.android.ycm.android.ads.listener;

import android.app.Activity;

public interface OnActionListener {
	void OnShare(final Activity act);
	void OnJSInit(Activity act);
}
