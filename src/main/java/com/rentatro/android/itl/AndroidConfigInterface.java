/*
 * Contract a host ad object offers to the SDK's shared machinery: its Handler, TaskScheduler, weak
 * Activity reference and config center, display hooks for the close button, added views, download
 * dialog and ad size, and callbacks tied to the end of configuration loading.
 */
package com.rentatro.android.itl;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigCenter;
import com.rentatro.android.util.TaskScheduler;

import java.lang.ref.WeakReference;

/**
 * In AndroidInterstitial, isGetinfoRefresh reports whether the referenced activity is still alive,
 * isReadyLoadAd creates the core and may start rotation, and the view and close-button hooks are
 * empty.
 */
public interface AndroidConfigInterface {
	
	/**
     * 获取Handler
     */
	public Handler getHandler();
	
	/**
     * 获取定时器
     */
	public TaskScheduler getScheduler();
	
	/**
     * 获取WeakReference<Activity>
     */
	public WeakReference<Activity> getActivityReference();
	
	/**
     * 获取参数中心
     */
	public AndroidConfigCenter getAndroidConfigCenter();
	
	/**
     * 设置closebutton的可见性
     * @param visibility
     */
	public void setCloseButtonVisibility(int visibility);
	
	/**
     * 设置View
     * @param layout
     * @param layoutParams
     */
	public void addMogoView(ViewGroup layout,RelativeLayout.LayoutParams layoutParams);
	
	/**
     * 下载是否由SDK处理界面逻辑
     */
	public boolean getDownloadIsShowDialog();
	
	/**
     * 获取广告尺寸，是否为其它尺寸
     */
	public boolean getIsOtherSizes();
	
	/**
     * 配置信息拉取完成，是否满足开始广告启动条件
     */
	public boolean isGetinfoRefresh();
	
	/**
     * 配置信息拉取完成，是否允许广告启动
     */
	public void isReadyLoadAd();
	
	/**
     * 广告view被隐藏时，配置信息拉取完成，是否调用节点刷新
     */
	public void isSplashNotGetInfo();
}
