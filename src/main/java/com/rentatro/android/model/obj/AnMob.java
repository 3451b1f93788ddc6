package com.rentatro.android.model.obj;

/**
 * One ad of the AnMob answer, read by AnMobAPIAdapter and its web client.
 */
public class AnMob {
	public String imageUrl;
	public String linkUrl;
	public String clickUrl;
}
