/*
 * Sizes and places an ad layout's close button each time this overlay's size changes.
 * onSizeChanged picks a usable width and height from the parent group or the container and builds
 * centered layout params. It creates the close button and its params on first use, storing them on
 * the shared AndroidLayout, and attaches the button to the layout's close container. It then posts
 * a LayoutUpdater to the layout's handler to apply the new size.
 */
package com.rentatro.android.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.rentatro.android.util.AndroidScreenCalc;

final class AdLayoutOverlay extends RelativeLayout {
    private Activity activity;
    final RelativeLayout container;
    private ViewGroup parentGroup;
    final AndroidLayout layout;

    AdLayoutOverlay(AndroidLayout layout,Context context,ViewGroup parentGroup,RelativeLayout container,Activity activity) {
        super(context);
        this.layout = layout;
        this.parentGroup = parentGroup;
        this.container = container;
        this.activity = activity;
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Any exception in this pass is printed and swallowed, and nothing is posted to the
        // handler.
        try {

            int width = parentGroup.getWidth();
            int height = parentGroup.getHeight();

            // If getWidth and getHeight have returned us useless values so
            if((width <= 100 && height <= 20)) {
                width = parentGroup.getMeasuredWidth();
                height = parentGroup.getMeasuredHeight();

            }

            // A width of 100 or less or a height of 20 or less counts as unusable. The first
            // fallback runs only when both values are small, and this one runs when either is. For
            // example, getWidth 320 with getHeight 10 skips the measured parent size and takes the
            // container's measured size.
            if((width <= 100 || height <= 20)) {
                width = container.getMeasuredWidth();
                height = container.getMeasuredHeight();
            }
            // If we have finally got ourselves some real values
            if (width > 100 && height > 20) {
                RelativeLayout.LayoutParams updateParams =
                    new RelativeLayout.LayoutParams(width, height);
                updateParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                // The params are built once and reused on later size changes. For ad types other
                // than 2 and 16 they stay null.
                if(layout.closeButtonParams == null)
                {

                    if( layout.configCenter.getAdType() == 2)
                    {
                        // This is an 18 dp square scaled by screen density, pinned to the parent's
                        // right edge; a density of 2.0 gives 36 by 36 pixels.
                        layout.closeButtonParams = new LayoutParams((int)(AndroidScreenCalc.getDensity(activity) * 18.0),(int)(AndroidScreenCalc.getDensity(activity) * 18.0)); //创建关闭按钮的布局参数
                        layout.closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
                        layout.closeButtonParams.setMargins(0,0, 0, 0);
                    }else if(layout.configCenter.getAdType() == 16)
                    {
                        layout.closeButtonParams = new LayoutParams((int)(AndroidScreenCalc.getDensity(activity) * 18.0),(int)(AndroidScreenCalc.getDensity(activity) * 18.0)); //创建关闭按钮的布局参数
                        layout.closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
                        layout.closeButtonParams.setMargins(0,0, 0, 0);
                    }
                }
                if(layout.closeButton == null){
                    layout.closeButton = null;
                    layout.closeButton = new Button(activity);
                    layout.closeButton.setBackgroundDrawable(layout.closeButtonDrawable);
                }else{
                    // A view can have only one parent, so the button's current parent is emptied
                    // before the button is added to the close container again.
                    ViewParent viewParent = layout.closeButton.getParent();
                    if(viewParent != null){
                        ((RelativeLayout) viewParent).removeAllViews();
                    }
                }

                layout.closeContainer.addView(layout.closeButton,layout.closeButtonParams);

                // Update the layout's location
                layout.handler.post(new LayoutUpdater(this,updateParams));
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
