package com.rentatro.android.splash;

import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigSource;

/**
 * Loads the ad configuration for the splash on a background thread.
 */

final class SplashConfigTask implements Runnable {

  private AndroidSplash splash;

  SplashConfigTask(AndroidSplash splash) {
    super();
    this.splash = splash;
  }

  @Override
  public final void run() {
    AndroidConfigSource configSource = new AndroidConfigSource(splash);
    configSource.refreshConfig();
  }
}
