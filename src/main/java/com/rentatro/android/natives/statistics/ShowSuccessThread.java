/*
 * Background thread run once per ad display. It requests the platform impression URL, logs whether
 * the returned code was 200, then requests each of the ad's third-party impression URLs in order.
 * A failure on one third-party URL is logged and the loop moves on; a null ad or null list skips
 * that part.
 */
package com.rentatro.android.natives.statistics;

import com.rentatro.android.natives.config.HttpRequester;
import com.rentatro.android.natives.util.L;

import java.util.List;

/**=================================================
 * 广告展示成功后发送统计并通知第三方
 ==================================================*/
final class ShowSuccessThread extends Thread {
	private AdsCount count;
	private String url;
	@SuppressWarnings("unused")
	private CountReporter countReporter;

	ShowSuccessThread(CountReporter countreporter, String url, AdsCount count) {
		super();
		this.countReporter = countreporter;
		this.url = url;
		this.count = count;
	}

	@Override
	public final void run() {
			L.d("AdsMOGO SDK", "sendShowSuccessCount url:" + url);
			
			int code = new HttpRequester().requestStatusCode(url);
			if (code != 200) {
				L.e("AdsMOGO SDK", "sendShowSuccessCount failure "
						+ " finish code:" + code);
			} else {
				L.d("AdsMOGO SDK", "sendShowSuccessCount success "
						+ " finish code:" + code);
			}

			// CountReporter.onShowSuccess returns early on null, so from there this check is never
			// hit.
			if (count == null)
				return;
			List<String> list = count.getImpList();
			if (list != null) {
				L.d("AdsMOGO SDK", "sendThirdImp imp start size:" + list.size());
				// An empty list logs size 0 and sends nothing.
				for (int i = 0; i < list.size(); i++) {
					
					String imp_url = list.get(i);
					
					try {

						// The request runs inside the log string, so its code is only logged,
						// never checked.
						L.d("AdsMOGO SDK", "sendThirdImp imp url:" + imp_url
								+ " finish code:" + new HttpRequester().requestStatusCode(imp_url));
					} catch (Exception e) {
						L.e("AdsMOGO SDK", "sendThirdImp e:" + e.getMessage());
					}
				}
			}
	}
}
