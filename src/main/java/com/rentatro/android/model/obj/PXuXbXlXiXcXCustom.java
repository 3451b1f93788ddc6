package com.rentatro.android.model.obj;

import java.util.ArrayList;
import java.util.List;

/**
 * One house (custom) ad, as PublicCustomSuperAdapter.parseCustomJson reads it from the JSON answer.
 */
public class PXuXbXlXiXcXCustom {
	public String cid, imageLink, imageLink1, iconLink, link, adText, ad_size, adt, ade, cc, pn, appName, appDes;
	public String cpapkg, cparurl, cpadurl, cpaiurl, dR, title, desc, logo_h, logo_l, confirm, cancel, clk;
	public String ad_res_url, ad_res_ext, ad_res_clkUrl, impUrlStrings, clickUrlStrings;
	public int type, linkType, launchType, promptInstall, cW, cH, pw, ph, ach, al, clktype, ad_res_type, ad_res_closable;
	public boolean isDialog, isCc, isRm, isExtend;
	public List<String> imageUrlList;
	public ArrayList<String> impUrls, clickUrls;
	public List<String> ad_js_list = new ArrayList<String>();
}
