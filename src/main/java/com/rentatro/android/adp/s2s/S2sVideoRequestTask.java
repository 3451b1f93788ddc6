/*
 * Runs the S2S video request: it builds the request URL and POSTs it. The response is split into a
 * VAST fragment and the remaining SDK XML, which is parsed into adapter.ad, and the VAST fragment
 * goes to VastProcessor. Every failure along the way ends in sendInterstitialRequestResult(false):
 * an empty URL, an empty response, a missing ad or VAST part, or any exception. Success is
 * reported later by S2sVideoJobListener, which reaches the adapter through this task's
 * package-visible field.
 */
package com.rentatro.android.adp.s2s;

import android.text.TextUtils;

import com.rentatro.android.itl.video.vast.VastProcessor;
import com.rentatro.android.util.L;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class S2sVideoRequestTask implements Runnable {
    final AndroidS2sVideoAdapter adapter;

    S2sVideoRequestTask(AndroidS2sVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {

        // 开始请求
        try {
            String requestUrl = adapter.buildRequestUrl();
            L.d("AdsMOGO SDK", "自动优化 视频请求：" + requestUrl);

            if (TextUtils.isEmpty(requestUrl)) {
                adapter.sendInterstitialRequestResult(false);
            } else {
                String resultHtml = adapter.httpPostHtml(requestUrl);
                if (TextUtils.isEmpty(resultHtml)) {
                    L.e("AdsMOGO SDK", "S2s httpRequesGetHtml is null");
                    adapter.sendInterstitialRequestResult(false);
                } else {
                    // 解析数据
                    String vastContent = null;
                    try {

                        // No DOTALL flag is set, so "." stops at line breaks, and a <vast_ad> body
                        // spread over several lines does not match. On a single line, the greedy
                        // group runs to the last closing tag on that line. Each match's text is
                        // removed from resultHtml, leaving empty tags for the XML parse below.
                        // With several matches, vastContent keeps the last one.
                        Pattern pattern = Pattern.compile("<vast_ad>(.*)</vast_ad>");
                        Matcher matcher = pattern.matcher(resultHtml);

                        while (matcher.find()) {
                            vastContent = matcher.group(1);
                            resultHtml = resultHtml.replace(vastContent, "");
                        }

                    } catch (Exception e) {
                        adapter.sendInterstitialRequestResult(false);
                        L.e("AdsMOGO SDK", e.getMessage());
                        return;
                    }

                    // 解析SDK配置
                    try {
                        // A parse exception leaves ad null, which the check below then reports as
                        // a failed request.
                        adapter.ad = adapter.parseS2sXml(resultHtml);
                    } catch (Exception e) {
                        adapter.ad = null;

                        L.e("AdsMOGO SDK", e + "");
                        e.printStackTrace();
                    }

                    if (adapter.ad == null) {
                        L.e("AdsMOGO SDK", " S2sEntity is null");
                        adapter.sendInterstitialRequestResult(false);
                    } else if (TextUtils.isEmpty(vastContent)) {
                        L.e("AdsMOGO SDK", " vastContent is null");
                        adapter.sendInterstitialRequestResult(false);
                    } else {
                        // Processing is tied to the adapter's activity, and its result comes back
                        // through S2sVideoJobListener rather than through this method.
                        VastProcessor job = new VastProcessor(adapter.activity);
                        job.setListener(new S2sVideoJobListener(S2sVideoRequestTask.this));
                        job.process(vastContent);
                    }
                }
            }
        } catch (Exception e) {
            adapter.sendInterstitialRequestResult(false);
            e.printStackTrace();
        }

    }
}
