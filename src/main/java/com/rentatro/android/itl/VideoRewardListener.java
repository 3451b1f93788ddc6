package com.rentatro.android.itl;

/**
 * Told when a video ad grants its reward.
 */
public interface VideoRewardListener {

	public void onVideoReward(String adName, double amount);
}
