/*
 * A LinearLayout that hosts a banner ad. It builds an AdBannerController, registers a
 * BannerListenerAdapter so that controller events reach the app's AdBannerListener, and drives the
 * controller from the view's lifecycle. It can be built in code or inflated from XML, which reads
 * adspace_id, autoStart and log with no namespace. Detaching stops the controller, the window
 * going GONE pauses it, and the window turning VISIBLE resumes it only if the view was visible
 * before. Every public control method does nothing while the controller is null.
 */
package com.rentatro.android.ycm.android.ads.api;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.rentatro.android.ycm.android.ads.common.AdManager;
import com.rentatro.android.ycm.android.ads.controller.AdBannerController;
import com.rentatro.android.ycm.android.ads.util.LogUtil;

public class AdView extends LinearLayout
{
  /**
   * Package-private so BannerListenerAdapter can read it on each event.
   */
  AdBannerListener mBannerListener;
  /**
   * Starts GONE, so a window that becomes visible does not force this view visible unless
   * it was visible when the window was hidden.
   */
  private int mOriginVisibility = View.GONE;
  /**
   * Stays null when the view is inflated with a null AttributeSet, because init is then skipped;
   * the public methods guard against this.
   */
  private AdBannerController mController;

  /**
   * The first boolean starts the controller right after setup; the second is handed to
   * AdManager.setLogMode.
   */
  public AdView(Activity paramActivity, String paramString, boolean paramBoolean1, boolean paramBoolean2)
  {
    super(paramActivity);
    init(paramActivity, paramString, paramBoolean1, paramBoolean2);
  }

  public AdView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    loadAdAttributes(paramContext, paramAttributeSet);
  }

  private void init(Context paramContext, String paramString, boolean paramBoolean1, boolean paramBoolean2)
  {
    this.mController = new AdBannerController(paramContext, paramString, this);
    initListener();
    // Log mode is set through a static AdManager call, not per view.
    AdManager.setLogMode(paramBoolean2);
    // start runs after initListener, so the adapter is already registered when the controller
    // begins.
    if (paramBoolean1) start();
  }

  private void initListener()
  {
	  mController.setAdBannerControllerListener(new BannerListenerAdapter(this));
  }

  private void loadAdAttributes(Context paramContext, AttributeSet paramAttributeSet)
  {
    // Attributes use a null namespace, and autoStart and log default to false; a missing
    // adspace_id passes null on to the controller.
    if (paramAttributeSet != null)
      init(paramContext, paramAttributeSet.getAttributeValue(null, "adspace_id"), paramAttributeSet.getAttributeBooleanValue(null, "autoStart", false), paramAttributeSet.getAttributeBooleanValue(null, "log", false));
  }

  @Override
  protected void onDetachedFromWindow()
  {
    LogUtil.addLog("AdView stop");
    // Stops the controller whenever the view leaves its window.
    stop();
    super.onDetachedFromWindow();
  }

  @Override
  protected void onWindowVisibilityChanged(int paramInt)
  {
    // Only VISIBLE and GONE are handled; a window change to INVISIBLE leaves state untouched.
    if (paramInt == View.VISIBLE)
    {
      // Resume only when the view was hidden by the GONE branch below; a view the app hid itself
      // stays hidden.
      if (mOriginVisibility == View.VISIBLE)
      {
        setVisibility(View.VISIBLE);
        resume();
      }
    }
    else if (paramInt == View.GONE)
    {
      // Example: if the view is already GONE when the window hides, mOriginVisibility becomes
      // GONE, so the next VISIBLE window event neither shows the view nor resumes the controller.
      if (getVisibility() != View.VISIBLE)
      {
        mOriginVisibility = getVisibility();
      }
      else
      {
        // Remember that it was visible, hide as INVISIBLE so it keeps its layout space, then
        // pause the controller.
        mOriginVisibility = View.VISIBLE;
        setVisibility(View.INVISIBLE);
        parse();
      }
    }
    // The framework handler runs after the view's own visibility bookkeeping.
    super.onWindowVisibilityChanged(paramInt);
  }

  /**
   * Pauses the controller through visibileParse; it is called when the window goes GONE while the
   * view is visible.
   */
  public void parse()
  {
    if (mController != null)
    {
      mController.visibileParse();
    }
  }

  /**
   * Resumes the controller through visibileResume; it is called when the window turns VISIBLE
   * again.
   */
  public void resume()
  {
    if (mController != null)
    {
      mController.visibileResume();
    }
  }

  public void setAdBannerListener(AdBannerListener arg) {
	  mBannerListener = arg;
  }

  /**
   * Both sizes must be positive; a call such as (0, 50) or (-1, 50) is ignored without notice.
   */
  public void setAdReferenceSize(int paramInt1, int paramInt2)
  {
    if ((paramInt1 > 0) && (paramInt2 > 0) && (mController != null))
    {
      mController.setAdReferenceSize(paramInt1, paramInt2);
    }
  }

  /**
   * The value is passed on unchecked; how it is interpreted is up to the controller.
   */
  public void setAdRefreshTime(int paramInt)
  {
    if (mController != null)
    {
      mController.setRefreshTime(paramInt);
    }
  }

  public void start()
  {
    if (mController != null)
    {
      mController.start();
    }
  }

  public void stop()
  {
    if (mController != null)
    {
      mController.stop();
    }
  }

}
