/*
 * Passes the hosting activity's pause and resume events on to an AndroidLayout. When the paused or
 * resumed activity has the same class name as the layout's referenced activity, it sets the
 * layout's activityStateFlag to false or true and asks the layout to update its ad view state. All
 * other lifecycle callbacks do nothing, and callbacks arrive only once the listener is registered
 * with the Application.
 */
package com.rentatro.android.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.rentatro.android.util.L;

public final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks
{
  /**
   * Pause and resume both call layout.activityReference.get() for logging and matching, so the
   * referenced activity is expected to be present whenever those callbacks arrive.
   */
  private AndroidLayout layout;
  
  public ActivityLifecycleListener(AndroidLayout layout)
  {
    this.layout = layout;
  }
  
  @Override
  public final void onActivityCreated(Activity activity, Bundle bundle) {}
  
  @Override
  public final void onActivityDestroyed(Activity activity) {}
  
  @Override
  public final void onActivityPaused(Activity activity)
  {
    L.d("AdsMOGO SDK", "onActivityPaused " + activity.getClass().getName());
    L.d("AdsMOGO SDK", "activityReference.get()  " + layout.activityReference.get().getClass().getName());
    // only react to the activity that hosts this layout
    if ((layout.activityReference.get().getClass() != null) && (layout.activityReference.get().getClass().getName().equals(activity.getClass().getName())))
    {
      // The flag is set before updateAdViewState so that the update sees the new paused state.
      layout.activityStateFlag = false;
      layout.updateAdViewState();
    }
  }
  
  @Override
  public final void onActivityResumed(Activity activity)
  {
    L.d("AdsMOGO SDK", "onActivityResumed " + activity.getClass().getName());
    L.d("AdsMOGO SDK", "activityReference.get()  " + layout.activityReference.get().getClass().getName());
    // only react to the activity that hosts this layout
    if ((layout.activityReference.get().getClass() != null) && (layout.activityReference.get().getClass().getName().equals(activity.getClass().getName())))
    {
      layout.activityStateFlag = true;
      layout.updateAdViewState();
    }
  }
  
  @Override
  public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
  
  @Override
  public final void onActivityStarted(Activity activity) {}
  
  @Override
  public final void onActivityStopped(Activity activity) {}
}
