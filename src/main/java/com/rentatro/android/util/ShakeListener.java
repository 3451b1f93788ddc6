/*
 * Callback that ShakeDetector calls for each sample that meets its shake threshold.
 */
package com.rentatro.android.util;

public interface ShakeListener {
    public void onShake();
}
