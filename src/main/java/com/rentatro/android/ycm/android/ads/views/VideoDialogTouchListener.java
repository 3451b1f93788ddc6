/*
 * Passes touches on the video dialog's view to the dialog's ad touch listener and returns its
 * result, or returns false when no listener is set.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.view.MotionEvent;
import android.view.View;

final class VideoDialogTouchListener implements View.OnTouchListener {

   private VideoDialog dialog;

   VideoDialogTouchListener(VideoDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {

      if (dialog.mAdOnTouchListener != null) {
         return dialog.mAdOnTouchListener.onTouch(v, event);
      }
      return false;
   }

}
