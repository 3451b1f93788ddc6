/*
 * Runs when the interstitial's web view finishes loading. It forwards the event to the dialog's
 * outer listener, builds the dialog's close options, and decides whether the built-in close button
 * appears. For MRAID material the options come from the JavaScript interface's bundle; otherwise
 * getOptions receives null and falls back to defaults with customClose false. When customClose is
 * false, the button is made visible with the bundled close image.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.ycm.android.ads.conListener.AdWebViewLoadedListener;
import com.rentatro.android.ycm.android.ads.util.Utils;

import java.io.IOException;
import java.io.InputStream;

final class ItstDialogWebLoadedListener implements AdWebViewLoadedListener {

   private ItstDialog dialog;

   ItstDialogWebLoadedListener(final ItstDialog dialog) {

      this.dialog = dialog;
   }

   @Override
   public final void onWebViewLoadFinished() {

      if (dialog.mAdWebLoadedListener != null) {
         dialog.mAdWebLoadedListener.onWebViewLoadFinished();
      }

      // 以下处理,是为了解决closeButton显示的问题,目前的规则是如果bundle中有custom返回值的时候,由用户自身控制close button的展示与否
      // 如果没有custom的返回值,则内部使用close button的逻辑.
      Bundle bundle = null;
      if (dialog.mAdMaterial.isMraid()) {
         bundle = dialog.mWebView.getJavascriptInterface().getItstBundler();
      }

      // Stored on the dialog so the back key and the close button can use them; null means
      // onCreate has not yet set the display metrics.
      dialog.mOptions = dialog.getOptions(bundle);
      if (dialog.mOptions == null) {
         return;
      }

      if (dialog.mOptions.customClose != null && dialog.mOptions.customClose == false) {
         // Tries the Utils loader first, then decodes the asset stream directly; if both fail, the
         // button is still shown, with a null image.
         Bitmap defaultCloseBitmap = Utils.loadAssetsBitmap(dialog.mContext, "ycm_mraid_close.png");
         if (defaultCloseBitmap == null) {
            InputStream is = AndroidUtilTool.openAssetStream(dialog.mContext, "ycm_mraid_close.png");
            try {
               defaultCloseBitmap = Utils.convertStreamToBitmap(is);
            } catch (NullPointerException e) {
               e.printStackTrace();
            } catch (IOException e) {
               e.printStackTrace();
            } finally {
               Utils.closeStream(is);
            }
         }
         dialog.mCloseButton.setVisibility(View.VISIBLE);
         dialog.mCloseButton.setImageBitmap(defaultCloseBitmap);
         dialog.mCloseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
         dialog.mCloseButton.requestLayout();
      }
   }

}
