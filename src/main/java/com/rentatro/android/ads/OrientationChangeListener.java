/*
 * Watches device rotation while ShowFullScreenDialog is open. Each sensor update compares the
 * configuration orientation with the dialog's currentOrientation; on a change it stores the new
 * value, sets isHorizontalOrientation and, when a full-view listener is set and
 * doNotChangeOrientation is true, lays the dialog out again from its saved content, size and
 * scale.
 */
package com.rentatro.android.ads;

import android.content.Context;
import android.view.OrientationEventListener;

import com.rentatro.android.util.L;

final class OrientationChangeListener extends OrientationEventListener
{
	private ShowFullScreenDialog dialog;
	
	OrientationChangeListener(ShowFullScreenDialog paramShowFullScreenDialog, Context paramContext)
	{
		super(paramContext);
		this.dialog = paramShowFullScreenDialog;
	}
	
	@Override
	public final void onOrientationChanged(int paramInt)
	{
		// 当前设备的屏幕旋转的状态
		int i = this.dialog.context.getResources().getConfiguration().orientation;
		// 如果初始化加载dialog时，设备的屏幕向和此时的屏幕方向不一样，即屏幕状态发生了改变
		if (i != this.dialog.currentOrientation)
		{
			// Holds this listener's monitor while the stored orientation, the flag and the
			// relayout are updated, so they change as one step.
			synchronized (this)
			{
				this.dialog.currentOrientation = i;
				L.d("AdsMOGO SDK", "Dialog Orientation Changed");
				// Configuration orientation 2 is landscape and 1 portrait; any other value keeps
				// the previous isHorizontalOrientation.
				if (i == 2)
				{
					this.dialog.isHorizontalOrientation = true;
				}
				else
				{
					if (i == 1)
						this.dialog.isHorizontalOrientation = false;
				}
				if (this.dialog.fullViewListener != null && this.dialog.doNotChangeOrientation)
					this.dialog.dialogLayout(this.dialog.contentData, this.dialog.doNotChangeOrientation, this.dialog.contentWidth, this.dialog.contentHeight, this.dialog.contentScale);
			}
		}
	}
}
