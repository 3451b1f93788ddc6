/*
 * Drives the full-screen dialog's countdown. Each tick writes the remaining whole seconds into the
 * dialog's shared mNumber and its timer text. Finishing reports the end to the track listener,
 * zeroes mNumber and dismisses the dialog, but only while the dialog is still showing.
 */
package com.rentatro.android.ycm.android.ads.views;

import com.rentatro.android.ycm.android.ads.base.AdCountdownTimer;
import com.rentatro.android.ycm.android.ads.util.LogUtil;

/** @category 倒计时的处理 */
final class FsDialogCountdownTimer extends AdCountdownTimer {

   private FsDialog dialog;

   public FsDialogCountdownTimer(final FsDialog dialog, final long millisInFuture, final long countDownInterval) {

      super(millisInFuture, 1000L);
      this.dialog = dialog;
   }

   @Override
   public final void onFinish() {

      LogUtil.addLog("AdCountDownTimer onFinish");
      if (dialog.isShowing()) {
         if (dialog.mTrackListener != null) {
            dialog.mTrackListener.onFsEnd();
         }
         dialog.mNumber = 0;
         dialog.dismiss();
      }

   }

   @Override
   public final void onTick(final long millisUntilFinished, final int percent) {

      // Integer division truncates, so 4999 ms left shows as 4 and the last second shows as 0.
      dialog.mNumber = (int) (millisUntilFinished / 1000L);
      if (dialog.mTxtTimer != null) {
         dialog.mTxtTimer.setText(" 广告剩余 ");
         dialog.mTxtTimer.append("" + dialog.mNumber);
         dialog.mTxtTimer.append(" 秒 ");
      }
      LogUtil.addLog("倒计时 onTick = " + dialog.mNumber);
   }

}
