package com.rentatro.android.util;

/**
 * Second log front end used by parts of the SDK; the same as {@link L}.
 */
public class Logger extends L {
}
