/*
 * Runnable posted by AdLayoutOverlay that applies its computed centered size to the layout's close
 * container inside the overlay's container.
 */
package com.rentatro.android.ads;

import android.widget.RelativeLayout;

final class LayoutUpdater implements Runnable {
	private RelativeLayout.LayoutParams updateParams;
	private AdLayoutOverlay overlay;

	LayoutUpdater(AdLayoutOverlay overlay, RelativeLayout.LayoutParams updateParams) {
		this.overlay = overlay;
		this.updateParams = updateParams;
	}

	public final void run() {

		overlay.container.updateViewLayout(overlay.layout.closeContainer, updateParams);

	}
}
