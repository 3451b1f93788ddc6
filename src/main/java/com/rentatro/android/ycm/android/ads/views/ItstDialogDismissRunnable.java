/*
 * Close action that getOptions picks for non-MRAID material; it runs the dialog's full dismiss
 * teardown.
 */
package com.rentatro.android.ycm.android.ads.views;

/** @category dialog消失的说明 */
final class ItstDialogDismissRunnable implements Runnable {

   private ItstDialog dialog;

   ItstDialogDismissRunnable(final ItstDialog dialog) {

      this.dialog = dialog;
   }

   @Override
   public final void run() {

      dialog.dismiss();
   }

}
