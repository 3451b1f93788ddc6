/*
 * Holds one mutable, process-wide phone-number string that starts empty.
 */
package com.rentatro.android.util;

public class AndroidPone {

	public static String PONE_NUM = "";
}
