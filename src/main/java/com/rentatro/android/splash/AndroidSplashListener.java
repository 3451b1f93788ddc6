package com.rentatro.android.splash;

/**
 * The listener receives various states of ads
 */
public interface AndroidSplashListener {
  /**
   * Receives the click on the ad
   * @param adName
   */
  public void onSplashClickAd(String adName);

  /**
   * Receives every real click on the ad
   */
	public void onSplashRealClickAd(String adName);

	/**
	 * Advertising failure action
	 * @param error
	 */
  public void onSplashError(String error);

  /**
   * Receives closed Advert
   */
  public void onSplashClose();

  /**
   * Receives the advertising load success actions
   */
  public void onSplashSucceed();
}
