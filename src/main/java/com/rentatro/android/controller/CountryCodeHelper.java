/*
 * Picks a lowercase two-letter country code for the device, falling back to "cn" whenever the
 * chosen source gives nothing usable. When the telephony device id is null or fifteen zeros, only
 * the default Locale's country is tried; otherwise the network country ISO is tried first and the
 * Locale only if that value is not two lowercase letters. A candidate is accepted only if
 * isSupportedCountry finds it in a static table of upper-case codes, which is filled once on first
 * use under the class lock.
 */
package com.rentatro.android.controller;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 国家的ISO编码取得帮助类
 * 
 */
public final class CountryCodeHelper {

	/**
	 * Upper-case codes mapped to true; only key presence is read, by isSupportedCountry, which
	 * fills the map on its first call.
	 */
	private static HashMap<String, Boolean> countryCache = new HashMap<String, Boolean>();

	public static String getCountryCode(Context context) {
		String country = null;
		// matches() needs the whole string to be exactly two letters a to z, so an empty code, a
		// three-letter code or a code with digits is rejected.
		Pattern pt = Pattern.compile("[a-z][a-z]");
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the phone-state permission; without it the platform throws
		// SecurityException, which is not caught here.
		String imei = manager.getDeviceId();
		// Example: a null id with Locale country "DE" gives "de", which matches and is in the
		// table, so "de" is returned; with an empty Locale country the match fails and "cn" is
		// returned.
		if (null == imei || imei.equals("000000000000000")) {
			Locale currentLocale = Locale.getDefault();
			country = currentLocale.getCountry().toLowerCase();
			if (pt.matcher(country).matches() && isSupportedCountry(country)) {
				return country;
			} else {
				return "cn";
			}
		}
		// Once the network value is two letters it decides the result: "us" returns "us", but a
		// two-letter code missing from the table returns "cn" without trying the Locale.
		country = manager.getNetworkCountryIso().toLowerCase();
		if (pt.matcher(country).matches()) {
			if (isSupportedCountry(country)) {
				return country;
			}
			return "cn";
		}
		// Reached only when the network value is not two letters, such as an empty string when no
		// network country is known; the Locale is then checked as in the no-id branch.
		Locale currentLocale = Locale.getDefault();
		country = currentLocale.getCountry().toLowerCase();
		if (pt.matcher(country).matches() && isSupportedCountry(country)) {
			return country;
		} else {
			return "cn";
		}
	}

	private static synchronized boolean isSupportedCountry(String code) {
		if (null == countryCache) {
			countryCache = new HashMap<String, Boolean>();
		}
		// The table is filled once, on the first lookup; the lock keeps a second thread from
		// reading it half filled.
		if (countryCache.isEmpty()) {
			countryCache.put("AO", true);
			countryCache.put("AF", true);
			countryCache.put("AL", true);
			countryCache.put("DZ", true);
			countryCache.put("AD", true);
			countryCache.put("AI", true);
			countryCache.put("AG", true);
			countryCache.put("AR", true);
			countryCache.put("AM", true);
			countryCache.put("AU", true);
			countryCache.put("AT", true);
			countryCache.put("AZ", true);
			countryCache.put("BS", true);
			countryCache.put("BH", true);
			countryCache.put("BD", true);
			countryCache.put("BB", true);
			countryCache.put("BY", true);
			countryCache.put("BE", true);
			countryCache.put("BZ", true);
			countryCache.put("BJ", true);
			countryCache.put("BM", true);
			countryCache.put("BO", true);
			countryCache.put("BW", true);
			countryCache.put("BR", true);
			countryCache.put("BN", true);
			countryCache.put("BG", true);
			countryCache.put("BF", true);
			countryCache.put("MM", true);
			countryCache.put("BI", true);
			countryCache.put("CM", true);
			countryCache.put("CA", true);
			countryCache.put("CF", true);
			countryCache.put("TD", true);
			countryCache.put("CL", true);
			countryCache.put("CN", true);
			countryCache.put("CO", true);
			countryCache.put("CG", true);
			countryCache.put("CK", true);
			countryCache.put("CR", true);
			countryCache.put("CU", true);
			countryCache.put("CY", true);
			countryCache.put("CZ", true);
			countryCache.put("DK", true);
			countryCache.put("DJ", true);
			countryCache.put("DO", true);
			countryCache.put("EC", true);
			countryCache.put("EG", true);
			countryCache.put("SV", true);
			countryCache.put("EE", true);
			countryCache.put("ET", true);
			countryCache.put("FJ", true);
			countryCache.put("FI", true);
			countryCache.put("FR", true);
			countryCache.put("GF", true);
			countryCache.put("GA", true);
			countryCache.put("GM", true);
			countryCache.put("GE", true);
			countryCache.put("DE", true);
			countryCache.put("GH", true);
			countryCache.put("GI", true);
			countryCache.put("GR", true);
			countryCache.put("GD", true);
			countryCache.put("GU", true);
			countryCache.put("GT", true);
			countryCache.put("GN", true);
			countryCache.put("GY", true);
			countryCache.put("HT", true);
			countryCache.put("HN", true);
			countryCache.put("HK", true);
			countryCache.put("HU", true);
			countryCache.put("IS", true);
			countryCache.put("IN", true);
			countryCache.put("ID", true);
			countryCache.put("IR", true);
			countryCache.put("IQ", true);
			countryCache.put("IE", true);
			countryCache.put("IL", true);
			countryCache.put("IT", true);
			countryCache.put("JM", true);
			countryCache.put("JP", true);
			countryCache.put("JO", true);
			countryCache.put("KH", true);
			countryCache.put("KZ", true);
			countryCache.put("KE", true);
			countryCache.put("KR", true);
			countryCache.put("KW", true);
			countryCache.put("KG", true);
			countryCache.put("LA", true);
			countryCache.put("LV", true);
			countryCache.put("LB", true);
			countryCache.put("LS", true);
			countryCache.put("LR", true);
			countryCache.put("LY", true);
			countryCache.put("LI", true);
			countryCache.put("LT", true);
			countryCache.put("LU", true);
			countryCache.put("MO", true);
			countryCache.put("MG", true);
			countryCache.put("MW", true);
			countryCache.put("MY", true);
			countryCache.put("MV", true);
			countryCache.put("ML", true);
			countryCache.put("MT", true);
			countryCache.put("MU", true);
			countryCache.put("MX", true);
			countryCache.put("MD", true);
			countryCache.put("MC", true);
			countryCache.put("MN", true);
			countryCache.put("MS", true);
			countryCache.put("MA", true);
			countryCache.put("MZ", true);
			countryCache.put("NA", true);
			countryCache.put("NR", true);
			countryCache.put("NP", true);
			countryCache.put("NL", true);
			countryCache.put("NZ", true);
			countryCache.put("NI", true);
			countryCache.put("NE", true);
			countryCache.put("NG", true);
			countryCache.put("KP", true);
			countryCache.put("NO", true);
			countryCache.put("OM", true);
			countryCache.put("PK", true);
			countryCache.put("PA", true);
			countryCache.put("PG", true);
			countryCache.put("PY", true);
			countryCache.put("PE", true);
			countryCache.put("PH", true);
			countryCache.put("PL", true);
			countryCache.put("PF", true);
			countryCache.put("PT", true);
			countryCache.put("PR", true);
			countryCache.put("QA", true);
			countryCache.put("RO", true);
			countryCache.put("RU", true);
			countryCache.put("LC", true);
			countryCache.put("VC", true);
			countryCache.put("SM", true);
			countryCache.put("ST", true);
			countryCache.put("SA", true);
			countryCache.put("SN", true);
			countryCache.put("SC", true);
			countryCache.put("SL", true);
			countryCache.put("SG", true);
			countryCache.put("SK", true);
			countryCache.put("SI", true);
			countryCache.put("SB", true);
			countryCache.put("SO", true);
			countryCache.put("ZA", true);
			countryCache.put("ES", true);
			countryCache.put("LK", true);
			countryCache.put("LC", true);
			countryCache.put("VC", true);
			countryCache.put("SD", true);
			countryCache.put("SR", true);
			countryCache.put("SZ", true);
			countryCache.put("SE", true);
			countryCache.put("CH", true);
			countryCache.put("SY", true);
			countryCache.put("TW", true);
			countryCache.put("TJ", true);
			countryCache.put("TZ", true);
			countryCache.put("TH", true);
			countryCache.put("TG", true);
			countryCache.put("TO", true);
			countryCache.put("TT", true);
			countryCache.put("TN", true);
			countryCache.put("TR", true);
			countryCache.put("TM", true);
			countryCache.put("UG", true);
			countryCache.put("UA", true);
			countryCache.put("AE", true);
			countryCache.put("GB", true);
			countryCache.put("US", true);
			countryCache.put("UY", true);
			countryCache.put("UZ", true);
			countryCache.put("VE", true);
			countryCache.put("VN", true);
			countryCache.put("YE", true);
			countryCache.put("YU", true);
			countryCache.put("ZA", true);
			countryCache.put("ZW", true);
			countryCache.put("ZR", true);
			countryCache.put("ZM", true);
		}
		// Lookup upper-cases the argument, so "us" finds the key "US"; a null code would throw
		// NullPointerException, but getCountryCode only calls this after a successful pattern
		// match.
		return countryCache.containsKey(code.toUpperCase()) ? true : false;
	}
}
