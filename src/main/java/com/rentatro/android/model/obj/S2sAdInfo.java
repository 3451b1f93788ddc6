package com.rentatro.android.model.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One ad of the S2S exchange, parsed from its <MogoADJson> answer; handed to AndroidWebView as an extra.
 */
public class S2sAdInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int status;
	public int getStatus() { return status; }
	public void setStatus(int status) { this.status = status; }
	private int type;
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	private int la_type;
	public int getLa_type() { return la_type; }
	public void setLa_type(int la_type) { this.la_type = la_type; }
	private int la_type2;
	public int getLa_type2() { return la_type2; }
	public void setLa_type2(int la_type2) { this.la_type2 = la_type2; }
	private int rm;
	public int getRm() { return rm; }
	public void setRm(int rm) { this.rm = rm; }
	private int promptInstall;
	public int getPromptInstall() { return promptInstall; }
	public void setPromptInstall(int promptInstall) { this.promptInstall = promptInstall; }
	private int ach;
	public int getAch() { return ach; }
	public void setAch(int ach) { this.ach = ach; }
	private int adSize;
	public int getAdSize() { return adSize; }
	public void setAdSize(int adSize) { this.adSize = adSize; }
	private int videoType;
	public int getVideoType() { return videoType; }
	public void setVideoType(int videoType) { this.videoType = videoType; }
	private int videoClosable;
	public int getVideoClosable() { return videoClosable; }
	public void setVideoClosable(int videoClosable) { this.videoClosable = videoClosable; }
	private String ad_url;
	public String getAd_url() { return ad_url; }
	public void setAd_url(String ad_url) { this.ad_url = ad_url; }
	private String ad_html;
	public String getAd_html() { return ad_html; }
	public void setAd_html(String ad_html) { this.ad_html = ad_html; }
	private String rmHtml;
	public String getRmHtml() { return rmHtml; }
	public void setRmHtml(String rmHtml) { this.rmHtml = rmHtml; }
	private String wh;
	public String getWh() { return wh; }
	public void setWh(String wh) { this.wh = wh; }
	private String sid;
	public String getSid() { return sid; }
	public void setSid(String sid) { this.sid = sid; }
	private String adid;
	public String getAdid() { return adid; }
	public void setAdid(String adid) { this.adid = adid; }
	private String ssid;
	public void setSsid(String ssid) { this.ssid = ssid; }
	private String title;
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	private String desc;
	public String getDesc() { return desc; }
	public void setDesc(String desc) { this.desc = desc; }
	private String logo_h;
	public String getLogo_h() { return logo_h; }
	public void setLogo_h(String logo_h) { this.logo_h = logo_h; }
	private String logo_l;
	public String getLogo_l() { return logo_l; }
	public void setLogo_l(String logo_l) { this.logo_l = logo_l; }
	private String confirm;
	public String getConfirm() { return confirm; }
	public void setConfirm(String confirm) { this.confirm = confirm; }
	private String cancel;
	public String getCancel() { return cancel; }
	public void setCancel(String cancel) { this.cancel = cancel; }
	private String clk;
	public String getClk() { return clk; }
	public void setClk(String clk) { this.clk = clk; }
	private String clktype;
	public void setClktype(String clktype) { this.clktype = clktype; }
	private String durl;
	public String getDurl() { return durl; }
	public void setDurl(String durl) { this.durl = durl; }
	private String iurl;
	public String getIurl() { return iurl; }
	public void setIurl(String iurl) { this.iurl = iurl; }
	private String rurl;
	public String getRurl() { return rurl; }
	public void setRurl(String rurl) { this.rurl = rurl; }
	private String pkg;
	public String getPkg() { return pkg; }
	public void setPkg(String pkg) { this.pkg = pkg; }
	private String pn;
	public void setPn(String pn) { this.pn = pn; }
	private String lat;
	public String getLat() { return lat; }
	public void setLat(String lat) { this.lat = lat; }
	private String appIcon;
	public String getAppIcon() { return appIcon; }
	public void setAppIcon(String appIcon) { this.appIcon = appIcon; }
	private String app_desc;
	public String getApp_desc() { return app_desc; }
	public void setApp_desc(String app_desc) { this.app_desc = app_desc; }
	private String dr;
	public void setDr(String dr) { this.dr = dr; }
	private String adt;
	public void setAdt(String adt) { this.adt = adt; }
	private String ade;
	public void setAde(String ade) { this.ade = ade; }
	private String link;
	public void setLink(String link) { this.link = link; }
	private String imgUrl;
	public String getImgUrl() { return imgUrl; }
	public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
	private String videoUrl;
	public String getVideoUrl() { return videoUrl; }
	public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
	private String videoClkUrl;
	public String getVideoClkUrl() { return videoClkUrl; }
	public void setVideoClkUrl(String videoClkUrl) { this.videoClkUrl = videoClkUrl; }
	private String videoExt;
	public String getVideoExt() { return videoExt; }
	public void setVideoExt(String videoExt) { this.videoExt = videoExt; }
	private String adBootHtml;
	public String getAdBootHtml() { return adBootHtml; }
	public void setAdBootHtml(String adBootHtml) { this.adBootHtml = adBootHtml; }
	private String bootHtmlUrl;
	public String getBootHtmlUrl() { return bootHtmlUrl; }
	public void setBootHtmlUrl(String bootHtmlUrl) { this.bootHtmlUrl = bootHtmlUrl; }
	private ArrayList<String> imp_url;
	public ArrayList<String> getImp_url() { return imp_url; }
	public void setImp_url(ArrayList<String> imp_url) { this.imp_url = imp_url; }
	private ArrayList<String> clk_url;
	public ArrayList<String> getClk_url() { return clk_url; }
	public void setClk_url(ArrayList<String> clk_url) { this.clk_url = clk_url; }
	private ArrayList<String> mogo_adjs_url;
	public ArrayList<String> getMogo_adjs_url() { return mogo_adjs_url; }
	public void setMogo_adjs_url(ArrayList<String> mogo_adjs_url) { this.mogo_adjs_url = mogo_adjs_url; }
	private ArrayList<String> sdk_imp_url;
	public ArrayList<String> getSdk_imp_url() { return sdk_imp_url; }
	public void setSdk_imp_url(ArrayList<String> sdk_imp_url) { this.sdk_imp_url = sdk_imp_url; }
	private ArrayList<String> sdk_clk_url;
	public ArrayList<String> getSdk_clk_url() { return sdk_clk_url; }
	public void setSdk_clk_url(ArrayList<String> sdk_clk_url) { this.sdk_clk_url = sdk_clk_url; }
	private ArrayList<Ration> networks;
	public ArrayList<Ration> getNetworks() { return networks; }
	public void setNetworks(ArrayList<Ration> networks) { this.networks = networks; }
	private double reward;
	public double getReward() { return reward; }
	public void setReward(double reward) { this.reward = reward; }
	private List<String> appImage;
	public List<String> getAppImage() { return appImage; }
	public void setAppImage(List<String> appImage) { this.appImage = appImage; }
	private boolean cc;
	private String ccValue;
	public boolean isCc() { return cc; }
	public void setCc(boolean cc) { this.cc = cc; }
	public String getCc() { return ccValue; }
	public void setCc(String ccValue) { this.ccValue = ccValue; }
	private boolean downloadExtension;
	public boolean isDownloadExtension() { return downloadExtension; }
	public void setDownloadExtension(boolean downloadExtension) { this.downloadExtension = downloadExtension; }
}
