/*
 * Runnable that hides a view and then removes it from the layout; a null view is ignored.
 */
package com.rentatro.android.ads;

import android.view.View;

final class ViewRemover implements Runnable {

	private View view;
	
	private AndroidLayout layout;
	public ViewRemover(AndroidLayout layout,View view) {

		this.layout = layout;
		this.view = view;

	}

	public final void run() {
		if(view != null)
		{
			view.setVisibility(View.GONE);
			layout.removeView(view);
		}
	}
}
