/*
 * Three gender values; AndroidTargeting uses UNKNOWN as its default and in place of null.
 */
package com.rentatro.android.util;

public enum Gender 
{
	UNKNOWN, MALE, FEMALE;
}
