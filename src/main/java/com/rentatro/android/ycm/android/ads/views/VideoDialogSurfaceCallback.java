/*
 * Ties video playback to the surface lifetime. When a surface is created and the player is not
 * playing, the dialog plays into that holder. When the surface is destroyed during playback, the
 * current position is saved in the dialog's mSeek and the player is stopped.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.view.SurfaceHolder;

final class VideoDialogSurfaceCallback implements SurfaceHolder.Callback {

   private VideoDialog dialog;
   
   VideoDialogSurfaceCallback(VideoDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

   }

   @Override
   public void surfaceCreated(SurfaceHolder holder) {

      if (dialog.mediaPlayer != null && !dialog.mediaPlayer.isPlaying()) {
         dialog.play(holder);
      }
   }

   @Override
   public void surfaceDestroyed(SurfaceHolder holder) {

      if (dialog.mediaPlayer != null && dialog.mediaPlayer.isPlaying()) {
         dialog.mSeek = dialog.mediaPlayer.getCurrentPosition();
         dialog.mediaPlayer.stop();
      }
   }
}
