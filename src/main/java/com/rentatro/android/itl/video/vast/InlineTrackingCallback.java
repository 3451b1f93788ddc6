/*
 * Logs the outcome of an inline ad tracking request. The ad type is placed inside the logged path
 * and the tracking URL at the end of the message, at debug level on success and error level on
 * failure.
 */
package com.rentatro.android.itl.video.vast;

import com.rentatro.android.util.L;

final class InlineTrackingCallback implements TrackingCallback {
	
	private String trackingUrl;
	private String adType;
	
	InlineTrackingCallback(VastResponse vastResponse, String adType,
			String trackingUrl) {
		this.adType = adType;
		this.trackingUrl = trackingUrl;
	}

	@Override
	public final void onSuccess() {
		L.d("Sample SDK", "发送vast/ad/inline/"+ this.adType +"监播成功,监播地址:" + this.trackingUrl);
	}

	@Override
	public final void onFailure() {
		L.e("Sample SDK", "发送vast/ad/inline/"+ this.adType +"监播失败,监播地址:" + this.trackingUrl);		
	}
	
}
