/*
 * Integer event codes for ad tracking, grouped by ad kind (interstitial, full-screen, carousel,
 * banner, audio, video) and then by share targets and landing-page buttons. The class holds only
 * public static final int constants and no methods, so the compiler copies each value into any
 * class that reads it, and a changed value takes effect there only after that class is recompiled.
 * Each group uses its own block of numbers, but blocks are neither contiguous nor ordered by
 * declaration: the full-screen group runs 216, 214, 211, 212 and the video group 12, 206, 208,
 * 209, 217.
 */
package com.rentatro.android.ycm.android.ads.util;

/**
 * Values are not unique across groups: event_audio_show and event_itst_show are both 65, so the
 * number alone does not tell which was sent, and a switch over these constants cannot list both as
 * separate cases. Share codes run from 240 to 258 in triads of start, success and fail, with 252
 * alone for the public-account share, and the Sina Weibo follow triad at 253 to 255 comes before
 * the Sina Weibo share triad at 256 to 258. Landing-page buttons take 263 to 268.
 */
public class AdTrackUtil {
	
	//插屏广告
	/**
	 * 展现
	 */
	public static final int event_itst_show = 65;
	/**
	 * 去Landing Page页面
	 */
	public static final int event_itst_openLandingPage = 66;
	/**
	 * 打开电话
	 */
	public static final int event_itst_call = 67;
	/**
	 * 编辑邮件
	 */
	public static final int event_itst_mail = 68;
	/**
	 * 编辑短信
	 */
	public static final int event_itst_sms = 69;
	/**
	 * 播放视频或音频
	 */
	public static final int event_itst_openVideo = 70;
	/**
	 *  打开日历
	 */
	public static final int event_itst_createCalendar = 71;
	/**
	 * 关闭
	 */
	public static final int event_itst_close = 72;
	/**
	 * 保存图片
	 */
	public static final int event_itst_storePicture = 73;
	/**
	 *  调用分享
	 */
	public static final int event_itst_share = 74;
	
	//换屏广告
	/**
	 * 展现
	 */
	public static final int event_fs_show = 216;
	/**
	 * 去Landing Page页面
	 */
	public static final int event_fs_openLandingPage = 214;
	/**
	 * 关闭
	 */
	public static final int event_fs_close = 211;
	/**
	 * 结束
	 */
	public static final int event_fs_end = 212;
	
	//轮播图
	/**
	 * 展现
	 */
	public static final int event_foucus_show = 81;
	/**
	 *  去Landing Page页面
	 */
	public static final int event_focusImg_openLandingPage = 82;
	
	//banner广告
	/**
	 * 展现
	 */
	public static final int event_banner_show = 33;
	/**
	 * 去Landing Page页面
	 */
	public static final int event_banner_openLandingPage = 34;
	/**
	 * 打开电话
	 */
	public static final int event_banner_call = 35;
	/**
	 * 编辑邮件
	 */
	public static final int event_banner_mail = 36;
	/**
	 * 编辑短信
	 */
	public static final int event_banner_sms = 37;
	/**
	 * 播放视频或音频
	 */
	public static final int event_banner_openVideo = 38;
	/**
	 * 打开日历
	 */
	public static final int event_banner_createCalendar = 39;
	/**
	 * 用户点击区域到除X之外的区域
	 */
	public static final int event_banner_resize = 40;
	/**
	 * Expand广告(用户点击了Expand)
	 */
	public static final int event_banner_expand = 41;
	/**
	 *保存图片
	 */
	public static final int event_banner_storePicture = 42;
	/**
	 * 分享
	 */
	public static final int event_banner_share = 43;
	
	/**
	 *  区域内点击
	 */
	public static final int event_banner_inAreaClick = 97;
	/**
	 *  区域外点击
	 */
	public static final int event_banner_outAreaClick = 98;
	/**
	 * 选择确认
	 */
	public static final int event_banner_areaClickConfirm = 99;
	/**
	 * 选择取消
	 */
	public static final int event_banner_areaClickCancle = 100;
	
	//音频广告
	/**
	 * 拉取广告
	 */
	public static final int event_audio_show = 65;
	/**
	 * 开始播放
	 */
	public static final int event_audio_start = 49;
	/**
	 * X点击关闭广告
	 */
	public static final int event_audio_close = 50;
	/**
	 * 播放结束
	 */
	public static final int event_audio_end = 51;

	//视频广告
	/**
	 * 下载完成
	 */
	public static final int event_download_completed = 12;
	/**
	 * 去Landing Page页面
	 */
	public static final int event_video_openLandingPage = 206;
	/**
	 * 播放结束
	 */
	public static final int event_video_end = 208;
	/**
	 * X点击关闭广告
	 */
	public static final int event_video_close = 209;
	/**
	 * 开始播放
	 */
	public static final int event_video_start = 217;
	
	//SDK接口模块分享
	/**
	 * 微信好友分享开始
	 */
	public static final int event_share_wechat_start = 240;
	/**
	 * 微信好友分享成功
	 */
	public static final int event_share_wechat_success = 241;
	/**
	 * 微信好友分享失败
	 */
	public static final int event_share_wechat_fail = 242;
	
	/**
	 * 微信朋友圈分享开始
	 */
	public static final int event_share_wechatgroup_start = 243;
	/**
	 * 微信朋友圈分享成功
	 */
	public static final int event_share_wechatgroup_success = 244;
	/**
	 * 微信朋友圈分享失败
	 */
	public static final int event_share_wechatgroup_fail = 245;
	
	/**
	 * 分享到QQ好友开始
	 */
	public static final int event_share_qqfriend_start = 246;
	/**
	 * 分享到QQ好友成功
	 */
	public static final int event_share_qqfriend_success = 247;
	/**
	 * 分享到QQ好友失败
	 */
	public static final int event_share_qqfriend_fail = 248;
	
	/**
	 * 分享到QQ空间开始
	 */
	public static final int event_share_qqzone_start = 249;
	/**
	 * 分享到QQ空间成功
	 */
	public static final int event_share_qqzone_success = 250;
	/**
	 * 分享到QQ空间失败
	 */
	public static final int event_share_qqzone_fail = 251;
	
	/**
	 * CareWechat公众号分享
	 */
	public static final int event_share_wechat_care_public = 252;
	
	/**
	 * sinaweibo开始分享
	 */
	public static final int event_share_sinaweibo_start = 256;
	/**
	 * sinaweibo分享成功
	 */
	public static final int event_share_sinaweibo_success = 257;
	/**
	 * sinaweibo分享失败
	 */
	public static final int event_share_sinaweibo_fail = 258;
	/**
	 * 关注新浪微博开始
	 */
	public static final int event_share_sinaweibo_care_start = 253;
	/**
	 * 关注新浪微博成功
	 */
	public static final int event_share_sinaweibo_care_success = 254;
	/**
	 * 关注新浪微博失败
	 */
	public static final int event_share_sinaweibo_care_fail = 255;
	
	/**
	 * 浏览器打开URL
	 */
	public static final int event_browser_open = 259;
	/**
	 * SMS分享
	 */
	public static final int event_message = 260;
	/**
	 * EMail分享
	 */
	public static final int event_mail = 261;
	/**
	 * PassBook打开
	 */
	public static final int event_passbook = 262;

	/**
	 * LandingPage关闭按钮
	 */
	public static final int event_landpage_close = 263;
	/**
	 * LandingPage放大按钮
	 */
	public static final int event_landpage_expand = 264;
	/**
	 * LandingPage缩小按钮
	 */
	public static final int event_landpage_unexpand = 265;
	/**
	 * LandingPage前进按钮
	 */
	public static final int event_landpage_forward = 266;
	/**
	 * LandingPage后退按钮
	 */
	public static final int event_landpage_back = 267;
	/**
	 * LandingPage分享按钮
	 */
	public static final int event_landpage_share = 268;
}
