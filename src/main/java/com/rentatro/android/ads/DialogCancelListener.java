/*
 * Cleanup run when ShowFullScreenDialog is cancelled: stops orientation tracking and any running
 * countdown, tells the listener whether the countdown ran out, and resets countdownCycleTimes.
 */
package com.rentatro.android.ads;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener
{
	private ShowFullScreenDialog dialog;
	
	DialogCancelListener(ShowFullScreenDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public final void onCancel(DialogInterface paramDialogInterface)
	{
		if (this.dialog.orientationListener != null)
			this.dialog.orientationListener.disable();
		if (this.dialog.isCountingDown)
			this.dialog.countdown(false);
		if (this.dialog.fullViewListener != null)
		{
			// True only when the countdown finished: for 5000 ms, CountdownThread leaves
			// elapsedSeconds at 6 after its 0 tick, and 5 - 6 is -1; an earlier close leaves it
			// lower.
			if ((this.dialog.countdownMillis != 0) && (this.dialog.countdownMillis / 1000 - this.dialog.elapsedSeconds == -1))
				this.dialog.fullViewListener.sendInterstitialCloseed(true);
			else
				this.dialog.fullViewListener.sendInterstitialCloseed(false);
		}
		this.dialog.countdownCycleTimes = 0;
	}
}
