/*
 * Names three custom event platform slots, numbered one to three.
 */
package com.rentatro.android.adapter;

public enum AndroidCustomEventPlatformEnum
{
  AndroidCustomEventPlatform_1,  AndroidCustomEventPlatform_2,  AndroidCustomEventPlatform_3;
}
