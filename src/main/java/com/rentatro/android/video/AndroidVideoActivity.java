/*
 * Hosts full-screen content supplied by an AndroidVideoContentWrapper. start packs the wrapper
 * into an AndroidVideoSharable intent extra. onCreate unpacks it, installs the wrapper's view with
 * its layout params, then calls startContent. The window has no title bar and is full screen, the
 * back key is swallowed, and onResume forces landscape.
 */
package com.rentatro.android.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public class AndroidVideoActivity extends Activity {
    private AndroidVideoContentWrapper contentWrapper = null;
    private boolean windowFocused = false;
    
    /**
     * The wrapper travels inside an AndroidVideoSharable under the key "ContentWrapper". onCreate
     * reads the same key, so the two strings must stay equal.
     */
    public static void start(Context context, AndroidVideoContentWrapper wrapper) {
        Intent intent = new Intent(context, AndroidVideoActivity.class);
        intent.putExtra("ContentWrapper", new AndroidVideoSharable(wrapper, "ContentWrapper"));
        context.startActivity(intent);
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before setContentView below, because the window rejects
        // feature requests once content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        
        Bundle b = this.getIntent().getExtras();
        // Expects the extra written by start. getExtras returns null for an intent that carries no
        // extras.
        AndroidVideoSharable wrapper = (AndroidVideoSharable) b.getParcelable("ContentWrapper");
        
        contentWrapper = (AndroidVideoContentWrapper) wrapper.obj();
        setContentView(contentWrapper.getContentView(this), contentWrapper.getContentLayoutParams());
        contentWrapper.startContent(this);
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it never reaches the default handler that would
        // finish the activity. Every other key still gets default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // Asks for landscape only when it is not already requested, so later resumes do not repeat
        // the request.
        if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // windowFocused flips to true on the first focus gain and is never reset here.
        if (hasFocus && !windowFocused) {
            windowFocused = true;
        }
    }
}
