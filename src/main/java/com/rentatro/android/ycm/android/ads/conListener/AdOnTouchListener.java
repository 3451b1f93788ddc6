/*
 * Touch hook for ad views, with the same signature as View.OnTouchListener.
 */
package com.rentatro.android.ycm.android.ads.conListener;

import android.view.MotionEvent;
import android.view.View;

public interface AdOnTouchListener {
    boolean onTouch(View v, MotionEvent event);
}
