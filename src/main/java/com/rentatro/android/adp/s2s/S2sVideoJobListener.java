package com.rentatro.android.adp.s2s;

import com.rentatro.android.itl.video.vast.VastError;
import com.rentatro.android.itl.video.vast.VastListener;
import com.rentatro.android.itl.video.vast.VastModel;
import com.rentatro.android.util.L;

final class S2sVideoJobListener implements VastListener {

    private S2sVideoRequestTask task;

    S2sVideoJobListener(S2sVideoRequestTask task) {
        this.task = task;
    }

    @Override
    public void onVastError(VastError error) {
        L.e("AdsMOGO SDK", error.getError().getMessage());
        task.adapter.sendInterstitialRequestResult(false);
    }

    @Override
    public void onVastLoaded(VastModel model) {
        task.adapter.sendInterstitialRequestResult(true);
        
        task.adapter.videoModel = model;
    }

}
