/*
 * Close action for MRAID material: asks the web view's MRAID interface to close instead of
 * dismissing the dialog directly.
 */
package com.rentatro.android.ycm.android.ads.views;

/** @category mraid的关闭处理 */
final class ItstDialogMraidCloseRunnable implements Runnable {

   private ItstDialog dialog;

   ItstDialogMraidCloseRunnable(final ItstDialog dialog) {

      this.dialog = dialog;
   }

   @Override
   public final void run() {

      dialog.mWebView.getMraidInterface().close();
   }

}
