package com.rentatro.android.natives.util;

/**
 * The native-ad module's log front end: the same as the SDK's com.rentatro.android.util.L.
 */
public class L extends com.rentatro.android.util.L {
}
