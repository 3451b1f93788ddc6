/*
 * Dialog button listener that cancels its dialog whichever button is clicked.
 */
package com.rentatro.android.adp.s2s;

import android.content.DialogInterface;

final class PublicCustomDialogCancelListener implements DialogInterface.OnClickListener {

	PublicCustomDialogCancelListener(
			PublicCustomAdapter publicCustomAdapter) {
		
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
