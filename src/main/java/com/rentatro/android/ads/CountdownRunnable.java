/*
 * Countdown tick that CountdownThread posts onto the dialog's handler: it shows the whole seconds
 * left, or stops the countdown and closes the dialog.
 */
package com.rentatro.android.ads;

public final class CountdownRunnable
	implements Runnable
{
	private ShowFullScreenDialog dialog;
	private int secondsLeft;

	  public CountdownRunnable(ShowFullScreenDialog paramShowFullScreenDialog, int paramInt)
	  {
	    this.dialog = paramShowFullScreenDialog;
	    this.secondsLeft = paramInt;
	  }

	  @Override
	  public final void run()
	  {
	    // Integer division: 2500 shows 2, while 999 gives 0 and ends the countdown; the label says
	    // the ad closes in that many seconds.
	    if (this.secondsLeft / 1000 > 0)
	    {
	      this.dialog.countdownTextView.setText("广告将在" + this.secondsLeft / 1000 + "秒以后关闭");
	    }
	    else
	    {
	      this.dialog.countdown(false);
	      this.dialog.closeDialog();
	    }
	}
}
