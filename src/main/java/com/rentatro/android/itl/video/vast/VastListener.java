/*
 * These two callbacks report a load as either a VastResponse or an error VastResult.
 */
package com.rentatro.android.itl.video.vast;

/**
 * 用于请求回调
 * 
 */
public interface VastListener {

    public void onVastError(VastResult result);

    public void onVastLoaded(VastResponse response);

}
