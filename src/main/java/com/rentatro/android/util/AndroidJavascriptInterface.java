/*
 * Bridge object that a WebView exposes to page scripts, so each @JavascriptInterface method can be
 * called from JavaScript. sendCount hands its JSON payload to a JsRequestTask on a new thread. The
 * log, error and notifyEventListener methods only write the message to the verbose log under the
 * SDK tag.
 */
package com.rentatro.android.util;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class AndroidJavascriptInterface {

    public Context context;

    public AndroidJavascriptInterface(Context c) {
        context = c;
    }

    /**
     * Creates a ShakeDetector on the stored context and registers a listener that holds both this
     * bridge and that detector.
     */
    private void ShakeListenerMethod() {
        ShakeDetector shakeDetector = new ShakeDetector(context);
        shakeDetector.setListener(new ShakeDetectListener(this, shakeDetector));
    }

    /**
     * JS发来的统计请求，在新线程中处理
     */
    @JavascriptInterface
    public void sendCount(String jsonrp) {

        // Each call starts its own thread and returns at once, and calls are neither queued nor
        // limited.
        new Thread(new JsRequestTask(this, jsonrp)).start();
    }

    /**
     * 打印JS发过来的log信息
     *
     * @param msg
     */
    @JavascriptInterface
    public void log(String msg) {

        Logger.v(AndroidUtil.ADMOGO, "JS返回  log:  " + msg);

    }

    /**
     * JS发过来的error信息
     *
     * @param msg
     */
    @JavascriptInterface
    public void error(String msg) {

        Logger.v(AndroidUtil.ADMOGO, "JS返回 error:  " + msg);
    }

    /**
     * JS中的事件监听列表
     *
     * @param msg
     */
    @JavascriptInterface
    public void notifyEventListener(String msg) {

        Logger.v(AndroidUtil.ADMOGO, "JS返回事件监听   " + msg);
    }

}
