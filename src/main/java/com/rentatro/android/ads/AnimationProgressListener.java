/*
 * Finishes a flip transition halfway through. Once progress passes 0.5 while the layout is
 * transitioning, it clears the flag so this runs only once. It releases the bridge of the group's
 * web view, which is either the group itself or its first such direct child, and then removes the
 * group from the layout.
 */
package com.rentatro.android.ads;

import android.view.View;
import android.view.ViewGroup;

import com.rentatro.android.flip.FlipListener;

final class AnimationProgressListener implements FlipListener {

	private AndroidLayout layout;
	private ViewGroup group;

	AnimationProgressListener(AndroidLayout layout, ViewGroup group) {
		this.layout = layout;
		this.group = group;
	}

	@Override
	public final void onProgress(float percentage) {
		
		if(percentage>0.5 & layout.transitioning){
			
			layout.transitioning = false;
			if(group != null)
			{
				if(group instanceof AndroidWebView2)
				{
					((AndroidWebView2)group).bridge.release();
				}
				else 
				{
					View view = null;
					int viewCount = group.getChildCount();
					for(int i = 0; i < viewCount; i++)
					{
						view = group.getChildAt(i);
						if(view instanceof AndroidWebView2)
						{
							((AndroidWebView2)view).bridge.release();
							break;
						}
					}
				}
				layout.removeView(group);
			}
		}
	}
}
