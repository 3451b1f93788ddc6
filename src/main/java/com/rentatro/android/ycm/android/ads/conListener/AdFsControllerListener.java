package com.rentatro.android.ycm.android.ads.conListener;

/**
 * 描述：全屏广告控制器监听
 */
public interface AdFsControllerListener{
	
	/**
	 * fs web请求数据错误下载监听
	 */
	void onFsFailedToReceiveAd();

	/**
	 * fs web请求数据成功下载监听
	 */
	void onFsReceived();

	/**
	 * fs 广告显示监听
	 */
	void onDisplayFullScreenAd();

	/**
	 * fs 广告结束监听
	 */
	void onFinishFullScreenAd();

	/**
	 * fs 落地页打开监听
	 */
	void onStartFullScreenLandPage();

	/**
	 * fs 落地页关闭监听
	 */
	void onEndFullScreenLandpage();
	
	/**
	 * fs 广告点击监听
	 */
	void onClickFullScreenAd();
}
