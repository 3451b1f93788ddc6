/*
 * Pause and resume pairs for a banner around landing page, expand, resize and video play;
 * serializable, and handed to AndroidWebView when a banner opens its in-app page.
 */
package com.rentatro.android.ycm.android.ads.conListener;

import java.io.Serializable;

public interface AdBannerLaunchListener extends Serializable{

    void bannerLandingPageParse();

    void bannerLandingPageResume();

    void bannerExpandParse();

    void bannerExpandResume();

    void bannerResizeParse();

    void bannerResizeResume();

    void bannerPlayVideoParse();

    void bannerPlayVideoResume();

}
