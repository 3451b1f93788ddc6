/*
 * Callbacks an app sets on AdBannerController to hear that a banner ad loaded or failed;
 * onClickBanner is only kept as a deprecated entry.
 */
package com.rentatro.android.ycm.android.ads.conListener;

public interface AdBannerControllerListener {

    /**
     * banner web请求数据错误下载监听
     */
    void onBannerFailedToReceiveAd();

    /**
     * banner web请求数据成功下载监听
     */
    void onBannerReceived();

    /*
	 *  弃用，实际执行的是onBannerOpenLandingPage方法
	 *
	 *  如果想监听打开落地页请执行onBannerOpenLandingPage方法
	 * */
    @Deprecated
    void onClickBanner();


}
