/*
 * Two ad kinds, Banner and Custom, used as a type tag.
 */
package com.rentatro.android.util;

public enum AndroidType {
	
	Banner,
	Custom
}
