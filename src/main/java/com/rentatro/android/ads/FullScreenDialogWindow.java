/*
 * Translucent full-screen Dialog window without a title bar for ShowFullScreenDialog; on creation
 * it records the device's current orientation in the dialog and then calls bindDialog.
 */
package com.rentatro.android.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

final class FullScreenDialogWindow extends Dialog
{
	private ShowFullScreenDialog dialog;
	
	FullScreenDialogWindow(ShowFullScreenDialog paramShowFullScreenDialog, Context paramContext, int paramInt)
	{
		super(paramContext, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.dialog = paramShowFullScreenDialog;
	}
	
	@Override
	protected final void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		// 当前设备的屏幕的旋转状态
		this.dialog.currentOrientation = this.dialog.context.getResources().getConfiguration().orientation;
		// currentOrientation is set before bindDialog, so OrientationChangeListener compares later
		// readings against the orientation the dialog opened in.
		this.dialog.bindDialog();
	}
}
