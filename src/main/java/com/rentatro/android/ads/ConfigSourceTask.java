/*
 * Fetches configuration through LayoutConfigSource for the layout's adsMogoLayoutReference target,
 * then updates the layout's ad view state once the fetch returns.
 */
package com.rentatro.android.ads;

import com.rentatro.android.controller.adsmogoconfigsource.source.LayoutConfigSource;

final class ConfigSourceTask
  implements Runnable
{
	private AndroidLayout layout;
	
  ConfigSourceTask(AndroidLayout layout)
  {
	  this.layout = layout;
  }
  
  @Override
  public final void run()
  {
    new LayoutConfigSource(layout.adsMogoLayoutReference.get()).fetchConfig();
    layout.updateAdViewState();
  }
}
