/*
 * Server-side extras for a native ad configuration, held as public fields with defaults;
 * RationRotator reads adFirst and improveClick.
 */
package com.rentatro.android.natives.model;

import java.util.ArrayList;
import java.util.List;

public class Extra {
	public int locationOn = 1;
	public String bgColor = "000000";
	public String textColor = "FFFFFF";
	public int cycleTime = 30;
	public int transition = 6;
	/**
	 * With the default 1, RationRotator demotes the last shown type at each restart.
	 */
	public int improveClick = 1;
	public String timestamp = "";
	public int version = 0;
	public String packageName = "";
	public int SDKversion = 0;
	/**
	 * With the default 0, sources of type 0 get the ad-first treatment in RationRotator.
	 */
	public int adFirst = 0;
	public int closeAdOn = 0;
	public String inbis;
	public String rate = "";
	public boolean cl = true;
	public int ach = 0;
	public String br;
	public int transitionResult = 0;
	public int ib = 1;
	public int insc = 30;
	public int bai = 1;
	public int adn = -1;
	public int cn = 1;
	public List<String> js_url = new ArrayList<String>();
}
