package com.rentatro.android.model.obj;

/**
 * The app-update answer parsed by AndroidAppUpdateRemind.
 */
public class UXpXdXaXtXe {
	public String packageName;
	public int versionCode;
	public String description;
	public String download_url;
	public String version;
	public String date;
	public int ut;
	public String appName;
}
