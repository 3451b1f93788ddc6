package com.rentatro.android.model.obj;

import java.util.ArrayList;

/**
 * One ad of the network-115 answer, read by the BeiJingMobile adapters.
 */
public class BeiJingMobileAd {
	private int ad_type;
	public int getAd_type() { return ad_type; }
	public void setAd_type(int ad_type) { this.ad_type = ad_type; }
	private int click_type;
	public int getClick_type() { return click_type; }
	public void setClick_type(int click_type) { this.click_type = click_type; }
	private String url;
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	private String img;
	public String getImg() { return img; }
	public void setImg(String img) { this.img = img; }
	private String iconurl;
	public String getIconurl() { return iconurl; }
	public void setIconurl(String iconurl) { this.iconurl = iconurl; }
	private String adtext;
	public String getAdtext() { return adtext; }
	public void setAdtext(String adtext) { this.adtext = adtext; }
	private String backgroundcolor;
	public String getBackgroundcolor() { return backgroundcolor; }
	public void setBackgroundcolor(String backgroundcolor) { this.backgroundcolor = backgroundcolor; }
	private String body;
	public String getBody() { return body; }
	public void setBody(String body) { this.body = body; }
	private String appname;
	public void setAppname(String appname) { this.appname = appname; }
	private String sms_tel;
	public String getSms_tel() { return sms_tel; }
	public void setSms_tel(String sms_tel) { this.sms_tel = sms_tel; }
	private String sms_text;
	public String getSms_text() { return sms_text; }
	public void setSms_text(String sms_text) { this.sms_text = sms_text; }
	private ArrayList<String> click_count = new ArrayList<String>();
	public ArrayList<String> getClick_count() { return click_count; }
	private ArrayList<String> display_count = new ArrayList<String>();
	public ArrayList<String> getDisplay_count() { return display_count; }
}
