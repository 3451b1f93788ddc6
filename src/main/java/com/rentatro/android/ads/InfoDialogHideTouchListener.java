/*
 * Touch handler for an info-dialog cancel control: on release it hides the dialog first and then
 * calls the listener's onCancel, if one is set.
 */
package com.rentatro.android.ads;

import android.view.MotionEvent;
import android.view.View;

final class InfoDialogHideTouchListener implements View.OnTouchListener
{
	private ShowInfoDialog dialog;
	
	InfoDialogHideTouchListener(ShowInfoDialog paramShowInfoDialog)
	{
		this.dialog = paramShowInfoDialog;
	}
	
	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		// 1 is ACTION_UP; false is returned for every event, so the view still handles them.
		if (paramMotionEvent.getAction() == 1)
		{
			this.dialog.hideDialog();
			if (this.dialog.infoDialogListener != null)
				this.dialog.infoDialogListener.onCancel();
		}
		return false;
	}
}
