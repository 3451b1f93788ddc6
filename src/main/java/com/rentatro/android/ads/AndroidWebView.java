/*
 * Shows ad landing content in one of three modes, chosen in onCreate from the launch Intent. The
 * first is a full-screen ad browser built around an AdWebView. The second is a landscape
 * interstitial video player fed by a serialized S2sAdInfo. The third is a plain WebView with a
 * bottom toolbar of back, forward, refresh, share and close buttons. Static setters let callers
 * register banner, full-screen and video listeners and an AdEntity before launch, and closeBrowser
 * notifies and then clears them. Small static methods forward calls to instance methods such as
 * the toolbar refresh and pressed-state handlers. Adapter entries are looked up in shared maps by
 * keys from Intent extras, and onDestroy removes them.
 */
package com.rentatro.android.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.webkit.DownloadListener;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.controller.JsSingleton;
import com.rentatro.android.controller.SendClickSingleton;
import com.rentatro.android.encryption.MD5;
import com.rentatro.android.itl.ClickCountHolder;
import com.rentatro.android.model.obj.S2sAdInfo;
import com.rentatro.android.splash.AndroidSplash;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.util.Logger;
import com.rentatro.android.ycm.android.ads.base.AdEntity;
import com.rentatro.android.ycm.android.ads.base.RecordThread;
import com.rentatro.android.ycm.android.ads.conListener.AdBannerLaunchListener;
import com.rentatro.android.ycm.android.ads.conListener.AdFsLaunchListener;
import com.rentatro.android.ycm.android.ads.conListener.AdVideoLaunchListener;
import com.rentatro.android.ycm.android.ads.controller.AdBaseController;
import com.rentatro.android.ycm.android.ads.listener.OnLandingPageListener;
import com.rentatro.android.ycm.android.ads.util.EncryptUtil;
import com.rentatro.android.ycm.android.ads.util.LogUtil;
import com.rentatro.android.ycm.android.ads.util.Utils;
import com.rentatro.android.ycm.android.ads.views.AdWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements DownloadListener so that initAdWebView can register the activity itself on adWebView;
 * the plain WebView gets a separate DownloadStartListener in setupWebView.
 */
public class AndroidWebView extends Activity implements DownloadListener
{
    /**
     * Ids set on the toolbar buttons, so that findViewById and the touch listeners can tell them
     * apart.
     */
    private static final int ID_BACK_BTN = 1;
    private static final int ID_FORWARD_BTN = 2;
    private static final int ID_SHARE_BTN = 4;
    private static final int ID_CLOSE_BTN = 5;
    private static final int ID_REFRESH_BTN = 6;
    private static final int ID_BACK_BTN_PRESSED = 8;
    private static final int ID_FORWARD_BTN_PRESSED = 9;
    private static final int ID_SHARE_BTN_PRESSED = 11;
    private static final int ID_CLOSE_BTN_PRESSED = 12;
    private static final int ID_REFRESH_BTN_PRESSED = 13;
    /**
     * Id of the toolbar LinearLayout; the content area is laid out ABOVE this id, so the web view
     * ends where the bar begins.
     */
    private static final int ID_BAR = 51;
    /**
     * Tag put on refreshContainer once a page has finished loading; startLoadingAnimation puts
     * ID_REFRESH_BTN (6) back, so the tag shows whether a load is in progress.
     */
    private static final int TAG_LOADED = 3;

    AdWebView adWebView;
    private FrameLayout contentFrame;
    private RelativeLayout adContainer;
    private FrameLayout webContainer;
    FrameLayout customViewContainer;
    private FrameLayout webFrame;
    View customView;
    WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * True when the launch Intent's isaXdXcXhXiXnXa extra is set; it selects the AdWebView mode
     * and gates the teardown in closeBrowser and the branches in onKeyDown, onDestroy and
     * onConfigurationChanged.
     */
    private boolean fullScreen = false;
    RecordThread recordThread;
    /**
     * These listeners are static, so they outlive any one activity instance; the setters fill them
     * before launch, onCreate and closeBrowser notify them, and closeBrowser nulls them.
     */
    private static AdBannerLaunchListener bannerListener; 
    private static AdFsLaunchListener fsListener;
    private static AdVideoLaunchListener videoListener;
    static OnLandingPageListener landingPageListener;
    /**
     * Replaced only by a non-null value through setAdEntity; closeBrowser clears it in full-screen
     * mode.
     */
    static AdEntity adEntity;
    /**
     * Read from the isopenweb extra; when it is true, the activity stores itself in
     * AdBaseController.browserView, and closeBrowser clears that reference again.
     */
    private static boolean openInBrowser = false;
    /**
     * Starts as true, but in full-screen mode with extras present it is overwritten from
     * istransparent, which reads as false when that key is missing.
     */
    private boolean transparent = true;
    /**
     * Design sizes in dp. In full-screen mode onCreate multiplies them by the display density
     * once, so 48 at density 1.5 becomes 72 px.
     */
    private int buttonWidth = 48;
    private int buttonHeight = 48;
    Handler mainHandler;
    String url;
    private String downloadTrackUrl;
    String title;
    private String sendClickKey;
    String downloadUrl;
    String redirectUrl;
    String imageUrl;
    String packageName;
    /**
     * Read from the promptInstall extra only outside splash mode; it defaults to 0.
     */
    int promptInstall = 0;
    boolean isSplash = false;
    /**
     * Set true by startLoadingAnimation and false by both update*NavigationButtons methods.
     */
    boolean loading = false;
    WebView webView;
    AndroidAdapter adapter;
    SharePopup loadingDialog;
    ImageView backButton;
    ImageView forwardButton;
    ImageView refreshButton;
    RelativeLayout refreshContainer;
    ImageView refreshAnim;
    /**
     * Created in setupWebView when a send-click key is present; cancelTimer stops it, from both
     * notifyPageComplete and onDestroy.
     */
    private Timer hideTimer;
    private S2sAdInfo interstitialData;
    /**
     * Guards notifyPageComplete so the adapter's onPageComplete runs at most once per activity.
     */
    private boolean pageCompleted = false;
    AspectVideoView videoView = null;
    TextView videoTitleView = null;
    ImageView closeButton = null;
    /**
     * startVideo only starts playback while this is false, which keeps a second call from starting
     * another progress thread.
     */
    boolean videoStarted = false;
    boolean videoClicked = false;
    /**
     * -2 means the window has not yet lost focus, so gaining focus must not start playback. A
     * value of 0 or more is a position to seek to on the next focus gain, and -1 means resume
     * without seeking.
     */
    private int savedPosition = -2;
    boolean paused = false;
    boolean firstLoad = true;
    String sendCount;
    /**
     * Read from the isItl extra, and only when fullScreen is false; it also makes the back key a
     * no-op.
     */
    private boolean interstitial = false;



    /**
     * Tries the classpath resource under the assets folder first and falls back to
     * AndroidUtilTool.openAssetStream. Returns null when reading throws IOException.
     */
    private BitmapDrawable loadAssetDrawable(String fileName) {
        BitmapDrawable drawable = null;
        
        try {
            InputStream in = getClass().getResourceAsStream("/com/rentatro/android/assets/" + fileName);
            if (in == null) in = AndroidUtilTool.openAssetStream(this, fileName);
            
            // BitmapDrawable decodes the whole stream in its constructor, so the stream can be
            // closed at once.
            drawable = new BitmapDrawable(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return drawable;
    }
    
    /**
     * Stacks a hidden pressed-state overlay with the given id and the button in one
     * RelativeLayout. The overlay is added first, so when it becomes visible it is drawn behind
     * the button icon. It reads barBackgroundPressed, so it must run after that drawable has
     * loaded.
     */
    private RelativeLayout wrapInButtonLayout(View view, int id) {
        RelativeLayout wrapper = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        ImageView pressedState = new ImageView(this);
        pressedState.setId(id);
        pressedState.setVisibility(View.GONE);
        pressedState.setBackgroundDrawable(barBackgroundPressed);
        wrapper.addView(pressedState, layoutParams);
        wrapper.addView(view, layoutParams);
        
        return wrapper;
    }
    
    /**
     * Filled by initBar or createToolbar; the pressed variant is the overlay background used by
     * wrapInButtonLayout.
     */
    private BitmapDrawable barBackground;
    private BitmapDrawable barBackgroundPressed;
    
    /**
     * initBar assigns this only after every image has loaded, while createToolbar assigns it
     * before loading; while it is null the pressed-state methods do nothing.
     */
    LinearLayout barLayout;
    
    /**
     * Builds the five toolbar buttons in the given bar. Back and forward start with grey icons and
     * no touch listener, refresh shows the spinner frames while its icon stays hidden, and share
     * and close get touch listeners. An exception while loading any image skips everything after
     * it, so this.barLayout is left unset.
     */
    private void initBar(LinearLayout barLayout, LinearLayout.LayoutParams barItemLayoutParams) {
        final int BUTTON_PADDING = 8;
        final double scaleVar = AndroidScreenCalc.getDensity(this);
        // The padding is converted from design units with the screen density, so the top and
        // bottom gaps scale across displays.
        double buttonPadding = AndroidScreenCalc.convertToScreenPixels(BUTTON_PADDING, scaleVar);
        
        try {
            // Prepare images
            InputStream in = getClass().getResourceAsStream("/com/rentatro/android/assets/webview_bar_bgimg.png");
            // Each image follows the same lookup: the classpath resource first, then the app asset
            // of the same name.
            if (in == null) in = AndroidUtilTool.openAssetStream(this, "webview_bar_bgimg.png");
            barBackground = new BitmapDrawable(in);
            in.close();
            
            in = getClass().getResourceAsStream("/com/rentatro/android/assets/webview_bar_bgimg_prs.png");
            if (in == null) in = AndroidUtilTool.openAssetStream(this, "webview_bar_bgimg_prs.png");
            barBackgroundPressed = new BitmapDrawable(in);
            in.close();
            
            in = getClass().getResourceAsStream("/com/rentatro/android/assets/webview_bar_back_grey.png");
            if (in == null) in = AndroidUtilTool.openAssetStream(this, "webview_bar_back_grey.png");
            BitmapDrawable back = new BitmapDrawable(in);
            in.close();
            
            in = getClass().getResourceAsStream("/com/rentatro/android/assets/webview_bar_next_grey.png");
            if (in == null) in = AndroidUtilTool.openAssetStream(this, "webview_bar_next_grey.png");
            BitmapDrawable next = new BitmapDrawable(in);
            in.close();
            
            in = getClass().getResourceAsStream("/com/rentatro/android/assets/webview_bar_pause.png");
            if (in == null) in = AndroidUtilTool.openAssetStream(this, "webview_bar_pause.png");
            BitmapDrawable pause = new BitmapDrawable(in);
            in.close();

            // Frame for Animation
            BitmapDrawable f1      = loadAssetDrawable("button_refresh_1.png");
            BitmapDrawable f2      = loadAssetDrawable("button_refresh_2.png");
            BitmapDrawable f3      = loadAssetDrawable("button_refresh_3.png");
            BitmapDrawable f4      = loadAssetDrawable("button_refresh_4.png");
            BitmapDrawable f5      = loadAssetDrawable("button_refresh_5.png");
            BitmapDrawable f6      = loadAssetDrawable("button_refresh_6.png");
            BitmapDrawable f7      = loadAssetDrawable("button_refresh_7.png");
            BitmapDrawable f8      = loadAssetDrawable("button_refresh_8.png");
            BitmapDrawable f9      = loadAssetDrawable("button_refresh_9.png");
            BitmapDrawable f10     = loadAssetDrawable("button_refresh_10.png");
            BitmapDrawable f11     = loadAssetDrawable("button_refresh_11.png");
            BitmapDrawable f12     = loadAssetDrawable("button_refresh_12.png");

            in = getClass().getResourceAsStream("/com/rentatro/android/assets/webview_bar_share.png");
            if (in == null) in = AndroidUtilTool.openAssetStream(this, "webview_bar_share.png");
            BitmapDrawable share = new BitmapDrawable(in);
            in.close();
            
            in = getClass().getResourceAsStream("/com/rentatro/android/assets/webview_bar_close.png");
            if (in == null) in = AndroidUtilTool.openAssetStream(this, "webview_bar_close.png");
            BitmapDrawable close = new BitmapDrawable(in);
            in.close();
            
            // Back and forward get no touch listener here; updateNavigationButtons adds one once
            // the history allows it.
            backButton = new ImageView(this);
            backButton.setId(ID_BACK_BTN);
            backButton.setImageDrawable(back);
            backButton.setPadding(0, (int) buttonPadding, 0, (int) buttonPadding);
            
            forwardButton = new ImageView(this);
            forwardButton.setId(ID_FORWARD_BTN);
            forwardButton.setImageDrawable(next);
            forwardButton.setPadding(0, (int) buttonPadding, 0, (int) buttonPadding);
            
            refreshButton = new ImageView(this);
            refreshButton.setImageDrawable(pause);
            // Hidden at first, so the spinner shows during the first load; the update methods
            // later swap in the refresh icon and hide the spinner.
            refreshButton.setVisibility(View.GONE);

            refreshContainer = new RelativeLayout(this);
            refreshContainer.setId(ID_REFRESH_BTN);
            // The tag starts as ID_REFRESH_BTN, the same value startLoadingAnimation sets, meaning
            // a load is in progress.
            refreshContainer.setTag(ID_REFRESH_BTN);

            refreshAnim = new ImageView(this);

            // Twelve frames at 120 ms each give a 1440 ms loop that repeats because it is not
            // one-shot; only startLoadingAnimation starts it.
            AnimationDrawable frameAnimation = new AnimationDrawable();
            frameAnimation.addFrame(f1, 120);
            frameAnimation.addFrame(f2, 120);
            frameAnimation.addFrame(f3, 120);
            frameAnimation.addFrame(f4, 120);
            frameAnimation.addFrame(f5, 120);
            frameAnimation.addFrame(f6, 120);
            frameAnimation.addFrame(f7, 120);
            frameAnimation.addFrame(f8, 120);
            frameAnimation.addFrame(f9, 120);
            frameAnimation.addFrame(f10, 120);
            frameAnimation.addFrame(f11, 120);
            frameAnimation.addFrame(f12, 120);
            frameAnimation.setOneShot(false);
            
            refreshAnim.setImageDrawable(frameAnimation);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT);
            params.setMargins(0, (int) buttonPadding, 0, (int) buttonPadding);
            // refreshAnim is added before refreshButton, so the icon would be drawn on top, but
            // the code keeps only one of them visible at a time.
            refreshContainer.addView(refreshAnim, params);
            refreshContainer.addView(refreshButton, params);
            refreshContainer.setOnTouchListener(new ToolbarTouchListener(this));
            
            ImageView shareButton = new ImageView(this);
            shareButton.setId(ID_SHARE_BTN);
            shareButton.setImageDrawable(share);
            shareButton.setOnTouchListener(new ToolbarTouchListener(this));
            shareButton.setPadding(0, (int) buttonPadding, 0, (int) buttonPadding);
            
            ImageView closeButton = new ImageView(this);
            closeButton.setId(ID_CLOSE_BTN);
            closeButton.setImageDrawable(close);
            closeButton.setOnTouchListener(new ToolbarTouchListener(this));
            closeButton.setPadding(0, (int) buttonPadding, 0, (int) buttonPadding);
            
            barLayout.setBackgroundDrawable(barBackground);
            // The add order fixes the buttons from left to right: back, forward, refresh, share,
            // close. Each gets weight 1, so the spare width is split evenly.
            barLayout.addView(wrapInButtonLayout(backButton, ID_BACK_BTN_PRESSED), barItemLayoutParams);
            barLayout.addView(wrapInButtonLayout(forwardButton, ID_FORWARD_BTN_PRESSED), barItemLayoutParams);
            barLayout.addView(wrapInButtonLayout(refreshContainer, ID_REFRESH_BTN_PRESSED), barItemLayoutParams);
            barLayout.addView(wrapInButtonLayout(shareButton, ID_SHARE_BTN_PRESSED), barItemLayoutParams);
            barLayout.addView(wrapInButtonLayout(closeButton, ID_CLOSE_BTN_PRESSED), barItemLayoutParams);
            
            // Assigned last, so the pressed-state methods only see a bar whose buttons and
            // overlays all exist.
            this.barLayout = barLayout;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Pressed-state views carry the button id + 7
    void showPressedState(int buttonId) {
        if (barLayout != null) {
            // Back button id 1 finds overlay 8 (ID_BACK_BTN_PRESSED), and refresh id 6 finds
            // overlay 13; a missing bar or overlay is ignored.
            View pressedView = barLayout.findViewById(buttonId + 7);
            if (pressedView != null) {
                pressedView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static forwarders that take the activity as an argument and reach package-private instance
     * methods and fields.
     */
    static void onButtonDown(AndroidWebView w, int id) { w.showPressedState(id); }
    static void onButtonUp(AndroidWebView w, int id) { w.hidePressedState(id); }
    static void openInBrowser(AndroidWebView w) { w.showSharePopup(); }
    static void onWebViewStopped(AndroidWebView w) { w.updateNavigationButtons(); }
    static void onAdWebViewStopped(AndroidWebView w) { w.updateAdNavigationButtons(); }
    static void setFirstLoad(AndroidWebView w, boolean first) { w.firstLoad = first; }
    static void setVideoPlaying(AndroidWebView w, boolean playing) { w.videoStarted = playing; }
    static void setVideoSource(AndroidWebView w, S2sAdInfo data) { w.interstitialData = data; }
    static void setVideoClicked(AndroidWebView w, boolean clicked) { w.videoClicked = clicked; }

    /**
     * A null entity is ignored, so an earlier entity stays in place until closeBrowser clears it.
     */
    public static void setAdEntity(AdEntity entity){
		if(entity!=null)
		adEntity = entity;
	}
    public static final void setBannerListener(AdBannerLaunchListener listener) {
        bannerListener = listener;
    }
    public static final void setFsListener(AdFsLaunchListener listener) {
        fsListener = listener;
    } 
    public static final void setVideoListener(AdVideoLaunchListener listener){
    	videoListener = listener;
    }
    public static void setLandingPageListener(OnLandingPageListener listener) {
		landingPageListener = listener;
	}
	/**
	 * Copies the body of strUrl to savePath in 1 KB chunks, with 30-second connect and read
	 * timeouts. It returns true only after the whole stream has been copied. Any IOException, such
	 * as an unreachable host or an unwritable path, is printed and yields false.
	 */
	public static boolean downloadFile(String strUrl,String savePath){  
	 try{   
	        URL url = new URL(strUrl);   
	        HttpURLConnection conn = (HttpURLConnection)url.openConnection();  
	        conn.setConnectTimeout(30*1000);  
	        conn.setReadTimeout(30*1000);  
	        conn.setDoInput(true);   
	        conn.connect();  
	        InputStream is = null;
	        FileOutputStream nos = null;
	        try {
	            is = conn.getInputStream();
	            nos = new FileOutputStream(savePath);
	            byte[] buf = new byte[1024];
	            int numread = 0;
	            // read returns -1 at the end of the stream; the loop also stops on a 0-byte read.
	            while((numread=is.read(buf))>0){
	                nos.write(buf,0,numread);
	            }
	            return true;
	        } finally {
	            try {
	                if (nos != null) nos.close();
	            } finally {
	                try {
	                    if (is != null) is.close();
	                } finally {
	                    conn.disconnect();
	                }
	            }
	        }
	    }catch(IOException e){  
	    	e.printStackTrace();
	    }
	    return false;
	    
	}
    
	/**
	 * Returns 0 when it has handled the URL itself, -1 when the WebView should load it.
	 * setupWebView finishes the activity on any other result than -1, so tel:, market and http mp3
	 * or mp4 links never show in the browser.
	 */
	final int handleScheme(String url) {
        int status = 0 ;
    	// Opens the dialer and finishes this activity. If that fails, the error is only logged and
    	// the status stays 0.
    	if (url.startsWith("tel:")) {
    		try {
    			Intent tel = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
    			startActivity(tel);
    			finish();
    		} catch (Exception e) {
    			Logger.w("Example SDK", "open tel err:" + e);
    		}
    	}else if(url.contains("market://")){
    		
    		Uri uri = Uri.parse(url);
    		Intent  it = new Intent(Intent.ACTION_VIEW,uri);
    		PackageManager packageManager = getPackageManager();
    		List<ResolveInfo> activities = packageManager.queryIntentActivities(it, 0);
    		if(activities.size()>0){
    			startActivity(it);
    		}else{
    			Toast.makeText(AndroidWebView.this, "无可用市场", 200).show();
    		}
    	}else if(url.startsWith("http:") && url.toLowerCase().endsWith(".mp3") || url.startsWith("http:") && url.toLowerCase().endsWith(".mp4")){
    		if(url.toLowerCase().endsWith(".mp3")){
		    	try{
		    		 Intent   intent   =   new   Intent(); 
		             intent.setAction(android.content.Intent.ACTION_VIEW);       
		             Uri   uri   =   Uri.parse(url);             
		             intent.setDataAndType(uri,   "audio/*");     
		             startActivity(intent);
		    	}catch(Exception e){
		    		Logger.e("Example SDK", "splash startActivity err(mp3):" + e);
		    	}
	    	}else if(url.toLowerCase().endsWith(".mp4")){
	    		try{
		    		 Intent   intent   =   new   Intent(); 
		             intent.setAction(android.content.Intent.ACTION_VIEW);       
		             Uri   uri   =   Uri.parse(url);             
		             intent.setDataAndType(uri,   "video/*");     
		             startActivity(intent);
		    	}catch(Exception e){
		    		Logger.e("Example SDK", "splash startActivity err(mp4):" + e);
		    	}	    	
	    	}
    	} else {
        	// Every other URL, including https: media links, is left to the WebView.
        	status = -1;
        }
        return status;
    }

    /**
     * Anchors the share popup to the toolbar and passes the URL from the launch extras.
     */
    void showSharePopup() {
        if (loadingDialog != null) {
            loadingDialog.showAt(barLayout, url);
        }
    }

    /**
     * Animates the overlay over 300 ms: its width shrinks to 80 percent around its centre while it
     * fades to transparent. HidePressedAnimationListener gets the animation callbacks for that
     * view.
     */
    void hidePressedState(int buttonId) {
        if (barLayout != null) {
            View pressedView = barLayout.findViewById(buttonId + 7);
            if (pressedView != null) {
                HidePressedAnimationListener listener = new HidePressedAnimationListener(this, pressedView);
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.8F, 1.0F, 1.0F,
                        Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                scaleAnimation.setInterpolator(new AccelerateInterpolator());
                scaleAnimation.setAnimationListener(listener);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(scaleAnimation);
                animationSet.addAnimation(alphaAnimation);
                animationSet.setDuration(300L);
                pressedView.startAnimation(animationSet);
            }
        }
    }

    /**
     * Refreshes the toolbar for the plain WebView. Back and forward get coloured icons and a touch
     * listener when the history allows, and grey icons with no listener otherwise, so greyed
     * buttons ignore touches. It then shows the refresh icon, hides the spinner and sets the tag
     * to TAG_LOADED. If initBar has not built the buttons, the NullPointerException is caught and
     * printed.
     */
    void updateNavigationButtons() {
        try {
            loading = false;
            InputStream in;
            if (webView.canGoBack()) {
                in = getClass().getResourceAsStream("/com/rentatro/android/assets/webview_bar_back.png");
                if (in == null) in = AndroidUtilTool.openAssetStream(this, "webview_bar_back.png");
                backButton.setImageDrawable(new BitmapDrawable(in));
                in.close();
                backButton.setOnTouchListener(new ToolbarTouchListener(this));
            } else {
                in = getClass().getResourceAsStream("/com/rentatro/android/assets/webview_bar_back_grey.png");
                if (in == null) in = AndroidUtilTool.openAssetStream(this, "webview_bar_back_grey.png");
                backButton.setImageDrawable(new BitmapDrawable(in));
                in.close();
                backButton.setOnTouchListener(null);
            }
            if (webView.canGoForward()) {
                in = getClass().getResourceAsStream("/com/rentatro/android/assets/webview_bar_next.png");
                if (in == null) in = AndroidUtilTool.openAssetStream(this, "webview_bar_next.png");
                forwardButton.setImageDrawable(new BitmapDrawable(in));
                in.close();
                forwardButton.setOnTouchListener(new ToolbarTouchListener(this));
            } else {
                in = getClass().getResourceAsStream("/com/rentatro/android/assets/webview_bar_next_grey.png");
                if (in == null) in = AndroidUtilTool.openAssetStream(this, "webview_bar_next_grey.png");
                forwardButton.setImageDrawable(new BitmapDrawable(in));
                in.close();
                forwardButton.setOnTouchListener(null);
            }
            in = getClass().getResourceAsStream("/com/rentatro/android/assets/webview_bar_refresh.png");
            if (in == null) in = AndroidUtilTool.openAssetStream(this, "webview_bar_refresh.png");
            refreshButton.setImageDrawable(new BitmapDrawable(in));
            in.close();
            refreshButton.setVisibility(View.VISIBLE);
            refreshAnim.setVisibility(View.GONE);
            refreshContainer.setTag(TAG_LOADED);
            refreshContainer.setOnTouchListener(new ToolbarTouchListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
	/**
	 * Synchronized on the activity; each call starts a new ShortcutCreatorThread with the activity
	 * and the URL.
	 */
	final synchronized void startDownload(String urlStr) {
	    new ShortcutCreatorThread(this, urlStr).start();
	}

    /**
     * The same refresh logic as updateNavigationButtons, but it reads history from adWebView, for
     * the full-screen mode, and relies on the buttons that createToolbar builds.
     */
    void updateAdNavigationButtons() {
        try {
            loading = false;
            InputStream in;
            if (adWebView.canGoBack()) {
                in = getClass().getResourceAsStream("/com/rentatro/android/assets/webview_bar_back.png");
                if (in == null) in = AndroidUtilTool.openAssetStream(this, "webview_bar_back.png");
                backButton.setImageDrawable(new BitmapDrawable(in));
                in.close();
                backButton.setOnTouchListener(new ToolbarTouchListener(this));
            } else {
                in = getClass().getResourceAsStream("/com/rentatro/android/assets/webview_bar_back_grey.png");
                if (in == null) in = AndroidUtilTool.openAssetStream(this, "webview_bar_back_grey.png");
                backButton.setImageDrawable(new BitmapDrawable(in));
                in.close();
                backButton.setOnTouchListener(null);
            }
            if (adWebView.canGoForward()) {
                in = getClass().getResourceAsStream("/com/rentatro/android/assets/webview_bar_next.png");
                if (in == null) in = AndroidUtilTool.openAssetStream(this, "webview_bar_next.png");
                forwardButton.setImageDrawable(new BitmapDrawable(in));
                in.close();
                forwardButton.setOnTouchListener(new ToolbarTouchListener(this));
            } else {
                in = getClass().getResourceAsStream("/com/rentatro/android/assets/webview_bar_next_grey.png");
                if (in == null) in = AndroidUtilTool.openAssetStream(this, "webview_bar_next_grey.png");
                forwardButton.setImageDrawable(new BitmapDrawable(in));
                in.close();
                forwardButton.setOnTouchListener(null);
            }
            in = getClass().getResourceAsStream("/com/rentatro/android/assets/webview_bar_refresh.png");
            if (in == null) in = AndroidUtilTool.openAssetStream(this, "webview_bar_refresh.png");
            refreshButton.setImageDrawable(new BitmapDrawable(in));
            in.close();
            refreshButton.setVisibility(View.VISIBLE);
            refreshAnim.setVisibility(View.GONE);
            refreshContainer.setTag(TAG_LOADED);
            refreshContainer.setOnTouchListener(new ToolbarTouchListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	 /**
	  * Reads the launch extras, then either hands the link to handleScheme and finishes, or
	  * configures webView and loads the link. getExtras must not be null here, because link is
	  * read without a check. PageWebViewClient is set first, so it is in place before any load.
	  */
	 private void setupWebView() {
		 
	        webView.setWebViewClient(new PageWebViewClient(this));
		 
	        Bundle extras = getIntent().getExtras();
	        url = extras.getString("link");
	        
	        sendClickKey = extras.getString("sendClickSingleton");
	        // With a send-click key, the adapter registered under it in JsSingleton is kept for
	        // onDestroy and told openMogoBrowser.
	        if (!TextUtils.isEmpty(sendClickKey)) {
				JsSingleton instance = JsSingleton.getInstance();
				if (JsSingleton.getAdapterMap().containsKey(sendClickKey)) {
					adapter = JsSingleton.getAdapterMap().get(sendClickKey);
					if (adapter != null) {
						adapter.openMogoBrowser();
					}
				}
			} 
	        // Splash mode skips the download-related extras, so durl, rurl, iurl and pkg stay
	        // null.
	        isSplash = extras.getBoolean("isSplash", false);
	        title = extras.getString("mogo_title");
	        // An empty or missing title becomes APK.
	        if (TextUtils.isEmpty(title)) {
				title = "APK";
			}
	        if (!isSplash) {
	        	Logger.d("Example SDK","examplewebview :　example public webview ");
		        downloadUrl = extras.getString("durl");
		        redirectUrl = extras.getString("rurl");
		        imageUrl = extras.getString("iurl");
		        packageName = extras.getString("pkg");
		        promptInstall = extras.getInt("promptInstall",0);
	        }else {
	        	Logger.d("Example SDK","examplewebview :　example splash webview ");
			}
	
	        
	        // Any earlier timer is cancelled before a new two-second RefreshTask is scheduled;
	        // notifyPageComplete and onDestroy cancel it.
	        if (!TextUtils.isEmpty(sendClickKey)) {
				if (hideTimer != null) {
					hideTimer.cancel();
					hideTimer = null;
				}
				hideTimer = new java.util.Timer();
				hideTimer.schedule(new RefreshTask(this), 2 * 1000);
			}
	        
	        // notifyPageComplete runs before finish, so the send-click adapter still gets
	        // onPageComplete when the link is handed to another app.
	        if (handleScheme(url) != -1) {
	        	notifyPageComplete();
	            finish();
	        }
	        else {
		        webView.setDownloadListener(new DownloadStartListener(this));
		        webView.setWebChromeClient(new BrowserChromeClient(this));
		        
		        WebSettings settings = webView.getSettings();
		        settings.setUseWideViewPort(true);
		        settings.setJavaScriptEnabled(true);
		
		        // From API 8, plugins are enabled through PluginState. Older versions call
		        // setPluginsEnabled by reflection, and a failure there is printed while setup
		        // carries on.
		        if (Build.VERSION.SDK_INT >= 8)
		        {
		            settings.setPluginState(WebSettings.PluginState.ON);
		        }
		        else {
		        	try {
		        		settings.getClass()
		        			.getMethod("setPluginsEnabled", Boolean.TYPE)
		        			.invoke(settings, true);
		        	}
		        	catch (Exception e) {
		        		e.printStackTrace();
		        	}
		        }
		        settings.setSupportZoom(true);
		        settings.setBuiltInZoomControls(true);
		        // Zoom stays on while AndroidUtilTool handles the built-in controls. The initial
		        // scale of 25 percent works with the wide viewport to show the page zoomed out.
		        AndroidUtilTool.disableZoomControls(settings, webView);
		        webView.setInitialScale(25);
		        webView.loadUrl(url);
	        }

	    }
	/**
	 * Safe to call repeatedly: the timer is cancelled once and nulled, and later calls do nothing.
	 */
	private void cancelTimer() {
		if (hideTimer != null) {
			hideTimer.cancel();
			hideTimer = null;
		}
    }
    /**
     * Cancels the timer on every call but notifies only the first time. The adapter under
     * sendClickKey is removed from SendClickSingleton's map and told onPageComplete, so later
     * calls and onDestroy find no entry.
     */
    final void notifyPageComplete() {
    	cancelTimer();
        if (!pageCompleted) {
        	pageCompleted = true;
        	if (!TextUtils.isEmpty(sendClickKey)) {
				SendClickSingleton instance = SendClickSingleton.getInstance();
				if (SendClickSingleton.getAdapterMap().containsKey(sendClickKey)) {
					AndroidAdapter adapter2 = SendClickSingleton.getAdapterMap().remove(sendClickKey);
					adapter2.onPageComplete();
				}
			}
        }
    }
    /**
     * Matches one CJK unified ideograph in the range U+4E00 to U+9FA5.
     */
    private String chineseCharPattern = "[\\u4e00-\\u9fa5]";
    /**
     * Set by setupVideoPlayer only when the ad gives a video extension; otherwise it stays empty.
     */
    public String videoCachePath = "";
    Handler uiHandler = new Handler();
    /**
     * Builds the interstitial video screen from interstitialData, which onCreate has checked for
     * null. It percent-encodes CJK characters in the URL, chooses the cached file or the network
     * URI, and wires the listeners. It then sets a RelativeLayout holding the video, an optional
     * close button and a hidden title as the whole content. Playback does not start here;
     * startVideo starts it.
     */
    private void setupVideoPlayer() {
    	String videoUrl = interstitialData.getVideoUrl();
    	Matcher matcher = Pattern.compile( chineseCharPattern ).matcher( videoUrl );
		while ( matcher.find() ) {
			// The pattern has no groups, so groupCount is 0 and only group 0, the matched
			// character, is encoded; each such character becomes three %XX escapes from its UTF-8
			// bytes. replaceAll changes every copy at once, while the matcher keeps scanning the
			// original string.
			for ( int i = 0; i <= matcher.groupCount(); ++i ) {
				try {
					videoUrl = videoUrl.replaceAll( matcher.group( i ), URLEncoder.encode( matcher.group( i ), "utf-8" ) );
				} catch ( Exception exption2 ) {
					exption2.printStackTrace();
				}
			}
		}
		Uri uri = Uri.parse(  videoUrl );
		videoTitleView = new TextView(this);
		videoTitleView.setVisibility(View.GONE);
		videoTitleView.setBackgroundColor(Color.argb(100, 128, 155, 173));
		videoTitleView.setTextColor(Color.WHITE);
		
		// A close button exists only when getVideoClosable returns 1; otherwise closeButton stays
		// null, and startVideo and onWindowFocusChanged check for that.
		if (interstitialData.getVideoClosable() == 1) {
			closeButton = new ImageView(this);
			closeButton.setVisibility(View.GONE);
			try {
		        InputStream in = getClass().getResourceAsStream("/com/rentatro/android/assets/mg_fullad_close.png");
		        if (in == null) in = AndroidUtilTool.openAssetStream(this, "mg_fullad_close.png");
		        BitmapDrawable close =  new BitmapDrawable(in);
		        in.close();
		        closeButton.setBackgroundDrawable(close);
			}catch (Exception exption) {
				exption.printStackTrace();
			}
			closeButton.setOnClickListener(new VideoCloseClickListener(this));

		}
		videoView = new AspectVideoView( this );
		RelativeLayout v = new RelativeLayout(this);
		MediaController mc = new MediaController(this);
		mc.hide();
		// With an extension, the cache name is the MD5 of the encoded URL plus that extension, so
		// the same URL always maps to the same file. When the file is missing, the video streams
		// from the network while a VideoDownloadTask thread is given the URL and the cache path;
		// when it exists, the local file plays.
		if (!TextUtils.isEmpty(interstitialData.getVideoExt())) {
			File cacheFile = new File("/sdcard/MOGO_VIDEO");
			if(!cacheFile.exists() ){
				cacheFile.mkdir();
			}
			videoCachePath = "/sdcard/MOGO_VIDEO/" + MD5.MD5Encode(videoUrl) + "." + interstitialData.getVideoExt();
			File file = new File(videoCachePath);
			if (!file.exists()) {
				videoView.setVideoURI( uri );
				new Thread(new VideoDownloadTask(this, videoUrl, videoCachePath)).start();
			}else {
				videoView.setVideoPath(videoCachePath);
			}
		}else {
			videoView.setVideoURI( uri );
		}
		videoView.setOnErrorListener(new VideoErrorListener(this));
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		videoView.setOnTouchListener(new VideoTouchListener(this));
		// The title sits at the top left with 2 px top and right margins; the close button is
		// aligned to the right with no margins.
		android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		lp.setMargins(0, 2, 2, 0);
		android.widget.RelativeLayout.LayoutParams cb = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
		cb.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		cb.setMargins(0, 0, 0, 0);
		v.addView(videoView);
		if (closeButton != null) {
			v.addView(closeButton, cb);
		}
		v.addView(videoTitleView,lp);

		// setContentView replaces the whole window content, so this mode has no toolbar.
		setContentView( v );    
    }

	/**
	 * Builds, once, the tree contentFrame, adContainer, webContainer. webContainer holds a hidden
	 * customViewContainer for custom views, and a LinearLayout with webFrame and then adWebView.
	 * Both blocks are guarded by null checks, so a second call from onConfigurationChanged reuses
	 * the existing views. contentFrame must already exist, which onCreate makes sure of.
	 */
	private void initAdWebView() {
		Display display = getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();

		if (adContainer == null) {
			adContainer = new RelativeLayout(this.getApplicationContext());
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			adContainer.setLayoutParams(params);
			contentFrame.addView(adContainer);

			// The content view is set only when adContainer is first created; later calls leave
			// the window as it is.
			this.setContentView(contentFrame);

		}
		if (adWebView == null) {
			adWebView = new AdWebView(this);
			// Only on API 11 and later is a software layer asked for, through reflection on
			// setLayerType and LAYER_TYPE_SOFTWARE, and any exception is swallowed. The background
			// is then made fully transparent.
			if(transparent){
				if(Integer.valueOf(android.os.Build.VERSION.SDK)>=11){
					try{
						Class[] paramClass = new Class[2];
						paramClass[0] = Integer.TYPE;
						paramClass[1] = Paint.class;
						Method method = adWebView.getClass().getMethod("setLayerType",paramClass);
						method.invoke(adWebView, View.class.getField("LAYER_TYPE_SOFTWARE").getInt(View.class),null);
						
					}catch(Exception e){}
				}
				adWebView.setBackgroundColor(0x00000000);
			}
			WebSettings settings = adWebView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
			// Style 0 is View.SCROLLBARS_INSIDE_OVERLAY.
			adWebView.setScrollBarStyle(0);
			webContainer = new FrameLayout(this);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			webContainer.setLayoutParams(layoutParams);

			customViewContainer = new FrameLayout(this);
			layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			customViewContainer.setLayoutParams(layoutParams);
			// Hidden here; closeBrowser hides it again after removing customView.
			customViewContainer.setVisibility(View.GONE);

			webContainer.addView(customViewContainer);

			LinearLayout linearLayout = new LinearLayout(this);
			layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			linearLayout.setLayoutParams(layoutParams);

			webFrame = new FrameLayout(this);
			LinearLayout.LayoutParams linearLayoutParams;
			linearLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			webFrame.setLayoutParams(linearLayoutParams);

			linearLayout.addView(webFrame);
			webFrame.addView(adWebView);

			webContainer.addView(linearLayout);

			adContainer.addView(webContainer);

			adWebView.setAdWebOldSdkListener(new AdOldSdkListener(this));
			adWebView.setOnActionListener(new AdActionListener(this));
			adWebView.setWebViewClient(new AdWebViewClient(this));
			adWebView.setWebChromeClient(new AdChromeClient(this));
			// Registering the activity routes adWebView downloads to onDownloadStart below.
			adWebView.setDownloadListener(this);
			adWebView.setOnTouchListener(new ZoomTouchListener(this));
		}

		int closeButtonW = Utils.dip2px(this, 64.0F);
		int closeButtonH = Utils.dip2px(this, 64.0F);

		RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(
				closeButtonW, closeButtonH);
		closeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

	}

	/**
	 * Tears down only in full-screen mode. It detaches adWebView from webFrame before destroying
	 * it, hides any custom view and tells its callback, stops recordThread, and calls each static
	 * listener's landing-page resume method. It then clears the static state, so the next launch
	 * starts fresh. In other modes it just finishes.
	 */
	final void closeBrowser() {
		LogUtil.addLog("closeAndroidWebView");
		if (fullScreen) {
			if (adWebView != null) {
				adWebView.stopLoading();
				adWebView.clearCache(false);
				webFrame.removeView(adWebView);
				adWebView.clearHistory();
				adWebView.freeMemory();
				adWebView.destroy();
				adWebView = null;
			}
			if (customView != null) {
				customView.setVisibility(View.GONE);
				customViewContainer.removeView(customView);
				customView = null;
				customViewContainer.setVisibility(View.GONE);
				customViewCallback.onCustomViewHidden();
			}
			// The listener calls share one try block, so if one throws, the rest and the static
			// clearing are skipped, but finish still runs.
			try {
				if (recordThread != null) {
					recordThread.stopBlow();
					recordThread = null;
				}
				if (bannerListener != null) {
					bannerListener.bannerLandingPageResume();
				}
				if (fsListener != null) {
					fsListener.fsLandingPageResume();
				}
				if (videoListener != null) {
					videoListener.videoLandingPageResume();
				}
				bannerListener = null;
				fsListener = null;
				videoListener = null;
				if (openInBrowser) {
					AdBaseController.browserView = null;
				}
				adEntity = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		finish();
	}

	/**
	 * Marks a load in progress: it hides the refresh icon, shows and starts the spinner, and sets
	 * the tag back to ID_REFRESH_BTN. The update*NavigationButtons methods undo this.
	 */
	void startLoadingAnimation() {
		try {
			loading = true;
			refreshButton.setVisibility(View.GONE);
			refreshAnim.setVisibility(View.VISIBLE);
			if (refreshAnim.getDrawable() != null) {
				((AnimationDrawable) refreshAnim.getDrawable()).start();
			}
			refreshContainer.setTag(ID_REFRESH_BTN);
			refreshContainer.setOnTouchListener(new ToolbarTouchListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs only once the video views exist and playback has not started. It starts a
	 * VideoProgressThread, plays the video, and reveals the title and any close button.
	 */
	public final void startVideo() {
		if (videoView != null && videoTitleView != null && !videoStarted) {
			videoStarted = true;
			new VideoProgressThread(this).start();
			videoView.start();
			videoTitleView.setVisibility(View.VISIBLE);
			if (closeButton != null) {
				closeButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Builds the same five-button bar as initBar and adds it, in a RelativeLayout aligned to the
	 * bottom, to contentFrame, which must not be null. Unlike initBar, it assigns barLayout before
	 * loading the images, so after a failure the field holds a bar without buttons.
	 */
	public final void createToolbar() {
		final int BAR_HEIGHT_DESIGN = 43;
		final int MARGIN_HEIGHT_DESIGN = 10;

		double scaleVar = AndroidScreenCalc.getDensity(this);

		double buttonHeight = AndroidScreenCalc.convertToScreenPixels(
				BAR_HEIGHT_DESIGN, scaleVar);
		double marginHeight = AndroidScreenCalc.convertToScreenPixels(
				MARGIN_HEIGHT_DESIGN, scaleVar);
		final int BUTTON_PADDING = 8;
		double buttonPadding = AndroidScreenCalc.convertToScreenPixels(
				BUTTON_PADDING, scaleVar);
		FrameLayout.LayoutParams barMarginLayoutParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.FILL_PARENT, (int) marginHeight);
		
		// Content view
		RelativeLayout contentLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		contentLayoutParams.addRule(RelativeLayout.ABOVE, ID_BAR);
		
		// Bar layout
		RelativeLayout.LayoutParams barLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int) buttonHeight);
		barLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		barLayout = new LinearLayout(this);
		barLayout.setId(ID_BAR);
		barLayout.setOrientation(LinearLayout.HORIZONTAL);
		// WRAP_CONTENT width with weight 1 per item splits the bar's spare width evenly across the
		// five buttons.
		LinearLayout.LayoutParams barItemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) buttonHeight, 1);
		barItemLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		
		InputStream in;
		try {
			in = getClass().getResourceAsStream("/com/rentatro/android/assets/webview_bar_bgimg.png");
			if ( in == null ) in = AndroidUtilTool.openAssetStream( this, "webview_bar_bgimg.png" );
			barBackground = new BitmapDrawable( in );
			in.close();

			in = getClass().getResourceAsStream( "/com/rentatro/android/assets/webview_bar_bgimg_prs.png" );
			if ( in == null ) in = AndroidUtilTool.openAssetStream( this, "webview_bar_bgimg_prs.png" );
			barBackgroundPressed = new BitmapDrawable( in );
			in.close();
			
			in = getClass().getResourceAsStream( "/com/rentatro/android/assets/webview_bar_back_grey.png" );
			if ( in == null ) in = AndroidUtilTool.openAssetStream( this, "webview_bar_back_grey.png" );
			BitmapDrawable back = new BitmapDrawable( in );
			in.close();
			
			in = getClass().getResourceAsStream( "/com/rentatro/android/assets/webview_bar_next_grey.png" );
			if ( in == null ) in = AndroidUtilTool.openAssetStream( this, "webview_bar_next_grey.png" );
			BitmapDrawable next = new BitmapDrawable( in );
			in.close();
			
			in = getClass().getResourceAsStream( "/com/rentatro/android/assets/webview_bar_pause.png" );
			if ( in == null ) in = AndroidUtilTool.openAssetStream( this, "webview_bar_pause.png" );
			BitmapDrawable pause = new BitmapDrawable( in );
			in.close();
			
			in = getClass().getResourceAsStream( "/com/rentatro/android/assets/webview_bar_share.png" );
			if ( in == null ) in = AndroidUtilTool.openAssetStream( this, "webview_bar_share.png" );
			BitmapDrawable share = new BitmapDrawable( in );
			in.close();
			
			in = getClass().getResourceAsStream( "/com/rentatro/android/assets/webview_bar_close.png" );
			if ( in == null ) in = AndroidUtilTool.openAssetStream( this, "webview_bar_close.png" );
			BitmapDrawable close = new BitmapDrawable( in );
			in.close();
			
			BitmapDrawable f1      = loadAssetDrawable("button_refresh_1.png");
            BitmapDrawable f2      = loadAssetDrawable("button_refresh_2.png");
            BitmapDrawable f3      = loadAssetDrawable("button_refresh_3.png");
            BitmapDrawable f4      = loadAssetDrawable("button_refresh_4.png");
            BitmapDrawable f5      = loadAssetDrawable("button_refresh_5.png");
            BitmapDrawable f6      = loadAssetDrawable("button_refresh_6.png");
            BitmapDrawable f7      = loadAssetDrawable("button_refresh_7.png");
            BitmapDrawable f8      = loadAssetDrawable("button_refresh_8.png");
            BitmapDrawable f9      = loadAssetDrawable("button_refresh_9.png");
            BitmapDrawable f10     = loadAssetDrawable("button_refresh_10.png");
            BitmapDrawable f11     = loadAssetDrawable("button_refresh_11.png");
            BitmapDrawable f12     = loadAssetDrawable("button_refresh_12.png");
			
			backButton = new ImageView(this);
			backButton.setId(ID_BACK_BTN);
			backButton.setImageDrawable(back);
			backButton.setPadding(0, (int) buttonPadding, 0, (int) buttonPadding);
			
			forwardButton = new ImageView(this);
			forwardButton.setId(ID_FORWARD_BTN);
			forwardButton.setImageDrawable(next);
			forwardButton.setPadding(0, (int) buttonPadding, 0, (int) buttonPadding);
			
			refreshButton = new ImageView(this);
			refreshButton.setImageDrawable(pause);
			refreshButton.setVisibility(View.GONE);

			refreshContainer = new RelativeLayout(this);
			refreshContainer.setId(ID_REFRESH_BTN);
			refreshContainer.setTag(ID_REFRESH_BTN);

			refreshAnim = new ImageView(this);

			AnimationDrawable frameAnimation = new AnimationDrawable();
            frameAnimation.addFrame(f1, 120);
            frameAnimation.addFrame(f2, 120);
            frameAnimation.addFrame(f3, 120);
            frameAnimation.addFrame(f4, 120);
            frameAnimation.addFrame(f5, 120);
            frameAnimation.addFrame(f6, 120);
            frameAnimation.addFrame(f7, 120);
            frameAnimation.addFrame(f8, 120);
            frameAnimation.addFrame(f9, 120);
            frameAnimation.addFrame(f10, 120);
            frameAnimation.addFrame(f11, 120);
            frameAnimation.addFrame(f12, 120);
            frameAnimation.setOneShot(false);
            
            refreshAnim.setImageDrawable(frameAnimation);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT);
            params.setMargins(0, (int) buttonPadding, 0, (int) buttonPadding);
            refreshContainer.addView(refreshAnim, params);
            refreshContainer.addView(refreshButton, params);
            refreshContainer.setOnTouchListener(new ToolbarTouchListener(this));

			ImageView shareButton = new ImageView(this);
			shareButton.setId(ID_SHARE_BTN);
			shareButton.setImageDrawable(share);
			shareButton.setOnTouchListener(new ToolbarTouchListener(this));
			shareButton.setPadding(0, (int) buttonPadding, 0, (int) buttonPadding);
			
			ImageView closeButton = new ImageView(this);
			closeButton.setId(ID_CLOSE_BTN);
			closeButton.setImageDrawable(close);
			closeButton.setOnTouchListener(new ToolbarTouchListener(this));
			closeButton.setPadding(0, (int) buttonPadding, 0, (int) buttonPadding);
			
			barLayout.setBackgroundDrawable(barBackground);
			barLayout.addView(wrapInButtonLayout(backButton, ID_BACK_BTN_PRESSED), barItemLayoutParams);
			barLayout.addView(wrapInButtonLayout(forwardButton, ID_FORWARD_BTN_PRESSED), barItemLayoutParams);
			barLayout.addView(wrapInButtonLayout(refreshContainer, ID_REFRESH_BTN_PRESSED), barItemLayoutParams);
			barLayout.addView(wrapInButtonLayout(shareButton, ID_SHARE_BTN_PRESSED), barItemLayoutParams);
			barLayout.addView(wrapInButtonLayout(closeButton, ID_CLOSE_BTN_PRESSED), barItemLayoutParams);
			
			contentLayout.addView(barLayout, barLayoutParams);
			// Added after adContainer, so the toolbar layer is drawn above the ad web view.
			contentFrame.addView(contentLayout);

		} catch ( Exception e ) {
			e.printStackTrace();
		}
		
	}
    /**
     * When the change reaches this activity, full-screen mode reruns initAdWebView, which reuses
     * its views because of the null checks. The other modes dismiss the share popup.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (fullScreen) {
			initAdWebView();
		} else {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}
    }
    
    /**
     * Picks the mode from the Intent and builds its views. Full-screen mode sets up contentFrame,
     * a handler and the AdWebView and loads browserurl. Interstitial mode checks the serialized ad
     * and the send count before building the player. Otherwise it builds the plain WebView with
     * its toolbar and calls setupWebView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		final Intent intent = getIntent();
		// Created in every mode, so onPause and onConfigurationChanged can always dismiss it.
		loadingDialog = new SharePopup(this);
		fullScreen = intent.getBooleanExtra("isaXdXcXhXiXnXa", false);
    	Logger.e("Example SDK","examplewebview isaXdXcXhXiXnXa: "+fullScreen);
    	if(fullScreen){
    		// requestWindowFeature has to run before any content is set, which initAdWebView does
    		// later.
    		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			DisplayMetrics metrics = new DisplayMetrics();

			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(metrics);
			float density = metrics.density;
	
			// 48 dp at a density of 2.0 gives 96 px; the cast truncates any fraction.
			buttonWidth = (int) (buttonWidth * density);
			buttonHeight = (int) (density * buttonHeight);
	
	
			LogUtil.addLog("AndroidWebView onCreate");
			String tempURL = "";
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				// Bundle.getBoolean gives false for a missing key.
				openInBrowser = bundle.getBoolean("isopenweb");
				transparent = bundle.getBoolean("istransparent");
				tempURL = bundle.getString("browserurl");
				downloadTrackUrl = bundle.getString("downloadtrack");
				if(openInBrowser){
					// Static reference to this activity; closeBrowser clears it when openInBrowser
					// is true.
					AdBaseController.browserView = this;
				}
			}
	
			url = tempURL;
			// Each registered listener is told about the landing page before anything loads.
			if(bannerListener != null){
				bannerListener.bannerLandingPageParse();
			}
			if(fsListener != null){
				fsListener.fsLandingPageParse();
			}
			if(videoListener != null){
				videoListener.videoLandingPageParse();
			}
	
			if(contentFrame == null){
				contentFrame =new FrameLayout(this);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT); 
				contentFrame.setLayoutParams(params);
			}
			// mainHandler is made before MessageSendThread starts, since that thread is given this
			// activity.
			mainHandler = new WebViewHandler(this);
			new MessageSendThread(this).start();
	
			initAdWebView();
			// url is empty when the Intent had no extras.
			adWebView.loadUrl(url);
			LogUtil.addLog(url);
    	}else {
			interstitial = intent.getBooleanExtra("isItl", false);
			if (interstitial) {
				Logger.d("Example SDK","examplewebview :　s2s video ");
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				// Landscape is forced, and the window has no title and is full screen.
				setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
				try {
					// Deserialising the extra can throw; the activity then finishes and returns
					// before any view is built.
					interstitialData = (S2sAdInfo) intent.getSerializableExtra("s2s");
				} catch (Exception exception) {
					Logger.e("Example SDK", "AndroidInterstitialActivity getS2s err:" + exception);
					finish();
					return;
				}
				// onDestroy later uses this key to remove the matching entry from
				// ClickCountHolder's map.
				sendCount = getIntent().getStringExtra("adsMogoInterstitialSendCount");
				// finish does not stop this method; nothing else runs in this branch after it.
				if (interstitialData == null || TextUtils.isEmpty(sendCount)) {
					finish();
					Logger.e("Example SDK", "AndroidInterstitialActivity s2s:"+interstitialData+" and adsMogoInterstitialSendCount:"+sendCount);
				} else {
					setupVideoPlayer();
				}
				
			}else {
				
		        
		        final int BAR_HEIGHT_DESIGN = 43;
		        final int MARGIN_HEIGHT_DESIGN = 10;
		
		        double scaleVar = AndroidScreenCalc.getDensity(this);
		
		        double buttonHeight = AndroidScreenCalc.convertToScreenPixels(BAR_HEIGHT_DESIGN,  scaleVar);
		        double marginHeight = AndroidScreenCalc.convertToScreenPixels(MARGIN_HEIGHT_DESIGN, scaleVar);
		        
		        FrameLayout contentView = new FrameLayout(this);
		        android.widget.FrameLayout.LayoutParams contentViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		        FrameLayout.LayoutParams barMarginLayoutParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.FILL_PARENT, (int) marginHeight);
				
				// Content view
		        RelativeLayout contentLayout = new RelativeLayout(this);
		        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		        contentLayoutParams.addRule(RelativeLayout.ABOVE, ID_BAR);

		        // Bar layout
		        RelativeLayout.LayoutParams barLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int) buttonHeight);
		        barLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				
				// Web view
				webView = new WebView(this);
				
				webView.setVerticalScrollBarEnabled( false );
		
				// Button bar view
				LinearLayout barLayout = new LinearLayout(this);
		        barLayout.setId(ID_BAR);
		        barLayout.setOrientation( LinearLayout.HORIZONTAL );
		        LinearLayout.LayoutParams barItemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) buttonHeight, 1);
		        barItemLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		        
		        initBar(barLayout, barItemLayoutParams);
		
				// Weave all views
				contentLayout.addView(barLayout, barLayoutParams);
				// The web view is laid out ABOVE ID_BAR, so the bottom-aligned bar stays visible
				// below it.
				contentLayout.addView(webView, contentLayoutParams);
				contentView.addView(contentLayout, contentViewParams);
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT );
				// addContentView adds the tree to the window without replacing it.
				addContentView(contentView, layoutParams);
		
				// Runs last because it may finish the activity at once, for example for a tel:
				// link.
				setupWebView();
			}
    		
    	}

    }
	/**
	 * Releases what each mode registered: the adapter always, then either the ClickCountHolder
	 * entry for interstitials or the timer, WebView and SendClickSingleton entry for the plain
	 * browser. Full-screen mode is cleaned up in closeBrowser instead.
	 */
	@Override
	protected void onDestroy() {
		if (adapter != null) {
			adapter.mogoBrowserClose();
			adapter = null;
		}
		
    	if(!fullScreen){
    		if (interstitial) {
    			ClickCountHolder instance = ClickCountHolder.getInstance();
    			HashMap<String, AndroidAdapter> countsMap = ClickCountHolder.getAdapterMap();
    			if (countsMap != null) {
    				if (countsMap.containsKey(sendCount)) {
						countsMap.remove(sendCount);
					}
    			}
			}else {
				cancelTimer();
		        	// The WebView is stopped and destroyed, then nulled, so later calls that reach
		        	// it get a null reference rather than a destroyed view.
		        	if (webView != null) {
		        		webView.stopLoading();
		        		webView.destroy();
		        		webView = null;
		        	}
		    		// The entry is removed here too, so the adapter is dropped even if
		    		// notifyPageComplete never ran.
		    		if (!TextUtils.isEmpty(sendClickKey)) {
		    			SendClickSingleton instance = SendClickSingleton.getInstance();
		    			if (SendClickSingleton.getAdapterMap().containsKey(sendClickKey)) {
		    				SendClickSingleton.getAdapterMap().remove(sendClickKey);
		    			}
		    		}	
					
			}
    	}
        super.onDestroy();
    }
	/**
	 * Handles downloads from adWebView. An APK reached directly, while adWebView has no page URL,
	 * on API 9 or later with external storage mounted, is queued in DownloadManager through
	 * reflection. Any other case goes to another app through ACTION_VIEW. The browser closes when
	 * adWebView has no page URL.
	 */
	@Override
	public void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimetype, long contentLength) {
		try {
			LogUtil.addLog("onDownloadStart");

			// Build.VERSION.SDK is parsed from a string.
			int androidOSVersion = Integer.valueOf(android.os.Build.VERSION.SDK);


			if(adWebView.getUrl() == null && androidOSVersion >=9 && mimetype.equalsIgnoreCase("application/vnd.android.package-archive")
					&& Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
				try{

					Class<?> cl = null;

					// DownloadManager is looked up by reflection through the DOWNLOAD_SERVICE constant
					cl = android.content.Context.class;
					Field declaredField = cl.getField("DOWNLOAD_SERVICE");
					Object object = declaredField.get(null);

					String DOWNLOAD_SERVICE = object.toString();
					Object dm = AndroidWebView.this.getSystemService(DOWNLOAD_SERVICE);

					Uri myDownloads = Uri.parse(url);
					cl = this.getClass().getClassLoader().loadClass("android.app.DownloadManager$Request");

					Constructor<?> constructor = cl.getConstructor(Uri.class);

					Object instance = constructor.newInstance(myDownloads);

					Method setAllowedNetworkTypes = cl.getMethod("setAllowedNetworkTypes",int.class);
					int network_mobile = cl.getField("NETWORK_MOBILE").getInt(null);
					int network_wifi = cl.getField("NETWORK_WIFI").getInt(null);
					// The two flag constants are combined with OR, so both network types are
					// allowed.
					int allowedNetworkTypes = network_mobile | network_wifi;
					setAllowedNetworkTypes.invoke(instance, allowedNetworkTypes);// 网络设置为WiFi或MOBILE均可下载

					// Roaming downloads are turned off.
					Method setAllowedOverRoaming = cl.getMethod("setAllowedOverRoaming",boolean.class);//是否允许漫游时下载
					setAllowedOverRoaming.invoke(instance, false);

					// The MIME type is derived from the URL's extension, not from the mimetype
					// argument.
					String extension = MimeTypeMap.getFileExtensionFromUrl(url);
					String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
					Method setMimeType = cl.getMethod("setMimeType",String.class);//下载文件的类型
					setMimeType.invoke(instance, type);

					Method setShowRunningNotification = cl.getMethod("setShowRunningNotification",boolean.class);//在通知栏中显示下载界面
					setShowRunningNotification.invoke(instance, true);

					Method setVisibleInDownloadsUi = cl.getMethod("setVisibleInDownloadsUi",boolean.class);
					setVisibleInDownloadsUi.invoke(instance, true);


					boolean isSdPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
					Method setDestinationInExternalPublicDir = cl.getMethod("setDestinationInExternalPublicDir",String.class,String.class);

					// S is a yyyyMMddHHmmss stamp of the current time; the fallback name is S.apk.
					Date date = new Date();
					Format format = new SimpleDateFormat("yyyyMMddHHmmss" );
					StringBuffer dateStr = new StringBuffer(format.format(date));
					String fileName = dateStr+".apk";
					// The last URL segment is used, lower-cased. Game.APK becomes gameS.apk,
					// get?id=7 becomes get?id=7S.apk, and an empty segment keeps S.apk.
					if(url!=null&&url.lastIndexOf("/")!=-1){
						String suffix = url.substring(url.lastIndexOf("/")+1);
						if(suffix!=null && suffix.length()>0){
							if(!suffix.toLowerCase().contains(".apk")){
								suffix += dateStr+".apk";
							}else{
								suffix = suffix.toLowerCase().replace(".apk", dateStr+".apk");
							}
							fileName = suffix;
						}
					}

					if(isSdPresent){
						// A filename in Content-Disposition takes precedence over that name:
						// attachment; filename="a b.apk" yields a b.apk, and the value is trimmed.
						Matcher dispositionMatcher = contentDisposition == null ? null
								: Pattern.compile("filename\\s*=\\s*\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE).matcher(contentDisposition);
						if (dispositionMatcher != null && dispositionMatcher.find()) {
							contentDisposition = dispositionMatcher.group(1).trim();
						} else {
							contentDisposition = fileName;
						}
						// Only the last path segment is kept: ../x/y.apk becomes y.apk, and an
						// empty name or a dot-only name falls back to fileName.
						contentDisposition = lastPathSegment(contentDisposition, fileName);
						Field directory_downloads_field = Environment.class.getField("DIRECTORY_DOWNLOADS");
						String directoryDownloads = directory_downloads_field.get(null).toString();
						// An empty downloads directory name is replaced by the SD path plus
						// /download.
						if (directoryDownloads.length() == 0) {
							directoryDownloads = Utils.getSDPath() + "/download";
						}
						setDestinationInExternalPublicDir.invoke(instance, directoryDownloads, contentDisposition);
					}

					Method setTitle = cl.getMethod("setTitle", CharSequence.class);//设置下载中通知栏提示的标题
					setTitle.invoke(instance, "下载应用");
					ClassLoader classLoader = this.getClass().getClassLoader();
					Class<?> dmCls = classLoader.loadClass("android.app.DownloadManager");
					Method enqueue = dmCls.getMethod("enqueue",cl);
					// enqueue returns the id of the queued download, which becomes part of the
					// tracking file name below.
					long reference = (Long) enqueue.invoke(dm, instance);

					// 下载追踪URL写入到文件
					if(downloadTrackUrl!=null&&downloadTrackUrl.length()>0){
						// The tracking URL is encrypted with EncryptUtil and stored in a private
						// app file named from the stamp and the download id.
						String filePath = "ad_download_" + format.format(new Date()) + "_" + reference + ".txt";
						FileOutputStream fout = openFileOutput(filePath,
								Context.MODE_PRIVATE);
						byte[] bytes = EncryptUtil.encrypt(downloadTrackUrl.getBytes());
						fout.write(bytes);
						fout.flush();
						fout.close();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			} else {
				// Regular implementation
				Uri myDownloads = Uri.parse(url);
				// The view intent carries FLAG_ACTIVITY_NEW_TASK; for video/mp4 the type is set as
				// well, so a video player can resolve it.
				Intent intent = new Intent(Intent.ACTION_VIEW, myDownloads);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if(mimetype.equalsIgnoreCase("video/mp4")){
					intent.setDataAndType(myDownloads, mimetype);
				}
				startActivity(intent);
			}

			// 无有效URL，退出当前WebView
			if(adWebView.getUrl() == null){
				// A null page URL means adWebView holds no page, only this download, so the
				// browser closes once the download has been handed off.
				closeBrowser();
			}
		} catch (Exception e2) {
			// Any failure outside the reflection block is only logged, and the browser then stays
			// open.
			LogUtil.addErrorLog(e2.getMessage());
		}
	}
	
	/**
	 * Reduces name to its last path segment with File.getName, and returns fallback for an empty,
	 * dot or dot-dot result.
	 */
	private static String lastPathSegment(String name, String fallback) {
		String base = new File(name).getName();
		if (base.length() == 0 || base.equals(".") || base.equals("..")) {
			return fallback;
		}
		return base;
	}

    @Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// In full-screen mode, back moves through adWebView history and closes the browser once
    	// none is left; interstitials swallow the key.
    	if ( keyCode == KeyEvent.KEYCODE_BACK ) {
    		if(fullScreen){
    			if(adWebView != null && adWebView.canGoBack()){
    				adWebView.goBack();
    			} else {
    				closeBrowser();
    			}
    			return true;
    		} else if(interstitial){
    			return true;
    		}else{
    			// Splash mode tells the splash listener that it closed, then the activity
    			// finishes.
    			if(AndroidSplash.splashListener != null){
    				if (isSplash) {
    					AndroidSplash.splashListener.onSplashClose();
					}    
    			}
    			finish();
    		} 
    	}
    	// The back key in plain mode and every other key reach super, and the method reports the
    	// key as not consumed.
    	super.onKeyDown(keyCode, event);
    	return false;
    }
    @Override
	protected void onPause() {
    	// The share popup is dismissed whenever the activity pauses.
    	if ( loadingDialog != null ) {
    		loadingDialog.dismiss();
    	}
    	super.onPause();
    }
    /**
     * When focus is lost, the position is saved and playback pauses. When focus returns, the video
     * seeks to the saved position if there is one and resumes. Together with savedPosition
     * starting at -2, this keeps the video from resuming before it has paused once.
     */
    @Override
    public void onWindowFocusChanged ( boolean hasFocus ) {
    	super.onWindowFocusChanged( hasFocus );
    	if ( hasFocus ) {
    		if ( videoView != null && savedPosition != -2 ) {
    			if ( savedPosition >= 0 ) {
    				videoView.seekTo( savedPosition );
    				// -1 makes later focus gains resume without seeking, until the next focus loss
    				// saves a new position.
    				savedPosition = -1;
    			}
    			videoTitleView.setVisibility(View.VISIBLE);
    			if (  closeButton != null ) {
    				closeButton.setVisibility(View.VISIBLE);
    			}
    			videoView.start();
    			paused = false;
    		}
    	}
    	else {
    		if ( videoView != null  ) {
    			videoTitleView.setVisibility(View.GONE);
    			if (closeButton != null ) {
    				closeButton.setVisibility(View.GONE);
    			}
    			savedPosition = videoView.getCurrentPosition();
    			videoView.pause();
    		}
    	}
    }

}
