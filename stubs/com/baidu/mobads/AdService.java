/*
 * Stand-in for the Baidu mobile ads SDK (com.baidu.mobads), which no package registry serves.
 * Only the members the adp.sdk adapters call. It has no ad of its own: every request is
 * answered on the main thread with "no ad".
 */
package com.baidu.mobads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdService {
	public AdService(Activity activity, RelativeLayout container, RelativeLayout.LayoutParams params,
			final AdViewListener listener, AdSize size, String placeId) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAdFailed("no ad");
			}
		});
	}

	public static void setChannelId(String channelId) {
	}

	public void destroy() {
	}
}
