/*
 * Callbacks for an info dialog; the touch listeners here call onConfirm and onCancel.
 */
package com.rentatro.android.ads;

public abstract interface InfoDialogListener
{
	public abstract void onCancel();
	
	public abstract void onConfirm();
	
	public abstract void onDismiss();
}
