/*
 * Handler given to the dialog's RecordThread. Each what code goes as a decimal string to the web
 * view's loadRecord, and codes are ignored once the web view is destroyed.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.os.Handler;
import android.os.Message;

/** @category 录音的 */
final class ItstDialogRecordHandler extends Handler {

   private ItstDialog dialog;

   ItstDialogRecordHandler(final ItstDialog dialog) {

      this.dialog = dialog;
   }

   @Override
   public final void handleMessage(final Message msg) {

      super.handleMessage(msg);
      if (dialog.mWebView != null) {
         dialog.mWebView.loadRecord(String.valueOf(msg.what));
      }
   }
}
