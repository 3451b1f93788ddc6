/*
 * Logs the outcome of sending an error tracking request: success at debug level and failure at
 * error level, each with the stored URL.
 */
package com.rentatro.android.itl.video.vast;

import com.rentatro.android.util.L;

/**
 * 错误监播发送回调类
 *
 */
final class ErrorTrackingCallback implements TrackingCallback {
	
	private String url;
	
	ErrorTrackingCallback( VastLoader loader, String url ) {
		this.url = url;
	}


	@Override
	public final void onSuccess() {
		L.d("Sample SDK", "发送vast/error监播成功,监播地址:" + url);
	}

	@Override
	public final void onFailure() {
		L.e("Sample SDK", "发送vast/error监播失败,监播地址:" + url);
	}
	
}
