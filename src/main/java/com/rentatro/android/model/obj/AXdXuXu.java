package com.rentatro.android.model.obj;

/**
 * One ad of the network-60 answer, read by AXdXuXuAdapter and its web client.
 */
public class AXdXuXu {
	private String reqid;
	public String getReqid() { return reqid; }
	public void setReqid(String reqid) { this.reqid = reqid; }
	private String adid;
	public String getAdid() { return adid; }
	public void setAdid(String adid) { this.adid = adid; }
	private String clicktype;
	public String getClicktype() { return clicktype; }
	public void setClicktype(String clicktype) { this.clicktype = clicktype; }
	private String clickcontent;
	public String getClickcontent() { return clickcontent; }
	public void setClickcontent(String clickcontent) { this.clickcontent = clickcontent; }
}
