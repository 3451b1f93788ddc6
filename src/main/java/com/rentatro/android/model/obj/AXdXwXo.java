package com.rentatro.android.model.obj;

/**
 * One ad of the network-33 API answer (the "ad" object), read by AXdXwXoApiAdapter.
 */
public class AXdXwXo {
	private String adid;
	public String getAdid() { return adid; }
	public void setAdid(String adid) { this.adid = adid; }
	private String adtype;
	public String getAdtype() { return adtype; }
	public void setAdtype(String adtype) { this.adtype = adtype; }
	private String adurl;
	public String getAdurl() { return adurl; }
	public void setAdurl(String adurl) { this.adurl = adurl; }
	private String actiontype;
	public String getActiontype() { return actiontype; }
	public void setActiontype(String actiontype) { this.actiontype = actiontype; }
	private String adclickinfo;
	public String getAdclickinfo() { return adclickinfo; }
	public void setAdclickinfo(String adclickinfo) { this.adclickinfo = adclickinfo; }
	private String chargeurl;
	public String getChargeurl() { return chargeurl; }
	public void setChargeurl(String chargeurl) { this.chargeurl = chargeurl; }
	private String[] beaconurl;
	public String[] getBeaconurl() { return beaconurl; }
	public void setBeaconurl(String[] beaconurl) { this.beaconurl = beaconurl; }
	private String[] showbeaconurl;
	public String[] getShowbeaconurl() { return showbeaconurl; }
	public void setShowbeaconurl(String[] showbeaconurl) { this.showbeaconurl = showbeaconurl; }
}
