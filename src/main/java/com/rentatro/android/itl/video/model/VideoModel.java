package com.rentatro.android.itl.video.model;

/**
 * A video ad ready to play.
 */
public interface VideoModel {

	public String getVideoUrl();
}
