package com.rentatro.android.model.obj;

import android.view.ViewGroup;

/**
 * An ad view that arrived while rotation was paused, kept with its type and size until shown.
 */
public class AdModel {
	private final int width;
	private final int height;
	private ViewGroup adView;
	private int type;

	public AdModel(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public ViewGroup getAdView() {
		return adView;
	}

	public void setAdView(ViewGroup adView) {
		this.adView = adView;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
