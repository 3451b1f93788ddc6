/*
 * A HandlerThread that posts one WorkRunnable onto its own looper. start launches the thread,
 * builds a Handler on its looper with this class as the callback, creates the WorkRunnable and
 * sends a first message; handleMessage answers any message by posting the runnable. postRunable
 * posts it again, optionally after blocking the caller. runContent is set separately through
 * setRunContent.
 */
package com.rentatro.android.ycm.android.ads.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class AdHandlerThread extends HandlerThread implements
    Handler.Callback {
  private Handler mHandler;
  RunContent runContent;
  private WorkRunnable workThread;

  public AdHandlerThread() {
    super("AdHandlerThread");
  }

  @Override
  public boolean handleMessage(Message arg0) {
    mHandler.post(workThread);
    // Returning false lets the Handler also run its own handleMessage after this callback.
    return false;
  }

  /**
   * Valid only after start, since mHandler and workThread are null until then.
   */
  public void postRunable() {
    mHandler.post(workThread);
  }

  /**
   * Sleeps on the calling thread, not the handler thread: 3 blocks the caller for 3000 ms before
   * posting. An interrupt is printed and the post still happens.
   */
  public void postRunable(long seconds) {
    try {
      Thread.sleep(seconds * 1000);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    mHandler.post(workThread);
  }

  public void setRunContent(RunContent runContent) {
    this.runContent = runContent;
  }

  @Override
  public void start() {
    super.start();
    // getLooper waits until the started thread has prepared its looper, so the Handler must be
    // built after super.start.
    mHandler = new Handler(getLooper(), this);
    workThread = new WorkRunnable(this);
    Message message = new Message();
    // The value is never inspected, because handleMessage reacts the same way to any message.
    message.what = 999;
    mHandler.sendMessage(message);
  }
}
