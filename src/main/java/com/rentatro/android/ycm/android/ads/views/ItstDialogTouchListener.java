/*
 * Passes touches on the interstitial's web view to the dialog's ad touch listener and returns its
 * result. With no listener set it returns false, so the touch is not consumed.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.view.MotionEvent;
import android.view.View;

/** @category touch的处理 */
final class ItstDialogTouchListener implements View.OnTouchListener {

   private ItstDialog dialog;

   ItstDialogTouchListener(final ItstDialog dialog) {

      this.dialog = dialog;
   }

   @Override
   public final boolean onTouch(final View v, final MotionEvent event) {

      if (dialog.mAdOnTouchListener != null) {
         return dialog.mAdOnTouchListener.onTouch(v, event);
      }
      return false;
   }
}
