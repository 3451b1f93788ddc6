package com.rentatro.android.model.obj;

/**
 * The first adcontent of the network-50 API answer, read by FXrXaXcXtXaXlAdapter.
 */
public class FXtXaXd {
	private int adviewtype;
	public int getAdviewtype() { return adviewtype; }
	public void setAdviewtype(int adviewtype) { this.adviewtype = adviewtype; }
	private String adtitle;
	public String getAdtitle() { return adtitle; }
	public void setAdtitle(String adtitle) { this.adtitle = adtitle; }
	private String addesc;
	public void setAddesc(String addesc) { this.addesc = addesc; }
	private String adviewurl1;
	public String getAdviewurl1() { return adviewurl1; }
	public void setAdviewurl1(String adviewurl1) { this.adviewurl1 = adviewurl1; }
	private String adviewurl2;
	public String getAdviewurl2() { return adviewurl2; }
	public void setAdviewurl2(String adviewurl2) { this.adviewurl2 = adviewurl2; }
	private String adviewparam1;
	public String getAdviewparam1() { return adviewparam1; }
	public void setAdviewparam1(String adviewparam1) { this.adviewparam1 = adviewparam1; }
	private String adviewparam2;
	public void setAdviewparam2(String adviewparam2) { this.adviewparam2 = adviewparam2; }
	private String adclicktype;
	public String getAdclicktype() { return adclicktype; }
	public void setAdclicktype(String adclicktype) { this.adclicktype = adclicktype; }
	private String adclickurl1;
	public String getAdclickurl1() { return adclickurl1; }
	public void setAdclickurl1(String adclickurl1) { this.adclickurl1 = adclickurl1; }
	private String adclickurl2;
	public String getAdclickurl2() { return adclickurl2; }
	public void setAdclickurl2(String adclickurl2) { this.adclickurl2 = adclickurl2; }
	private String adclickurl3;
	public String getAdclickurl3() { return adclickurl3; }
	public void setAdclickurl3(String adclickurl3) { this.adclickurl3 = adclickurl3; }
	private String adclickslogan;
	public void setAdclickslogan(String adclickslogan) { this.adclickslogan = adclickslogan; }
	private String beacon;
	public String getBeacon() { return beacon; }
	public void setBeacon(String beacon) { this.beacon = beacon; }
}
