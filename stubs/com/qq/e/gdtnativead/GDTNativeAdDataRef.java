/*
 * Stand-in for one ad of the GDT native-ad SDK (com.qq.e.gdtnativead): only the members the
 * SDK's GuangDianTongAdapter calls. The stand-in loader delivers a plain one for well-formed ids.
 */
package com.qq.e.gdtnativead;

import android.view.View;

public interface GDTNativeAdDataRef {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    void onExposured(View view);

    void onClicked();
}
