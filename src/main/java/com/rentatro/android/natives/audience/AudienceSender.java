package com.rentatro.android.natives.audience;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;

import com.rentatro.android.natives.config.AndroidNativeConfigData;
import com.rentatro.android.natives.config.HttpRequester;
import com.rentatro.android.natives.util.AndroidRequestDomain;
import com.rentatro.android.natives.util.AndroidUtil;
import com.rentatro.android.natives.util.GetUserInfo;
import com.rentatro.android.natives.util.L;

import java.net.URLEncoder;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AudienceSender {
    private AndroidNativeConfigData configData;
    private Context context;

    public AudienceSender(AndroidNativeConfigData configData, Context context) {
        this.configData = configData;
        this.context = context;
    }

    private static String parseCityName(String jsonString) {
        String province = "";
        String city = "";
        JSONObject jObject = null;
        JSONObject result = null;
        JSONArray addressComponents = null;

        try
        {
            jObject = new JSONObject(jsonString);
            result = jObject.getJSONArray("results").getJSONObject(0);
            addressComponents = result.getJSONArray("address_components");

            for (int i = 0; i < addressComponents.length(); i++) {
                JSONObject component = addressComponents.getJSONObject(i);
                JSONArray types = component.getJSONArray("types");
                String type = types.getString(0);

                if (type.equals("locality")) {
                    city = component.getString("long_name");
                }
                else if (type.equals("administrative_area_level_1"))
                {
                    province = component.getString("long_name");
                }
            }
        }
        catch (JSONException earlier) {
            L.e("Lumen Core", "Caught JSONException in parseCityJsonString()", earlier);
            return "";
        }

        if ((TextUtils.isEmpty(city)) || (TextUtils.isEmpty(province))) {
            return "";
        }

        return province + "," + city;
    }

    private static String parseCountryCode(String jsonString) {
        String countryCode = "";
        JSONObject jObject = null;
        JSONObject result = null;
        JSONArray addressComponents = null;

        try {
            jObject = new JSONObject(jsonString);
            result = jObject.getJSONArray("results").getJSONObject(0);
            addressComponents = result.getJSONArray("address_components");

            for (int i = 0; i < addressComponents.length(); i++) {
                JSONObject component = addressComponents.getJSONObject(i);
                JSONArray types = component.getJSONArray("types");
                if ((types.length() > 1) && (types.getString(1).equals("political"))) {
                    countryCode = component.getString("short_name");
                }
            }
        }
        catch (JSONException earlier) {
            L.e("Lumen Core", "Caught JSONException in parseCityJsonString()", earlier);
            return "";
        }

        return TextUtils.isEmpty(countryCode) ? "" : countryCode.toLowerCase();
    }

    public final void sendAudience(String appId) {
        L.d_developer("Lumen Core", "sendAudiance start");

        boolean isunsend = AndroidUtil.checkAudienceMark(this.context, appId) != 0;

        boolean isSendLocation = this.configData.getExtra().locationOn == 1;
        if (isSendLocation) {
            try {
                LocationManager location = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
                Location loc = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        ? location.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
                if (loc == null) {
                    loc = location.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }

                if (loc == null) {
                    L.w("Lumen Core", "location is null");
                }
                else
                {
                    String lat = loc.getLatitude()+"";
                    String lon = loc.getLongitude()+"";
                    String latitudeAndlongitude = lat + "," + lon;
                    L.i("Lumen Core", "Location success latitudeAndlongitude-->" + latitudeAndlongitude);
                    this.configData.setLatitudeAndlongitude(latitudeAndlongitude);
                    if (isunsend)
                    {
                        String url = "http://maps.google.com/maps/api/geocode/json?latlng=" + latitudeAndlongitude + "&sensor=false&language=zh-cn";
                        HttpRequester httpub = new HttpRequester(5000);
                        String data = httpub.requestContent(url);
                        if (TextUtils.isEmpty(data)) {
                            L.e("Lumen Core", "lumen geocode fail");
                        }
                        else {
                            String countryCode = parseCountryCode(data);
                            if (!TextUtils.isEmpty(countryCode)) {
                                this.configData.setCountryCode(countryCode);
                            }
                            String cityName = parseCityName(data);
                            if (!TextUtils.isEmpty(cityName))
                                this.configData.setCityName(cityName);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                L.w("Lumen Core", "startLocationAndGeocode is Exception", e);
            }
        }

        int random = new Random().nextInt(AndroidRequestDomain.getDomains().size());
        String domain = (String)AndroidRequestDomain.getDomains().get(random);

        String aid = appId;
        String uid = GetUserInfo.getDeviceID(this.context);
        String vr = "1.6.3";
        String pn = GetUserInfo.getPackageName(this.context);
        String uv = GetUserInfo.getVersionName(this.context);
        String uc = GetUserInfo.getVersionCode(this.context) + "";
        String nt = GetUserInfo.getNetworkType(this.context);
        String mn = GetUserInfo.getOperators(this.context);
        String os = URLEncoder.encode(Build.VERSION.RELEASE);
        String dn = URLEncoder.encode(Build.MODEL);
        String si = GetUserInfo.getScreenSize(this.context);
        GetUserInfo.GetxCxPxUxIxnxfxox();
        String ra = GetUserInfo.getMemoryInfo(this.context);
        String cn = this.configData.getCountryCode();
        String ci = "";
        String la = "";

        if (this.configData.getCityName() != null) {
            ci = this.configData.getCityName();
        }
        if (this.configData.getLatitudeAndlongitude() != null) {
            la = this.configData.getLatitudeAndlongitude();
        }

        String format = "http://cfg." + AndroidRequestDomain.getHostPrefix() + domain + "/Audiance.ashx?aid=%s&uid=%s" +
                "&vr=%s&pn=%s&uv=%s&uc=%s&nt=%s&mn=%s&os=%s&dn=%s&si=%s&ra=%s&cn=%s&utdid=%s";
        if (isunsend)
        {
            String audianceUrl = String.format(format, new Object[] { aid, uid, vr, pn, uv, uc, nt, mn, os, dn, si, ra, cn, GetUserInfo.getUtdid(this.context) });
            HttpRequester requester = new HttpRequester();
            L.d("Lumen Core", audianceUrl);
            L.d_developer("Lumen Core", "sendAudiance finish status code-->" + requester.requestStatusCode(audianceUrl));
        }
        else {
            L.d_developer("Lumen Core", "Do not send audianceUrl");
        }

    }
}
