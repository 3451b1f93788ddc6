/*
 * Passes each message's what code, as a decimal string, to the dialog's web view through
 * loadRecord, and skips it once the web view is gone.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.os.Handler;
import android.os.Message;

/**
 * @category: 录音的处理
 */
final class FsDialogRecordHandler extends Handler {

   private FsDialog dialog;

   FsDialogRecordHandler(final FsDialog dialog) {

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
