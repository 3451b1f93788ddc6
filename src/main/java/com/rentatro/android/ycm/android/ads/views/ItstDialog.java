/*
 * Shows an interstitial ad in a dialog. onCreate sizes the window from the values given to
 * setRequestOrientation, builds a RelativeLayout holding an AdWebView and a hidden close button,
 * and loads the material's HTML. When the page finishes, ItstDialogWebLoadedListener fills
 * mOptions through getOptions, and both the back key and the close button then run
 * mOptions.dismissRunnable. dismiss stops recording, destroys the web view, restores the window
 * attributes and orientation, and notifies the launch listener. Sensor and SDK-info requests go
 * through videoHandler to the web view, and recording results go through ItstDialogRecordHandler.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Locale;

import com.rentatro.android.ycm.android.ads.base.AdMaterial;
import com.rentatro.android.ycm.android.ads.base.RecordThread;
import com.rentatro.android.ycm.android.ads.conListener.AdItstLaunchListener;
import com.rentatro.android.ycm.android.ads.conListener.AdItstTrackListener;
import com.rentatro.android.ycm.android.ads.conListener.AdOnTouchListener;
import com.rentatro.android.ycm.android.ads.conListener.AdWebViewLoadedListener;
import com.rentatro.android.ycm.android.ads.listener.AdWebOldSdkListener;
import com.rentatro.android.ycm.android.ads.listener.MraidInterface;
import com.rentatro.android.ycm.android.ads.listener.OnActionListener;
import com.rentatro.android.ycm.android.ads.listener.OnLandingPageListener;
import com.rentatro.android.ycm.android.ads.util.EnumUtil;
import com.rentatro.android.ycm.android.ads.util.LogUtil;
import com.rentatro.android.ycm.android.ads.util.Utils;

/**
 * 插屏对话框,用来展示插屏的视图角度显示网页数据
 */
public class ItstDialog extends BaseDialog {

   private RelativeLayout.LayoutParams closeLayoutParams;
   private RelativeLayout.LayoutParams params;
   /**
    * Package-visible so ItstDialogWebLoadedListener can make it visible and set its image after
    * the page loads.
    */
   ImageView mCloseButton;
   // 特殊的处理，无论广告运行在哪个activity中，其广告有自己的关闭按钮，但是可以有自己定义优先显示
   private int mCloseButtonMinWidth = 50;
   /**
    * Both minimums start in dp and are multiplied by the truncated display density in onCreate.
    */
   private int mCloseButtonMinHeight = 50;
   /**
    * Fitted ad size in pixels, computed by setParams and used only to derive the scale.
    */
   private int layoutWidth;
   private int layoutHeight;
   private RelativeLayout mLayout;
   /**
    * Stays null until the page load finishes, so before that the back key and the close button
    * close nothing.
    */
   DialogOptions mOptions;
   AdOnTouchListener mAdOnTouchListener;
   private RecordThread recordThread;
   /**
    * The caller's listener, which ItstDialogWebLoadedListener forwards to; the web view itself
    * gets the internal ItstDialogWebLoadedListener.
    */
   AdWebViewLoadedListener mAdWebLoadedListener;
   private AdItstTrackListener mTrackListener;
   private AdItstLaunchListener mAdLaunchListener;

   /**
    * Created without a Looper, so it runs on the thread that constructs the dialog; code 0 means
    * sensor support and code 1 means SDK info.
    */
   private Handler videoHandler = new ItstDialogMessageHandler(this);

   public ItstDialog(final Context context, final AdMaterial adMaterial) {

      super(context, adMaterial);
      // Created here so setters called before show reach a web view; onCreate creates a new one
      // only when this is null.
      mWebView = new AdWebView(context);

   }

   /**
    * @return int 返回加载页面的缩小比例
    */
   private int setParams() {

      // Worked example: screen 1080x1800 and material 320x480 give a fitted width of 1080, so
      // 1080/320 = 3.375, which becomes "3.38" and a scale of 338.
      int scale = 100;
      if (mAdMaterial == null) {
         return scale;
      }

      int materialWidth = 0;
      if (mAdMaterial.getcWidth() != null && mAdMaterial.getcWidth().length() > 0) {
         // A missing or empty size stays 0, which makes the method return 1.
         materialWidth = Integer.valueOf(mAdMaterial.getcWidth());
      }

      int materialHeight = 0;
      if (mAdMaterial.getcHeight() != null && mAdMaterial.getcHeight().length() > 0) {
         materialHeight = Integer.valueOf(mAdMaterial.getcHeight());
      }

      if (materialWidth == 0 || materialHeight == 0) {
         // Returns 1 rather than the default 100 when either material dimension is 0 or missing.
         return 1;
      }
      int tempWidth = mScreenWidth;
      // Height the material would take at full screen width while keeping its aspect ratio.
      int tempHeight = mScreenWidth * materialHeight / materialWidth;

      if (tempWidth > mScreenWidth) {
         tempWidth = mScreenWidth;
      }
      // Example: material 320x640 on a 1080x1800 screen gives 2160, which is clamped to 1800.
      if (tempHeight > mScreenHeight) {
         tempHeight = mScreenHeight;
      }

      layoutWidth = tempWidth;
      layoutHeight = tempHeight;

      // Keeps whichever dimension limits the fit. In the 320x640 case, 2160 is not below 1800, so
      // the width shrinks to 1800*320/640 = 900, and the scale becomes 900/320 = 2.81, or 281.
      if (tempWidth * materialHeight / materialWidth < tempHeight) {
         layoutHeight = tempWidth * materialHeight / materialWidth;
      } else {
         layoutWidth = tempHeight * materialWidth / materialHeight;
      }
      try {
         // The ratio is rounded to two decimals before it is multiplied. String.format uses
         // Locale.US, so the decimal point always parses back. If parsing still fails, the scale
         // falls back to 100.
         scale = (int) (Double.valueOf(String.format(Locale.US, "%.2f", (double) layoutWidth / materialWidth)) * 100);
      } catch (NumberFormatException e) {
         LogUtil.addErrorLog("scale error =" + e.getMessage());
         scale = 100;
      }

      return scale;
   }

   /**
    * 设置分享的监听器
    */
   public void SetBrowserShareListener(final OnLandingPageListener adBrowserShareListener) {

      if (mWebView != null) {
         mWebView.SetBrowserShareListener(adBrowserShareListener);
      }
   }

   /**
    * 关闭重力监听器
    */
   public void closeSensor() {

      if (mWebView != null) {
         mWebView.closeSensor();
      }
   }

   protected void createCloseLayoutParameters() {

      // Pins the close button to the top-right corner of mLayout at its wrap-content size.
      closeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);

      closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
      closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
   }

   /*
    * (non-Javadoc)
    * @see android.app.Dialog#dismiss()
    */
   @Override
   public void dismiss() {

      // Recording stops first. The layout is cleared, then the web view is destroyed and set to
      // null, so later web-view setters do nothing.
      endblow();

      mLayout.removeAllViews();

      if (mWebView != null) {
         mWebView.clearCache(true);
         mWebView.destroy();
         mWebView = null;
      }

      // Restores the window attributes that onCreate copied before it set dimAmount to 0.
      if (oldWinLayoutParam != null) {
         getWindow().setAttributes(oldWinLayoutParam);
      }

      // Returns the activity to mContextOrientation, undoing any orientation onCreate forced.
      if (mContext instanceof Activity) {
         ((Activity) mContext).setRequestedOrientation(mContextOrientation);
      }
      if (mAdLaunchListener != null) {
         mAdLaunchListener.itstClose();
      }

      super.dismiss();
   }

   /**
    * Does nothing when no recording runs, and clears the thread so the next startblow creates a
    * fresh one.
    */
   public void endblow() {

      if (recordThread != null) {
         recordThread.stopBlow();
         recordThread = null;
      }
   }

   public synchronized DialogOptions getOptions(final Bundle bundle) {

      // Returns null until onCreate has set mDisplay, and the load listener then leaves the
      // options unset.
      if (mDisplay == null) {
         return null;
      }

      Boolean customClose = false;
      Integer width = mDisplay.widthPixels;
      Integer height = mDisplay.heightPixels;
      // A null bundle, which is what non-MRAID material passes, throws inside this try and is
      // logged. That leaves full-display size with customClose false, so the built-in close button
      // appears. Values parsed before any failure are kept.
      try {
         String widthProperty = bundle
               .getString(MraidInterface.get_expandProperties_name(EnumUtil.EXPAND_PROPERTIES.width));
         if (widthProperty != null) {
            width = Integer.parseInt(widthProperty);
         }
         String heightProperty = bundle
               .getString(MraidInterface.get_expandProperties_name(EnumUtil.EXPAND_PROPERTIES.height));
         if (heightProperty != null) {
            height = Integer.parseInt(heightProperty);
         }
         String useCustomCloseProperty = bundle.getString(MraidInterface
               .get_expandProperties_name(EnumUtil.EXPAND_PROPERTIES.useCustomClose));
         if (useCustomCloseProperty != null && useCustomCloseProperty.equalsIgnoreCase("true")) {
            customClose = true;
         }
      } catch (Exception e) {
         LogUtil.addErrorLog("itst 未取到properties");
      }

      // Example: a width of 2000 on a 1080-pixel display becomes 1080, while 0 is kept as is.
      if (width < 0 || width > mDisplay.widthPixels) {// 如果没有width或width超过屏幕都设成全屏.
         width = mDisplay.widthPixels;
      }
      if (height < 0 || height > mDisplay.heightPixels) {
         height = mDisplay.heightPixels;
      }

      DialogOptions options = new DialogOptions();
      options.customClose = customClose;
      options.height = height;
      options.width = width;
      // MRAID material closes through the MRAID interface; other material dismisses the dialog
      // directly.
      if (mAdMaterial.isMraid()) {
         options.dismissRunnable = new ItstDialogMraidCloseRunnable(this);
      } else {
         options.dismissRunnable = new ItstDialogDismissRunnable(this);
      }

      return options;
   }

   /**
    * sdk的获取
    */
   public void loadSdkInfo() {

      // ItstDialogMessageHandler turns message 1 into mWebView.loadSdkInfo on the handler's
      // thread.
      if (videoHandler != null) {
         videoHandler.sendEmptyMessage(1);
      }
   }

   /**
    * 重力加速
    */
   public void loadSupportSensor() {

      // Message 0 becomes mWebView.loadSupportSensor on the handler's thread.
      if (videoHandler != null) {
         videoHandler.sendEmptyMessage(0);
      }
   }

   /*
    * (non-Javadoc)
    * @see android.app.Dialog#onCreate(android.os.Bundle)
    */
   @Override
   protected void onCreate(final Bundle savedInstanceState) {

      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      ColorDrawable cd = new ColorDrawable(0xff000000);
      getWindow().setBackgroundDrawable(cd);

      // Parses the API level from the string field; the hardware acceleration window flag exists
      // from API 11.
      if (Integer.valueOf(Build.VERSION.SDK) >= 11) {
         getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
               WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
      }
      // Forces landscape or portrait only for an Activity context that Utils allows; any other
      // mRequestOrientation value leaves orientation unchanged.
      if (mContext instanceof Activity && Utils.isUserAllowOrientation(mContext)) {

         if (mRequestOrientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
         } else if (mRequestOrientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
         }
      }

      // Setting mDisplay here is what later lets getOptions return options.
      mDisplay = mContext.getResources().getDisplayMetrics();
      Rect rect = new Rect();

      // rect.top of the visible frame is the height used above it, and it is subtracted from the
      // requested height.
      if (mContext instanceof Activity) {

         ((Activity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
      } else {
         getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
      }

      // Density is truncated to an int, so at 1.5 the 50 dp minimum stays 50 pixels, at 3.0 it
      // becomes 150, and below 1.0 it becomes 0.
      int density = (int) mDisplay.density;
      mCloseButtonMinWidth *= density;
      mCloseButtonMinHeight = density * mCloseButtonMinHeight;

      mScreenWidth = mRequestScreenWidth;
      // Example: a requested 1080x1920 with rect.top of 72 gives a 1080x1848 window and layout.
      mScreenHeight = mRequestScreenHeight - rect.top;

      LogUtil.addLog("rect.top = " + rect.top + " mScreenWidth = " + mScreenWidth + "mScreenHeight = " + mScreenHeight);

      mLayout = new RelativeLayout(mContext);
      ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(mScreenWidth, mScreenHeight);
      mLayout.setLayoutParams(lp);
      setContentView(mLayout);

      Window window = getWindow();
      WindowManager.LayoutParams wlp = window.getAttributes();

      // Copied before any change so that dismiss can put the original attributes back.
      oldWinLayoutParam = new WindowManager.LayoutParams();
      oldWinLayoutParam.copyFrom(window.getAttributes());

      // Removes dimming behind the dialog.
      wlp.dimAmount = 0;
      window.setAttributes(wlp);

      getWindow().setLayout(mScreenWidth, mScreenHeight);
      if (mWebView == null) {
         mWebView = new AdWebView(mContext);
      }
      // The web view fills the whole layout and is centered in it; setParams only affects the
      // initial zoom.
      params = new RelativeLayout.LayoutParams(mScreenWidth, mScreenHeight);

      params.addRule(RelativeLayout.CENTER_IN_PARENT);
      mWebView.setLayoutParams(params);

      // 设置参数
      int scale = setParams();
      LogUtil.addLog("scale ==" + scale);
      try {
         // The initial scale is applied only below API 19; from API 19 on, the web view keeps its
         // own scaling.
         if (Integer.valueOf(Build.VERSION.SDK) < 19) {
            mWebView.setInitialScale(scale);
         }
      } catch (NumberFormatException e) {
         e.printStackTrace();
      }
      mWebView.setLoaded(false);
      mWebView.setLayoutParams(params);

      if (mAdMaterial != null) {

         if (mAdMaterial.isTrans()) {
            mWebView.setBackgroundColor(Color.TRANSPARENT);
         }
         mWebView.setIssupportMraid(mAdMaterial.isMraid());
         mWebView.setIsTransparent(mAdMaterial.isTrans());
         mWebView.setPlacementType(EnumUtil.PLACEMENT_TYPES.interstitial);
      }

      // The track listener is handed over only here, so setAdTrackListener must run before show
      // for the web view to get it.
      mWebView.setAdItstTrackListener(mTrackListener);
      // webview加载的处理时间
      mWebView.setAdWebLoadedListener(new ItstDialogWebLoadedListener(this));
      // webview的ontouch的处理
      mWebView.setOnTouchListener(new ItstDialogTouchListener(this));

      mLayout.addView(mWebView);

      String html = mAdMaterial.getcHtmlData();

      if (mAdMaterial.isMraid()) {
         // Gives the MRAID message handler a reference back to this dialog.
         mWebView.getMessageHandler().setItstDialog(this);
      }
      // deal with the close button
      mCloseButton = new ImageView(mContext);
      createCloseLayoutParameters();
      // Gives the close button a density-scaled minimum touch area even before it has an image.
      mCloseButton.setMinimumHeight(mCloseButtonMinWidth);
      mCloseButton.setMinimumWidth(mCloseButtonMinHeight);
      mCloseButton.setBackgroundColor(Color.TRANSPARENT);

      mCloseButton.setOnClickListener(new ItstDialogCloseClickListener(this));

      if (mCloseButton != null) {
         mCloseButton.setLayoutParams(closeLayoutParams);
         // Starts hidden; ItstDialogWebLoadedListener shows it only when customClose is false.
         mCloseButton.setVisibility(View.GONE);
         mLayout.addView(mCloseButton);
      }

      // Loading runs last, after the listeners and the close button exist, so the load-finished
      // callback can find mCloseButton; there is no base URL.
      mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
   }

   /*
    * (non-Javadoc)
    * @see android.view.Window.Callback#onDetachedFromWindow()
    */
   @Override
   public void onDetachedFromWindow() {

      // Reports onItstCustomClose each time the dialog's window detaches, which follows every
      // dismiss path.
      if (mTrackListener != null) {
         mTrackListener.onItstCustomClose();
      }
      super.onDetachedFromWindow();
   }

   @Override
   public boolean onKeyDown(final int keyCode, final KeyEvent event) {

      // Back runs the same close action as the close button, then passes the key on to Dialog's
      // default handling.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         if (mOptions != null) {
            if (mOptions.dismissRunnable != null) {
               mOptions.dismissRunnable.run();
            }
         }
      }
      return super.onKeyDown(keyCode, event);
   }

   /**
    * 分享按钮
    */
   public void onShareClicked() {

      if (mWebView != null) {
         mWebView.onShareClicked();
      }
   }

   /**
    * 打开重力感应
    */
   public void openSensor() {

      if (mWebView != null) {
         mWebView.openSensor();
      }
   }

   /**
    * 设置广告的下载-> 监测
    */
   public void setAdDownloadTrack(final String adDownloadTrack) {

      // A null track value is ignored, as is any call after dismiss has destroyed the web view.
      if (mWebView != null && adDownloadTrack != null) {
         mWebView.setmDownloadTrack(adDownloadTrack);
      }

   }

   /**
    * 加载过的监听器,广告的出现,或关闭
    */
   public void setAdItstLaunchListener(final AdItstLaunchListener adLaunchListener) {

      mAdLaunchListener = adLaunchListener;
   }

   /**
    * 广告的touch
    */
   public void setAdOnTouchListener(final AdOnTouchListener adOnTouchListener) {

      mAdOnTouchListener = adOnTouchListener;
   }

   /**
    * 追踪的监听器
    */
   public void setAdTrackListener(final AdItstTrackListener adItstTrackListener) {

      // onCreate copies this into the web view, so a later call reaches only onDetachedFromWindow.
      mTrackListener = adItstTrackListener;
   }

   /**
    * 通过旧的标准
    */
   public void setAdWebOldSdkListener(final AdWebOldSdkListener adWebOldSdkListener) {

      if (mWebView != null) {
         mWebView.setAdWebOldSdkListener(adWebOldSdkListener);
      }
   }

   /**
    * webview加载完成的监听器
    */
   public void setAdWebViewLoadedListener(final AdWebViewLoadedListener adWebViewLoadedListener) {

      mAdWebLoadedListener = adWebViewLoadedListener;
   }

   /**
    * 设置请求的屏幕方向和宽高
    * @param request_orientation
    * @param screenWidth
    * @param screenHeight
    */
   public void setRequestOrientation(final int request_orientation, final int screenWidth, final int screenHeight) {

      // Read only in onCreate, so these values must be set before the dialog is first shown.
      mRequestOrientation = request_orientation;
      mRequestScreenWidth = screenWidth;
      mRequestScreenHeight = screenHeight;
   }

   public void startblow() {

      // Reuses an existing thread. Results arrive through ItstDialogRecordHandler and go to the
      // web view's loadRecord.
      if (recordThread == null) {
         recordThread = new RecordThread(new ItstDialogRecordHandler(this));
      }

      recordThread.startBlow();
   }

   public void setOnActionListener(final OnActionListener onActionListener) {
      if (mWebView != null) {
         mWebView.setOnActionListener(onActionListener);
      }
   }
}
