package com.rentatro.android.natives.util;

/**
 * Logging used by the module's utilities: the same as {@link L}.
 */
public class AdsLogger extends L {
}
