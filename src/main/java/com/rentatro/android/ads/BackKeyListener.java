/*
 * Key listener for ShowFullScreenDialog that lets the dialog's listener take the first back-key
 * event, counting it in backKeyCount, and sends every other key event to
 * dispalyFullScreenMode(false).
 */
package com.rentatro.android.ads;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener
{
	private ShowFullScreenDialog dialog;
	
	BackKeyListener(ShowFullScreenDialog paramShowFullScreenDialog)
	{
		this.dialog = paramShowFullScreenDialog;
	}
	
	@Override
	public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
	{
		boolean bool = false;
		// 4 is KEYCODE_BACK; backKeyCount is raised here, so only the first back event takes this
		// branch and later ones fall to the else.
		if ((paramInt == 4) && (this.dialog.backKeyCount == 0))
		{
			this.dialog.backKeyCount += 1;
			if ((this.dialog.fullViewListener != null) && (this.dialog.fullViewListener.onClickCloseButton()))
				bool = true;
		}
		else
			this.dialog.dispalyFullScreenMode(false);
		// True consumes the event, which happens only when onClickCloseButton returned true on
		// that first back event.
		return bool;
	}
}
