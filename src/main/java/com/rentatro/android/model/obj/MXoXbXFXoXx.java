package com.rentatro.android.model.obj;

/**
 * One answer of the network-90 API (<request type=..>), read by MobFoxBannerApiAdapter.
 */
public class MXoXbXFXoXx {
	private String type;
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	private String htmlString;
	public String getHtmlString() { return htmlString; }
	public void setHtmlString(String htmlString) { this.htmlString = htmlString; }
	private String clicktype;
	public String getClicktype() { return clicktype; }
	public void setClicktype(String clicktype) { this.clicktype = clicktype; }
	private String clickurl;
	public String getClickurl() { return clickurl; }
	public void setClickurl(String clickurl) { this.clickurl = clickurl; }
}
