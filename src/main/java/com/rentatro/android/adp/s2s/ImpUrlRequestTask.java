/*
 * Sends one GET request to an impression-tracking URL and logs the returned status code.
 * S2sAdapterCore starts one thread per URL with this task. The adapterCore constructor argument is
 * not kept.
 */
package com.rentatro.android.adp.s2s;

import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.util.L;

final class ImpUrlRequestTask implements Runnable {
    private String url;

    ImpUrlRequestTask(S2sAdapterCore adapterCore,String url) {
        this.url = url;
    }

    @Override
    public void run() {
        AndroidNetWorkHelper HttpNetAccess = new AndroidNetWorkHelper();
        int code = HttpNetAccess.requestUrlByGet(url);
        L.i("AdsMOGO SDK", url + " ,finish code:" + code);
    }

}
