/*
 * Runnable that sends audience data through AudienceSender for the layout given as its second
 * constructor argument.
 */
package com.rentatro.android.ads;

import com.rentatro.android.controller.audience.AudienceSender;

final class ControllerTask
  implements Runnable
{
  private AndroidLayout layout;
  
  public ControllerTask(AndroidLayout layout1,AndroidLayout layout2)
  {
    this.layout = layout2;
  }
  
  @Override
  public final void run()
  {
    new AudienceSender(layout).sendAudience();
  }
}
