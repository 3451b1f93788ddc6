/*
 * Abstract supplier of the view an AndroidVideoActivity shows, plus a hook that runs once that
 * view has been installed.
 */
package com.rentatro.android.video;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class AndroidVideoContentWrapper {
    public abstract View getContentView(Activity inActivity);
    public abstract void startContent(Activity inActivity);
    /**
     * The default fills the parent in both directions and centres the content. Subclasses may
     * override it.
     */
    public ViewGroup.LayoutParams getContentLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER);
    }

}
