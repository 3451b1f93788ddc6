package com.rentatro.android.itl;

import android.content.DialogInterface;

/**
 * Callbacks of the ConfirmDialog.
 */
public interface InterstitialListener {

	/** The confirm button was pressed. */
	public void onClick();

	/** The cancel button was pressed or the dialog was cancelled. */
	public void onClose();

	public void onShow(DialogInterface dialog);
}
