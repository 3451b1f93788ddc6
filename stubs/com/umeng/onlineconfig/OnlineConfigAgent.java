// Stand-in for Umeng online parameters (OnlineConfigAgent), which no registry serves: parameters
// are read from the local store "umeng_onlineconfig" (SharedPreferences, key = parameter name),
// which a tester or operator sets; an unset parameter is "".
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {
    public static final String STORE = "umeng_onlineconfig";
    private static OnlineConfigAgent instance;

    public static synchronized OnlineConfigAgent getInstance() {
        if (instance == null) {
            instance = new OnlineConfigAgent();
        }
        return instance;
    }

    public String getConfigParams(Context context, String key) {
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getString(key, "");
    }
}
