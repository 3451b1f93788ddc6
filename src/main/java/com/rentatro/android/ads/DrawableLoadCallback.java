/*
 * Callback that puts a loaded Drawable into the ShowInfoDialog ImageView with the stored id. The
 * view is looked up only when the drawable arrives, so it must be in the dialog's content by then.
 */
package com.rentatro.android.ads;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.rentatro.android.util.DrawableCallback;

final class DrawableLoadCallback implements DrawableCallback
{
	private ShowInfoDialog dialog;
	private int imageViewId;
	
	DrawableLoadCallback(ShowInfoDialog paramShowInfoDialog, int paramInt)
	{
		this.dialog = paramShowInfoDialog;
		this.imageViewId = paramInt;
	}
	
	@Override
	public final void onDrawableLoaded(Drawable paramDrawable)
	{
		((ImageView)this.dialog.findViewById(this.imageViewId)).setImageDrawable(paramDrawable);
	}
}
