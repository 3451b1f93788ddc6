package com.rentatro.android.ycm.android.ads.listener;

/**
 * The page's calls to the SDK (through JavascriptInterface.call), one method each.
 */
public interface AdWebOldSdkListener {
	void actevt(String data);

	void addbookmark(String data);

	void addcalendar(String data);

	void addpicture(String data);

	void openbysystem(String data);

	void share(String data);

	void adClick(String data);

	void loadsdkinfo(String data);

	void openvideo(String data);

	void openweb(String data);

	void setShareContent(String data);

	void closeweb(String data);

	void closesensor();

	void opensensor();

	void startblow();

	void endblow();

	void supports();
}
