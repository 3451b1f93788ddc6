package com.rentatro.android.ycm.android.ads.base;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The third-party counting URLs of one track code, from the ad answer's "trackList".
 */
public class AdTrack implements Serializable {
	public final ArrayList<String> urls = new ArrayList<String>();
}
