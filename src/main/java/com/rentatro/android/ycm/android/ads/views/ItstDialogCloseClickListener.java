/*
 * Close button click: runs the close action in mOptions, which either dismisses or closes through
 * MRAID, and does nothing until the page load has produced options.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.view.View;

/** @category dialog点击的时候,dismiss掉 */
final class ItstDialogCloseClickListener implements View.OnClickListener {

   private ItstDialog dialog;

   ItstDialogCloseClickListener(final ItstDialog dialog) {

      this.dialog = dialog;
   }

   @Override
   public final void onClick(final View v) {

      if (dialog.mOptions != null) {
         if (dialog.mOptions.dismissRunnable != null) {
            dialog.mOptions.dismissRunnable.run();
         }
      }
   }

}
