package com.rentatro.android.natives.config;

/**
 * @ClassName: ConfigDataListener
 * @Description:拉起配置服务成功，回调此接口，传回配置数据。
 */
public interface ConfigDataListener {

	/**
	 * @Title: onConfigLoaded
	 * @param nativeAdsData 配置数据
	 */
	public void onConfigLoaded(AndroidNativeConfigData nativeAdsData);

}
