// Stand-in for Umeng feedback push (FeedbackPush), which no registry serves: there is no push
// service, so init only records whether push was asked for.
package com.umeng.fb.push;

import android.content.Context;

public class FeedbackPush {
    private static FeedbackPush instance;
    private boolean enabled;

    public static synchronized FeedbackPush getInstance(Context context) {
        if (instance == null) {
            instance = new FeedbackPush();
        }
        return instance;
    }

    public boolean init(boolean enable) {
        enabled = enable;
        return enabled;
    }
}
