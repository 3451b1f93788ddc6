package com.rentatro.android.ads;

/**
 * Wraps AndroidLayout.loadInstalledApps so it can be queued on the scheduler.
 */
final class LayoutUpdater2
  implements Runnable
{
  private AndroidLayout layout;

  LayoutUpdater2(AndroidLayout androidlayout)
  {
    this.layout = androidlayout;
  }

  @Override
  public final void run()
  {
    AndroidLayout.loadInstalledApps(this.layout);
  }
}
