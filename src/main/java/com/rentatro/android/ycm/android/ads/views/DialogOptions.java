/*
 * Expanded-dialog settings. A null field means the setting is unset.
 */
package com.rentatro.android.ycm.android.ads.views;

public class DialogOptions {
	Integer backgroundColor = null;
	Integer height = null;
	Integer width = null;
	Boolean customClose = null;
	Boolean noClose = null;
	Runnable dismissRunnable = null;
}
