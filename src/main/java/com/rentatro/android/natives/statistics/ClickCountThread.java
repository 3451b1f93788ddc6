/*
 * Background thread run once per ad click. It requests the platform click URL, logs whether the
 * returned code was 200, then requests each of the ad's third-party click URLs in order. Each
 * third-party request is wrapped so that one failure is logged and the loop moves on; a null ad or
 * null list skips that part.
 */
package com.rentatro.android.natives.statistics;

import com.rentatro.android.natives.config.HttpRequester;
import com.rentatro.android.natives.util.L;

import java.util.List;

/**=================================================
 * 广告点击后发送统计并通知第三方
 ==================================================*/
final class ClickCountThread extends Thread {
	private AdsCount count;
	private String url;
	@SuppressWarnings("unused")
	private CountReporter countReporter;

	ClickCountThread(CountReporter countreporter, String url, AdsCount count) {
		super();
		countReporter = countreporter;
		this.url = url;
		this.count = count;
	}

	@Override
	public final void run() {
			L.d("AdsMOGO SDK", "sendClickCount url:" + url);
			
			int code = new HttpRequester().requestStatusCode(url);
			if (code == 200) {
				L.d("AdsMOGO SDK", "sendClickCount success finish code:"
						+ code);
			} else {
				L.e("AdsMOGO SDK", "sendClickCount failure finish code:"
						+ code);
			}

			// CountReporter.onClick returns early on null, so from there this check is never hit.
			if (count == null)
				return;
			List<String> list = count.getClickList();
			if (list != null) {
				L.d("AdsMOGO SDK", "sendThirdClick click start size:" + list.size());
				for (int i = 0; i < list.size(); i++) {
					
					String click_url = list.get(i);
					try {
						// The request runs inside the log string, so its code is only logged,
						// never checked.
						L.d("AdsMOGO SDK", "sendThirdClick click url:" + click_url
								+ " finish code:" + new HttpRequester().requestStatusCode(click_url));
					} catch (Exception e) {
						L.e("AdsMOGO SDK", "sendThirdClick e:" + e.getMessage());
					}
				}
			}
	}
}
