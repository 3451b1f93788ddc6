/*
 * Single callback for when an ad web view finishes loading.
 */
package com.rentatro.android.ycm.android.ads.conListener;

public interface AdWebViewLoadedListener {
    void onWebViewLoadFinished();
}
