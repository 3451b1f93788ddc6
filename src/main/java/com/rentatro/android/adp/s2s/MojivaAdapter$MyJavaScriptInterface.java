/*
 * Bridge object that page scripts call to replace the adapter's banner size with a measured image
 * size.
 */
package com.rentatro.android.adp.s2s;

import android.webkit.JavascriptInterface;

import com.rentatro.android.util.AndroidScreenCalc;

public final class MojivaAdapter$MyJavaScriptInterface {
    final MojivaAdapter adapter;
    
    public MojivaAdapter$MyJavaScriptInterface(final MojivaAdapter mojivaadapter) {
        this.adapter = mojivaadapter;
    }
    
    @JavascriptInterface
    public final void adsmogoGetImageSize(final int width, final int height) {
        // Sizes under 200 wide or 40 high are ignored, so the handle() defaults stay. This
        // includes the 0 by 0 that is sent when the page has no images.
        if (width >= 200 && height >= 40) {
            this.adapter.bannerHeight = AndroidScreenCalc.convertToScreenPixels(height, this.adapter.density);
            this.adapter.bannerWidth = AndroidScreenCalc.convertToScreenPixels(width, this.adapter.density);
        }
    }
}
