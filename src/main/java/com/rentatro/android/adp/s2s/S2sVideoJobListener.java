/*
 * Receives the result of the VAST processing that S2sVideoRequestTask starts, and reports it
 * through that task's adapter. An error logs its message and reports a failed request. A
 * successful load reports success and stores the parsed response in the adapter's videoModel.
 */
package com.rentatro.android.adp.s2s;

import com.rentatro.android.itl.video.vast.VastResponse;
import com.rentatro.android.itl.video.vast.VastListener;
import com.rentatro.android.itl.video.vast.VastResult;
import com.rentatro.android.util.L;

final class S2sVideoJobListener implements VastListener {

    private S2sVideoRequestTask task;

    S2sVideoJobListener(S2sVideoRequestTask task) {
        this.task = task;
    }

    @Override
    public void onVastError(VastResult error) {
        L.e("AdsMOGO SDK", error.getError().getMessage());
        task.adapter.sendInterstitialRequestResult(false);
    }

    @Override
    public void onVastLoaded(VastResponse model) {
        // Success is reported before videoModel is assigned, so code reacting synchronously to
        // this result still sees the previous model.
        task.adapter.sendInterstitialRequestResult(true);
        
        task.adapter.videoModel = model;
    }

}
