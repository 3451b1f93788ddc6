/*
 * Each timer run posts a message with what code 1 to the view's GIF handler, which moves the work
 * from the Timer thread onto the handler's looper thread.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.os.Message;

import java.util.TimerTask;

// 话说java的时间，要显示就要用Message
final class GifImageViewTimerTask extends TimerTask {

   private GifImageView view;

   GifImageViewTimerTask(final GifImageView view) {

      this.view = view;
   }

   @Override
   public final void run() {

      Message msg = new Message();
      msg.what = 1;
      view.mGifMsgHandler.sendMessage(msg);
   }

}
