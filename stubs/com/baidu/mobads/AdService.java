/*
 * Stand-in for the Baidu mobile ads SDK (com.baidu.mobads), which no package registry serves.
 * Only the members the adp.sdk adapters call. It has no ads of its own: for well-formed ids (app
 * sid and place id of letters and digits) a request gets one plain view as its ad, reported to
 * the listener on the main thread (ready, shown, a click on the view, the end); else "no ad".
 */
package com.baidu.mobads;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdService {
	/** The banner: with well-formed ids a plain view in the container is the ad. */
	public AdService(Activity activity, RelativeLayout container, RelativeLayout.LayoutParams params,
			final AdViewListener listener, AdSize size, String placeId) {
		AdView view = new AdView(activity);
		if (AdView.wellFormed(placeId)) {
			container.addView(view, params);
		}
		view.serve(listener, placeId);
	}

	public static void setChannelId(String channelId) {
	}

	public void destroy() {
	}
}
