/*
 * Touch handler for a further info-dialog confirm control: a finger release triggers onConfirm on
 * any set listener, followed by dismissDialog.
 */
package com.rentatro.android.ads;

import android.view.MotionEvent;
import android.view.View;

final class InfoDialogConfirmTouchListenerSecond
	implements View.OnTouchListener
{
  private ShowInfoDialog dialog;

  InfoDialogConfirmTouchListenerSecond(ShowInfoDialog paramShowInfoDialog)
  {
    this.dialog = paramShowInfoDialog;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Action 1 is ACTION_UP; the listener never consumes a touch, since it always returns false.
    if (paramMotionEvent.getAction() == 1)
    {
      if (this.dialog.infoDialogListener != null)
        this.dialog.infoDialogListener.onConfirm();
      this.dialog.dismissDialog();
    }
    return false;
  }
}
