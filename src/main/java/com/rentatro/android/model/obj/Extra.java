package com.rentatro.android.model.obj;

import java.util.ArrayList;
import java.util.List;

/**
 * The "extra" (or "app") part of a config; defaults as AdsHelper.parseExtra sets them.
 */
public class Extra {
	// interstitial interval, s
	public int insc = 30;
	public int transitionResult = 0;
	public int ib = 1;
	// ms
	public int ach = 0;
	public int cn = 1;
	public int ias = 1;
	public int addownload = 0;
	// banner rotation, s
	public int cycleTime = 30;
	public int bai = 1;
	public int locationOn = 1;
	public int transition = 6;
	public int improveClick = 1;
	public int closeAdOn = 0;
	public int adFirst = 0;
	public int version = -1;
	public int SDKversion = 0;
	public String timestamp = "";
	public String packageName = "";
	public String bgColor = "000000";
	public String textColor = "FFFFFF";
	public String br = "";
	public boolean cl = true;
	public List<String> js_url = new ArrayList<String>();
}
