/*
 * Builds a fresh AndroidConfigCenter on the layout from the constructor arguments and from the
 * activity's country code and PNG size. It then queues config fetching (WeakLayoutTask) and
 * installed-app loading (LayoutUpdater2) on the layout's scheduler with zero delay. It also turns
 * off the layout's scroll bars and loads the close-button image. The config center is fully set up
 * before either task is queued.
 */
package com.rentatro.android.ads;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;

import com.rentatro.android.controller.CountryCodeHelper;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.AndroidType;
import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.util.L;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

final class ConfigInitTask
  implements Runnable
{
  /**
   * Handed to WeakLayoutTask, which keeps only this layout, weakly, as the target of the config
   * refresh.
   */
  private AndroidLayout sourceLayout;
  private Activity activity;
  private String appId;
  private int adType;
  private boolean expressMode;
  private int width;
  private int height;
  private AndroidType androidType;
  private AndroidLayout layout;
  private boolean rotateDefinedAd;
  private int adSize;
  private boolean manualRefresh;
  
  /**
   * Only stores its arguments, so that run() can apply them later on whatever thread executes this
   * Runnable.
   */
  public ConfigInitTask(AndroidLayout layout,AndroidLayout sourceLayout,Activity activity, String appId, int adType, boolean expressMode, int width, int height, AndroidType androidType, boolean rotateDefinedAd, int adSize, boolean manualRefresh)
  {
    this.layout = layout;
    this.width = 0;
    this.height = 0;
    this.rotateDefinedAd = false;
    this.sourceLayout = sourceLayout;
    this.activity = activity;
    this.appId = appId;
    this.adType = adType;
    this.expressMode = expressMode;
    this.width = width;
    this.height = height;
    this.androidType = androidType;
    this.rotateDefinedAd = rotateDefinedAd;
    this.adSize = adSize;
    this.manualRefresh = manualRefresh;
  }
  
  @Override
  public final void run()
  {
    // Each run replaces any previous config center on the layout with a new one.
    layout.configCenter = new AndroidConfigCenter();
    layout.configCenter.setIsJsCount(false);
    layout.configCenter.setAppid(this.appId);
    layout.configCenter.setAdType(this.adType);
    layout.configCenter.setExpressMode(this.expressMode);
    layout.configCenter.setWidth(this.width);
    layout.configCenter.setHeight(this.height);
    layout.configCenter.setAndroidType(this.androidType);
    layout.configCenter.setRotate_DEFINED_AD(this.rotateDefinedAd);
    // Country code and PNG size come from the activity at run time, not from constructor
    // arguments.
    layout.configCenter.setCountryCode(CountryCodeHelper.getCountryCode(this.activity));
    layout.configCenter.setPngSize(AndroidScreenCalc.getPngSize(this.activity));
    layout.configCenter.setAdSize(this.adSize);
    layout.configCenter.setManualRefresh(this.manualRefresh);
    L.d_developer("AdsMOGO SDK", "getInfo start");
    // Both tasks are queued with zero delay, and this method does not wait for either of them to
    // finish.
    layout.scheduler.schedule(new WeakLayoutTask(layout,this.sourceLayout), 0L, TimeUnit.SECONDS);
    layout.scheduler.schedule(new LayoutUpdater2(layout), 0L, TimeUnit.SECONDS);
    layout.setHorizontalScrollBarEnabled(false);
    layout.setVerticalScrollBarEnabled(false);
    try
    {
      // close button image: bundled resource first, asset as fallback
      InputStream inputStream = null;
      // Size value 3 selects mg_close_h.png; every other value selects mg_close.png.
      if (AndroidScreenCalc.getPngSize(this.activity) == 3)
      {
        // Looks on the classpath first and, if the image is not bundled there, falls back to the
        // app asset with the same file name.
        inputStream = getClass().getResourceAsStream("/com/rentatro/android/assets/mg_close_h.png");
        if (inputStream == null) {
          inputStream = AndroidUtilTool.openAssetStream(activity,"mg_close_h.png");
        }
      }
      else
      {
        inputStream = getClass().getResourceAsStream("/com/rentatro/android/assets/mg_close.png");
        if (inputStream == null) {
          inputStream = AndroidUtilTool.openAssetStream(activity,"mg_close.png");
        }
      }
      // BitmapDrawable decodes the stream in its constructor, so the stream can be closed right
      // after.
      layout.closeButtonDrawable = new BitmapDrawable(inputStream);
      inputStream.close();
    }
    catch (Exception e)
    {
      // Any failure, such as a missing image, is only printed, and closeButtonDrawable keeps its
      // previous value.
      e.printStackTrace();
    }
  }
}
