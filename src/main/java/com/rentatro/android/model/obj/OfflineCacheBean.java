package com.rentatro.android.model.obj;

/**
 * One entry of the offline image list (/addownload): ad id and image url.
 */
public class OfflineCacheBean {
	private String adid;
	private String imgurl;

	public String getAdid() {
		return adid;
	}

	public void setAdid(String adid) {
		this.adid = adid;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
