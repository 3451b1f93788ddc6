package com.rentatro.android.ycm.android.ads.views;

/**
 * What an MRAID expand needs: the handler of the ad's view, the expanded size and close choice,
 * and the options of the dialog that shows it.
 */
final class ExpandParams {
	AdMessageHandler handler;
	Integer expandWidth;
	Integer expandHeight;
	Boolean expandUseCustomClose;
	DialogOptions dialogOptions;
}
