/*
 * Video dialog close button: reports a custom close to the track listener on every click, then
 * dismisses the dialog only while it is still showing.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.view.View;

final class VideoDialogCloseClickListener implements View.OnClickListener {
   
   private VideoDialog dialog;

   VideoDialogCloseClickListener(VideoDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {

      if (dialog.mTrackListener != null) {
         dialog.mTrackListener.onVideoCustomClose();
      }

      if (dialog.isShowing()) {
         dialog.dismiss();
      }
   }

}
