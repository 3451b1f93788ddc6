package com.rentatro.android.model.obj;

import java.util.Vector;

/**
 * One answer of the network-46 API, read by the LXmXMXoXb adapters.
 */
public class LXmXMXoXb {
	private int type;
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	private int statuscode;
	public int getStatuscode() { return statuscode; }
	public void setStatuscode(int statuscode) { this.statuscode = statuscode; }
	private String clickurl;
	public String getClickurl() { return clickurl; }
	public void setClickurl(String clickurl) { this.clickurl = clickurl; }
	private String imgurl;
	public String getImgurl() { return imgurl; }
	public void setImgurl(String imgurl) { this.imgurl = imgurl; }
	private String txt;
	public String getTxt() { return txt; }
	public void setTxt(String txt) { this.txt = txt; }
	private Vector<String> beacon;
	public Vector<String> getBeacon() { return beacon; }
	public void setBeacon(Vector<String> beacon) { this.beacon = beacon; }
}
