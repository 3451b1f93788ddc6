/*
 * Background thread driving ShowFullScreenDialog's countdown: once a second, while isCountingDown
 * holds, it posts a CountdownRunnable with the milliseconds left and advances elapsedSeconds,
 * which DialogCancelListener later reads.
 */
package com.rentatro.android.ads;

public final class CountdownThread extends Thread
{
	private ShowFullScreenDialog dialog;
	
	public CountdownThread(ShowFullScreenDialog paramShowFullScreenDialog)
	{
		this.dialog = paramShowFullScreenDialog;
	}
	
	@Override
	public final void run()
	{
		try
		{
			while (this.dialog.isCountingDown)
			{
				try
				{
					// For countdownMillis 5000 the posts carry 5000, 4000, ..., 0, and
					// elapsedSeconds is 6 after the post carrying 0, the one that closes the
					// dialog.
					this.dialog.handler.post(new CountdownRunnable(this.dialog, this.dialog.countdownMillis - 1000 * this.dialog.elapsedSeconds));
					this.dialog.elapsedSeconds = (1 + this.dialog.elapsedSeconds);
					Thread.sleep(1000L);
				}
				catch (InterruptedException localInterruptedException)
				{
					// An interrupted sleep is printed and the loop goes on; any other exception
					// ends the thread quietly.
					localInterruptedException.printStackTrace();
				}
			}
		}
		catch (Exception localException)
		{
			return;
		}
    
	}
}
