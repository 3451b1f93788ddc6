/*
 * When the dialog's page finishes loading, notifies the dialog's load listener if one is set, then
 * starts the dialog's countdown timer, so the countdown begins once the page is loaded.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * @category webview的load情况
 */
final class FsDialogWebViewClient extends WebViewClient {

   private FsDialog dialog;

   FsDialogWebViewClient(final FsDialog dialog) {

      this.dialog = dialog;
   }

   @Override
   public final void onPageFinished(final WebView view, final String url) {

      super.onPageFinished(view, url);

      if (dialog.mAdWebLoadedListener != null) {
         dialog.mAdWebLoadedListener.onWebViewLoadFinished();
      }

      dialog.countDowntimer.start();

   }

}
