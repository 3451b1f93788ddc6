/*
 * Single callback taking an integer index and returning a boolean.
 */
package com.rentatro.android.ycm.android.ads.listener;

public interface OnPaltformListener {
	boolean OnPaltformSelected(final int index);
}
