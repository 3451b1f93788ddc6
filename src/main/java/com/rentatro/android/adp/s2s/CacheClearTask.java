/*
 * Runnable that tears down a weakly held adapter: if it is still alive, it turns off the JS-count
 * flag on the owner's config center, then finishes the adapter and clears its cache.
 */
package com.rentatro.android.adp.s2s;

import com.rentatro.android.adapter.AndroidAdapter;

import java.lang.ref.WeakReference;

final class CacheClearTask implements Runnable
{
  private WeakReference adapterRef;
  private S2sInterstitialCore owner;

  CacheClearTask(S2sInterstitialCore owner, WeakReference adapterRef)
  {
    this.owner = owner;
    this.adapterRef = adapterRef;
  }

  @Override
  public final void run()
  {
    if (this.adapterRef != null)
    {
      AndroidAdapter adapter = (AndroidAdapter)this.adapterRef.get();
      if (adapter != null)
      {
        this.owner.adapter.configCenter.setIsJsCount(false);
        adapter.finish();
        adapter.clearCache();
      }
      // Clearing the reference means any later run of this task finds nothing and does nothing.
      this.adapterRef.clear();
    }
  }
}
