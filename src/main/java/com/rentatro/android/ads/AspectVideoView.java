/*
 * VideoView whose size comes only from the parent's measure specs, so the view fills the offered
 * space whatever the clip's dimensions.
 */
package com.rentatro.android.ads;

import android.content.Context;
import android.widget.VideoView;

public final class AspectVideoView extends VideoView
{
	public AspectVideoView(Context context)
	{
		super(context);
	}
	
	@Override
	protected final void onMeasure(int paramInt1, int paramInt2)
	{
		// With 0 as the wanted size, getDefaultSize gives the spec size under EXACTLY or AT_MOST
		// and 0 under UNSPECIFIED.
		int i = getDefaultSize(0, paramInt1);
		int j = getDefaultSize(0, paramInt2);
		setMeasuredDimension(i, j);
	}
}
