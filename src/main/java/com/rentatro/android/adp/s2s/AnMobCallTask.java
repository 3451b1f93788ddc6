/*
 * Runnable that calls showBanner() on the second adapter passed to its constructor; the first
 * argument is not kept.
 */
package com.rentatro.android.adp.s2s;

final class AnMobCallTask
  implements Runnable
{
  private AnMobAPIAdapter adapter;
  
  public AnMobCallTask(AnMobAPIAdapter paramAnMobAPIAdapter1, AnMobAPIAdapter paramAnMobAPIAdapter2)
  {
    this.adapter = paramAnMobAPIAdapter2;
  }
  
  @Override
  public final void run()
  {
    this.adapter.showBanner();
  }
}
