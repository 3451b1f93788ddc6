/*
 * Posts a pre-built request-summary body to the given URL on a background thread, keeping the
 * network call off the caller's thread.
 */
package com.rentatro.android.natives.statistics;

import com.rentatro.android.natives.config.HttpRequester;
import com.rentatro.android.natives.util.L;

/**=================================================
 * 发送请求统计数据
 ==================================================*/

final class CompleteCountThread extends Thread {
	private String url;
	/**
	 * UTF-8 JSON bytes produced by CountReporter.getPostBody.
	 */
	private byte[] post;

	CompleteCountThread(CountReporter countReporter, String url, byte[] post) {
		super();
		this.url = url;
		this.post = post;
	}

	@Override
	public final void run() {
			
			L.d("AdsMOGO SDK","sendRequestCompleteCount: url"+ url);
			
			new HttpRequester().postData(url, post);

	}
}
