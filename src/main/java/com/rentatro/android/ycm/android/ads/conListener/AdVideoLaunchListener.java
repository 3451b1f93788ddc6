/*
 * Serializable hooks for video ad landing page pause and resume, and for playback start, finish
 * and failure.
 */
package com.rentatro.android.ycm.android.ads.conListener;

import java.io.Serializable;

public interface AdVideoLaunchListener extends Serializable{
    void videoLandingPageParse();

    void videoLandingPageResume();

    void videoPlay();

    void videoFinish();

    void videoFailedToPlay();
}
