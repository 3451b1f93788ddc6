/*
 * Four int codes, 0 to 3, for the ad size options that callers compare against.
 */
package com.rentatro.android.util;

public class AndroidSize {

	public static final int AdsMoGoBanner=0;
	
	public static final int AdsMoGoMediumBanner=1;
	
	public static final int AdsMoGoLargerBanner=2;
	
	public static final int AndroidAutomaticScreen=3;
	
}
