/*
 * Turns codes posted by the dialog into web view calls on this handler's thread. Code 0 loads
 * sensor support and code 1 loads SDK info; other codes are ignored, as are all codes once the web
 * view is destroyed.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.os.Handler;
import android.os.Message;

/** @category msg处理 */
final class ItstDialogMessageHandler extends Handler {

   private ItstDialog dialog;

   ItstDialogMessageHandler(final ItstDialog dialog) {

      this.dialog = dialog;
   }

   @Override
   public final void handleMessage(final Message msg) {

      if (msg.what == 0) {
         if (dialog.mWebView != null) {
            dialog.mWebView.loadSupportSensor();
         }
      } else if (msg.what == 1) {
         if (dialog.mWebView != null) {
            dialog.mWebView.loadSdkInfo();

         }
      }

      super.handleMessage(msg);
   }
}
