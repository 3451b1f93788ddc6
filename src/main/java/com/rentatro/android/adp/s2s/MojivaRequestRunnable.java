/*
 * Requests one ad for a MojivaAdapter. It uses the ration key as is, derives four device
 * identifiers, fills urlFormat, appends optional test, location, country and city parameters, and
 * downloads HTML synchronously. An empty reply and the server's invalid-params marker count as
 * failure; any other reply is posted to the configured Handler as a MojivaDisplayRunnable. The
 * whole body sits in one try, so any exception also reports failure, including a null identifier
 * reaching replace or an encoding error.
 */
package com.rentatro.android.adp.s2s;

import android.os.Handler;
import android.text.TextUtils;

import java.net.URLEncoder;

import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.encryption.MD5;
import com.rentatro.android.encryption.SHA1;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;

final class MojivaRequestRunnable implements Runnable {

	private MojivaAdapter adapter = null;

	MojivaRequestRunnable(final MojivaAdapter adapter) {

		this.adapter = adapter;
	}

	@Override
	public final void run() {
		try { 
			String key = this.adapter.getRation().key;
			String ip = GetUserInfo.getIpAddress();
			String ua = this.adapter.userAgent;

			// id1 is an MD5 of the IMEI and id3 a SHA1 of the Android id. id2 is getIDByMAC's
			// value with its colons removed, so "aa:bb:cc" becomes "aabbcc", and id4 is the
			// Android id unchanged.
			String id1 = MD5.MD5Encode(GetUserInfo.getImei(this.adapter.activity));
			String id2 = GetUserInfo.getIDByMAC(this.adapter.activity);
			id2 = id2.replace(":", "");
			String id3 = SHA1.SHA(GetUserInfo.getAndroidId(this.adapter.activity));
			String id4 = GetUserInfo.getAndroidId(this.adapter.activity);

			String format = "3";
			String width = "320";
			String height = "50";
			// Fourteen arguments fill urlFormat in order, including format 3 and a 320 by 50 size.
			String reurl = String.format(this.adapter.urlFormat, key, ip,
					ua, id1, id2, id3, id4, "1", format, "3", width, height, "1", "15000");
			
			StringBuffer params = new StringBuffer();
			if(this.adapter.getRation().testmodel) {
				params.append("&test=1");
			}
			if(null != this.adapter.configCenter) {
				String latitudeAndLongitude = this.adapter.configCenter.getLatitudeAndlongitude();
				if(!TextUtils.isEmpty(latitudeAndLongitude)) {
					// The location is "lat,long", so "31.2,121.5" appends "&lat=31.2&long=121.5".
					// Unlike country and city, these parts are not URL-encoded.
					String[] res = latitudeAndLongitude.split(",");
					if(res.length > 1) {
						params.append("&lat=" + res[0] + "&long=" + res[1]);
					}
				}
				if(!TextUtils.isEmpty(this.adapter.configCenter.getCountryCode())) {
					// URLEncoder with UTF-8 escapes spaces and non-ASCII characters, so "New York"
					// becomes "New+York".
					params.append("&country=" + URLEncoder.encode(this.adapter.configCenter.getCountryCode(), "UTF-8"));
				}
				String cityname = this.adapter.configCenter.getCityName();
				if(!TextUtils.isEmpty(cityname)) {
					params.append("&city=" + URLEncoder.encode(cityname, "UTF-8"));
				}
			}
			reurl += params.toString();

			L.i("Example SDK", "mojiva api reurl:" + reurl);
			AndroidNetWorkHelper helper = new AndroidNetWorkHelper(
					MojivaAdapter.TIMEOUT_TIME);
			String htmlStr = helper.getContentByGetType(reurl);
			L.i("Example SDK", "mojiva api htmlStr:" + htmlStr);
			if (TextUtils.isEmpty(htmlStr)) {
				this.adapter.notifyResult(false, null);
				L.e("Example SDK", "mojiva api htmlStr is null");
				return;
			}
			
			// The server signals bad parameters with this exact HTML comment rather than an empty
			// body, so the string is matched literally.
			if(htmlStr.equals("<!-- invalid params -->")) {
				this.adapter.notifyResult(false, null);
				L.e("Example SDK", "mojiva api invalid params");
				return;
			}

			Handler handler = this.adapter.configInterface.getHandler();
			if (null != handler) {
				handler.post(new MojivaDisplayRunnable(this.adapter, htmlStr));
			} else {
				this.adapter.notifyResult(false, null);
				L.e("Example SDK", "mojiva api handler is null");
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.adapter.notifyResult(false, null);
		}
	}

}
