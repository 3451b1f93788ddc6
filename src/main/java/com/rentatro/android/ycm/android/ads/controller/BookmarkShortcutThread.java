/*
 * Runs on its own thread to put a shortcut on the home screen, built from a JSON string with
 * "title", "icon" and "url" keys. It downloads the icon with a blocking HTTP GET and turns the
 * response into a bitmap. It then broadcasts the launcher's INSTALL_SHORTCUT intent, whose inner
 * intent opens the URL as a browsable link. Any failure along the way is logged and the thread
 * simply ends.
 */
package com.rentatro.android.ycm.android.ads.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.rentatro.android.ycm.android.ads.util.HttpUtil;
import com.rentatro.android.ycm.android.ads.util.LogUtil;
import com.rentatro.android.ycm.android.ads.util.Utils;

import org.json.JSONObject;

/**
 * 
 * A thread for adding a bookmark or a shortcut;
 * 
 */
final class BookmarkShortcutThread extends Thread {
    /** The jsonstr. */
    private String jsonstr;

    /** The base controller. */
    private AdBaseController baseController;

    /**
     * Instantiates a new bookmark shortcut thread.
     * 
     * @param baseController
     *            the base controller
     * @param json
     *            the jsonstr of shortcut or bookmark
     */
    BookmarkShortcutThread(final AdBaseController baseController,
            final String json) {
        this.baseController = baseController;
        // The JSON is parsed only in run, so a malformed string is not detected until the thread
        // starts.
        this.jsonstr = json;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Thread#run()
     */
    @Override
    public void run() {
        try {
            JSONObject resultobject = new JSONObject(jsonstr);
            String key = Utils.getJsonValue(resultobject, "title");
            String bmpurl = Utils.getJsonValue(resultobject, "icon");
            String url = Utils.getJsonValue(resultobject, "url");
            // This network fetch is the slow step that keeps the work off the calling thread.
            Bitmap bitmap = Utils
                    .convertStreamToBitmap(HttpUtil.requestGet(bmpurl));

            Uri uri = Uri.parse(url);
            Intent shortcut = new Intent(
                    "com.android.launcher.action.INSTALL_SHORTCUT");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, key);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);

            // The inner intent has no action set, only the browsable category and the target URI.
            Intent shortcutIntent = new Intent();
            shortcutIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            shortcutIntent.setData(uri);

            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            // The result depends on a launcher receiving the broadcast; nothing reports back
            // whether a shortcut was created.
            baseController.mContext.sendBroadcast(shortcut);
        } catch (Exception e) {
            // Catches every exception, including bad JSON and network errors, so nothing escapes
            // the thread.
            LogUtil.addErrorLog("addbaseBookmark error:" + e.toString());
        }
    }
}
