/*
 * Receives a Drawable fetched by AsyncDrawableLoader, on the loader's handler thread.
 */
package com.rentatro.android.util;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {  
    public void onDrawableLoaded(Drawable drawable);
}
