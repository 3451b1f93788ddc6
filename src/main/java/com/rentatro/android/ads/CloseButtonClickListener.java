/*
 * Close-button handler for ShowFullScreenDialog that asks the dialog's listener first, closes the
 * dialog itself only when the listener declines, and reports the outcome through AndroidWebView2's
 * bridge; with no listener set, clicks do nothing.
 */
package com.rentatro.android.ads;

import android.view.View;

final class CloseButtonClickListener implements View.OnClickListener
{
	private ShowFullScreenDialog dialog;
	private View view;
	
	CloseButtonClickListener(ShowFullScreenDialog paramShowFullScreenDialog, View paramView)
	{
		this.dialog = paramShowFullScreenDialog;
		this.view = paramView;
	}
	
	@Override
	public final void onClick(View paramView)
	{
		if (this.dialog.fullViewListener != null)
		{
			boolean bool;
			// the dialog closes itself only when the listener did not handle the close click
			if (!this.dialog.fullViewListener.onClickCloseButton())
			{
				bool = false;
				if ((this.view instanceof AndroidWebView2))
					((AndroidWebView2)this.view).bridge.reportCloseClick();
				this.dialog.closeDialog();
			}
			else
				bool = true;
			// Reported either way: true means the listener handled the close, false that the
			// dialog closed after reportCloseClick.
			if ((this.view instanceof AndroidWebView2))
				((AndroidWebView2)this.view).bridge.reportCloseResult(bool);
		}
	}
}
