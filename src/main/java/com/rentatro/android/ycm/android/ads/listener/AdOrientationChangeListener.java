package com.rentatro.android.ycm.android.ads.listener;

public interface AdOrientationChangeListener {
	void onOrientationChanged(int orientation);
}
