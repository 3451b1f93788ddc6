/*
 * Holds a native platform type with the names of its SDK and API adapter classes.
 */
package com.rentatro.android.natives.model;

public class PlatformInfo {
	
	public int nativePlatformType = 0;
	
	public String nativeSdkAdapterClass = "";
	
	public String nativeApiAdapterClass = "";
}
