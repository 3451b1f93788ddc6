/*
 * Serializable hooks for full-screen ad landing page pause, resume and finish.
 */
package com.rentatro.android.ycm.android.ads.conListener;

import java.io.Serializable;

public interface AdFsLaunchListener extends Serializable{

    void fsLandingPageParse();

    void fsLandingPageResume();

    void fsFinish();
}
