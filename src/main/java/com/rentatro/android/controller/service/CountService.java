package com.rentatro.android.controller.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.TextUtils;

import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.util.AndroidRequestDomain;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;

/**
 * CPA tracking: after an advertised app is downloaded or its ad clicked, watches for up to
 * 30 minutes for its install (iurl) and launch (rurl, or the act report) and reports them.
 */
public class CountService extends Service {
	ActivityManager activityManager;
	PackageManager packageManager;
	int taskCount = 0;
	boolean customReport = false;
	private Intent customIntent;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		packageManager = getPackageManager();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			return START_NOT_STICKY;
		}
		long time = intent.getLongExtra("package_time", System.currentTimeMillis());
		String pkg = intent.getStringExtra("pkg");
		String iurl = intent.getStringExtra("iurl");
		String rurl = intent.getStringExtra("rurl");
		if (!TextUtils.isEmpty(iurl) && !TextUtils.isEmpty(pkg)) {
			taskCount++;
			new Thread(new InstallWatcher(this, iurl, pkg, time)).start();
		}
		if (!TextUtils.isEmpty(rurl) && !TextUtils.isEmpty(pkg)) {
			taskCount++;
			new Thread(new ForegroundReporter(this, rurl, pkg, time)).start();
		}
		String packageName = intent.getStringExtra("package_name");
		if (!TextUtils.isEmpty(packageName)) {
			if (intent.getBooleanExtra("isAXdXuXu", false)) {
				customReport = true;
				customIntent = intent;
			}
			taskCount++;
			new Thread(new LaunchWatcher(this, intent, packageName, time)).start();
		}
		if (taskCount == 0) {
			stopSelf();
		}
		return START_NOT_STICKY;
	}

	/** The launch report of a download whose start intent carried uuid/reqid/adid. */
	static void sendCustomReport(CountService service) {
		Intent i = service.customIntent;
		if (i != null) {
			report(service, "", "", i.getStringExtra("adid"), "", "", "3", i.getStringExtra("reqid"),
					i.getStringExtra("uuid"), null);
		}
	}

	/** The launch report (actype) of a house ad's app: /act/337/appid/country/cid/type/adtype/actype/pkg. */
	static void sendLaunchReport(CountService service, Intent i) {
		report(service, i.getStringExtra("appid"), i.getStringExtra("country"), i.getStringExtra("cid"),
				i.getStringExtra("type"), i.getStringExtra("adtype"), i.getStringExtra("actype"),
				i.getStringExtra("package_name"), i.getStringExtra("uuid"), i.getStringExtra("secondDomain"));
	}

	private static void report(CountService service, String appid, String country, String cid, String type,
			String adtype, String actype, String tag, String uuid, String secondDomain) {
		try {
			String second = TextUtils.isEmpty(secondDomain) ? AndroidRequestDomain.getSecondDomain() : secondDomain;
			String url = String.format("http://imp." + second + AndroidRequestDomain.getThirdDomain()
					+ AndroidRequestDomain.urlAction, nullToEmpty(appid), nullToEmpty(country), nullToEmpty(cid), nullToEmpty(type), nullToEmpty(adtype), nullToEmpty(actype),
					nullToEmpty(tag), TextUtils.isEmpty(uuid) ? GetUserInfo.getDeviceID(service) : uuid,
					GetUserInfo.getUtdid(service));
			L.i("AdsMOGO SDK", "act report " + url + " code " + new AndroidNetWorkHelper().getStatusCodeByGetType(url));
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "act report err", e);
		}
	}

	private static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}
}
