package com.rentatro.android.natives.adapters;

public enum AndroidCustomEventPlatformEnum {
    AndroidCustomEventPlatform_1,
    AndroidCustomEventPlatform_2,
    AndroidCustomEventPlatform_3;
}
