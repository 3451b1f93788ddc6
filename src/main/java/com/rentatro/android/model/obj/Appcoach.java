package com.rentatro.android.model.obj;

/**
 * One ad of the network-169 answer, shown by AppcoachSInterstitalAdapter.
 */
public class Appcoach {
	private String imgeUrl;
	public String getImgeUrl() { return imgeUrl; }
	public void setImgeUrl(String imgeUrl) { this.imgeUrl = imgeUrl; }
	private String clickUrl;
	public String getClickUrl() { return clickUrl; }
	public void setClickUrl(String clickUrl) { this.clickUrl = clickUrl; }
}
