/*
 * Determines a lowercase country code for the device and returns it only when it passes a format
 * pattern and appears in a lazily built table of supported codes, otherwise returning an empty
 * string. getCountryCode picks the source. It uses the network country from TelephonyManager when
 * a usable device ID exists, falls back to the default Locale's country, and calls
 * isSupportedCountry for the table lookup. Both methods keep their state in static fields shared
 * by every caller: the last resolved code acts as a cache, and the table is filled on the first
 * lookup.
 */
package com.rentatro.android.natives.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Resolves the user's country code and checks it against the list of supported countries.
 *
 */
public final class CountryUtil {
  /**
   * Cache of the resolved code; it is left non-empty only after a successful table lookup, so an
   * empty value means "not resolved" and forces a fresh resolution on the next call.
   */
  private static String countryCode = "";
  /**
   * Supported codes, stored uppercase; only the keys are consulted and the Boolean values are
   * never read. It is filled lazily by isSupportedCountry, not at class load.
   */
  private static HashMap<String,Boolean> supportedCountries = new HashMap<String,Boolean>();

  /**
   * Gets the user's country code
   *
   * @return countryCode, or an empty string if it is invalid or not supported
   */
  public static String getCountryCode(Context context) {
    // A cached non-empty code short-circuits all work, including the TelephonyManager query.
    // Because every failure path stores an empty string, an unsupported device repeats the full
    // lookup on every call.
    if (!TextUtils.isEmpty(countryCode)) {
      return countryCode;
    } else {
      countryCode = "";
    }
    // Each candidate code must fully match this pattern (matcher().matches() tests the whole
    // string, not a substring) before the table is consulted; the pattern is compiled anew on
    // every uncached call.
    Pattern pattern = Pattern.compile("");
    TelephonyManager phone =
        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    // The device ID only chooses where the country code comes from; it is neither stored nor
    // returned.
    String deviceId = phone.getDeviceId();
    // A null device ID or the literal zero ID sends control to the locale branch; any other ID
    // tries the network country ISO first.
    if (deviceId != null && !deviceId.equals("000000000000000")) {
      // Check whether the user is equipped with a phone
      countryCode = phone.getNetworkCountryIso().toLowerCase();
      // Only a network code that fails the pattern falls back to the locale below.
      if (pattern.matcher(countryCode).matches()) {
        if (isSupportedCountry(countryCode)) {
          return countryCode;
        } else {
          // A network code that passes the pattern but is not in the table ends the lookup with an
          // empty result; the locale is not tried in that case.
          countryCode = "";
          return countryCode;
        }
      } else {
        // Fallback for a badly formatted network code: the default Locale's country, lowercased,
        // goes through the same pattern and table checks.
        countryCode = Locale.getDefault().getCountry().toLowerCase();
        if (pattern.matcher(countryCode).matches()) {
          if (isSupportedCountry(countryCode)) {
            return countryCode;
          } else {
            countryCode = "";
            return countryCode;
          }
        } else {
          // Both the network code and the locale code failed the pattern, so the result is empty.
          countryCode = "";
          return countryCode;
        }
      }
    } else {
      // Without a phone, fall back to the system locale
      countryCode = Locale.getDefault().getCountry().toLowerCase();
      // Same two checks as the phone branch, with no further source to try, so either failure
      // yields an empty string.
      if (pattern.matcher(countryCode).matches()) {
        // Country code is valid and is in the list
        if (isSupportedCountry(countryCode)) {
          return countryCode;
        } else {
          countryCode = "";
          return countryCode;
        }
      } else {
        // Country code has an invalid format
        countryCode = "";
        return countryCode;
      }
    }
  }

  /**
   * Checks whether the given country is supported
   *
   * @param Country
   *            Single specified country
   * @return true if the country is in the supported list, otherwise false.
   */
  private static boolean isSupportedCountry(String Country) {
    boolean isSupport = false;
    // Re-creates the table if the static field is null, so the fill step below can run as on the
    // first call.
    if (null == supportedCountries) {
      supportedCountries = new HashMap<String,Boolean>();
    }

    // The table is filled only while it is empty, so the puts run on the first lookup and are
    // skipped afterwards. Repeated keys overwrite a single entry, so the map holds one entry per
    // distinct key, not one per put call.
    if (supportedCountries.isEmpty()) {
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      // Keys are stored uppercase to match the toUpperCase() conversion done at lookup time.
      supportedCountries.put("BB", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("MM", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("EE", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("TT", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
      supportedCountries.put("", true);
    }

    // getCountryCode passes lowercase codes, so the lookup uppercases them first. For example,
    // "bb" becomes "BB", a key put above, so the method returns true; a code absent from the table
    // leaves isSupport false.
    if (supportedCountries.containsKey(Country.toUpperCase())) {
      isSupport = true;
    }
    return isSupport;
  }
}
