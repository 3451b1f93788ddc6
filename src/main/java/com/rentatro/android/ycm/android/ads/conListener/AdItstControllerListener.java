package com.rentatro.android.ycm.android.ads.conListener;

/**
 * 描述-时刻广告控制器的监听
 */
public interface AdItstControllerListener {

	/**
	 * itst 请求数据错误监听
	 */
	 void onFailedToReceiveItstAd();

	/**
	 * itst 广告请求数据成功监听
	 */
	 void onReceivedItstAd();

	/**
	 * itst 广告展示监听
	 */
	 void onDisplayItst();

	/**
	 * itst 广告关闭监听 显示红叉时候用户点击红叉的
	 */
	 void onCloseItst();

	/**
	 * 点击监听
	 */
	 void onClickItst();

	
}
