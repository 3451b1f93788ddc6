/*
 * Process-wide static store of ad-targeting data that other code reads through the getters:
 * keywords, postal code, gender, birth date, app and company names, and phone number. The static
 * initializer calls resetData, so these start null and gender starts UNKNOWN. setAge, setBirthDate
 * and setBirthday all overwrite the same GregorianCalendar, from which getAge derives a number of
 * years. The int constants are ad-type codes, and none of the state is synchronized.
 */
package com.rentatro.android.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

public class AndroidTargeting {

	public final static int PHONE_BANNER_AD = 1;
	public final static int PHONE_BANNER_CUSTOM_AD = 15;
	public final static int GETINFO_PHONE_BANNER_AD = 2;
	public final static int SPLASH_AD = 12;
	public final static int FULLSCREEN_AD = 6;
	public final static int GETINFO_FULLSCREEN_AD = 128;
	/**
	 * Has the same value, 2, as GETINFO_PHONE_BANNER_AD, so code switching on these ints cannot
	 * tell the two apart.
	 */
	public final static int APad_BIG_BANNER_AD = 2;
	public final static int APad_SMALL_BANNER_AD = 3;
	public final static int APad_RECTANGLE_AD = 4;
	public final static int GETINFO_SPLASH_AD = 32;
	public final static int DEFIND_AD =10;
	public final static int VIDEO_AD =11;
	
	public final static int GETINFO_DEFINED_AD =16;
	public final static int GETINFO_VIDEO_AD =8;
	private static Set<String> keywordSet;
	private static String keywords;
	private static String postalCode;
	static public String countryCode = "";
	private static String appName;
	
	private static String companyName;
	private static String telephoneNumber;
	private static Gender gender;
	
	private static GregorianCalendar birthDate;
	private static String birthday;
	private static int adchinaDefaultImage;

	static
	{
		resetData();
	}

	public static void addKeyword(String keyword) 
	{
		// The set is created on the first add, so getKeywordSet returns null until a keyword is
		// added or setKeywordSet is called.
		if(keywordSet == null)
		{
			keywordSet = new HashSet<String>();
		}
		keywordSet.add(keyword);
	}

	public static int getAdchinaDefaultImage() {
		return adchinaDefaultImage;
	}
	public static int getAge() 
	{
		if (birthDate == null) 
		{
			return -1;
		}
		Calendar today = Calendar.getInstance();
		// Compares calendar years only and ignores month and day. A birth date in December of year
		// Y, read in January of year Y+1, gives an age of 1.
		return today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
	}

	public static String getAppName() 
	{
		return appName;
	}

	public static GregorianCalendar getBirthDate() 
	{
		return birthDate;
	}

	public static String getBirthday() 
	{
		return birthday;
	}

	public static String getCompanyName() 
	{
		return companyName;
	}

	public static Gender getGender() 
	{
		return gender;
	}

	public static Set<String> getKeywordSet() 
	{
		return keywordSet;
	}

	public static String getKeywords() 
	{
		return keywords;
	}

	public static String getPostalCode() 
	{
		return postalCode;
	}

	public static String getTelephoneNumber() 
	{
		return telephoneNumber;
	}

	/**
	 * countryCode and adchinaDefaultImage are not reset and keep their current values.
	 */
	public static void resetData() {
		appName = null;
		companyName = null;
		gender = Gender.UNKNOWN;
		birthDate = null;
		birthday = null;
		postalCode = null;
		keywords = null;
		keywordSet = null;
		telephoneNumber = null;
	}

	public static void setAdchinaDefaultImage(int adchinaDefaultImage) {
		AndroidTargeting.adchinaDefaultImage = adchinaDefaultImage;
	}

	public static void setAge(int age) 
	{
		Calendar today = Calendar.getInstance();

		// Stores January 1 of (current year minus age), so getAge returns the same age for the
		// rest of that calendar year.
		birthDate = new GregorianCalendar((today.get(Calendar.YEAR) - age), 0,
				1);
	}

	public static void setAppName(String s) 
	{
		appName = s;
	}

	public static void setBirthDate(GregorianCalendar d) 
	{
		birthDate = d;
	}

	/**
	 * Pass in year, month, and day of your visitors birthday. Year should be
	 * four digits, month 01-12, day 01-31.
	 */
	public static void setBirthday(String bday) 
	{
		birthday = bday;
		// Expects eight leading digits in yyyyMMdd form. A shorter string throws
		// StringIndexOutOfBoundsException and non-digits throw NumberFormatException, after
		// birthday has already been assigned. For example, "19900315" gives year 1990, stored
		// month 2 and day 15.
		int year = Integer.parseInt(bday.substring(0, 4));
		int month = Integer.parseInt(bday.substring(4, 6));
		int day = Integer.parseInt(bday.substring(6, 8));
		// The calendar starts at the current time and is lenient, so an out-of-range day such as
		// 31 in month 02 rolls into March instead of failing.
		GregorianCalendar c = new GregorianCalendar();
		c.set(Calendar.YEAR, year);
		// Calendar.MONTH is zero-based
		c.set(Calendar.MONTH, month - 1);
		c.set(Calendar.DAY_OF_MONTH, day);
		setBirthDate(c);
	}

	public static void setCompanyName(String s) 
	{
		companyName = s;
	}

	/**
	 * Set to one of the following:
	 * 
	 * <ul>
	 * <li>Male
	 * <li>Female
	 * <li>Unknown
	 * </ul>
	 */
	public static void setGender(com.rentatro.android.util.Gender gender) 
	{
		// A null argument is stored as UNKNOWN, so getGender never returns null after this call.
		AndroidTargeting.gender = gender == null ? Gender.UNKNOWN : gender;
	}

	public static void setKeywordSet(Set<String> keywordSet) 
	{
		AndroidTargeting.keywordSet = keywordSet;
	}

	/**
	 * Setting keywords is similar to setting search keywords on a website.
	 */
	public static void setKeywords(String s) 
	{
		keywords = s;
	}

	public static void setPostalCode(String s) 
	{
		postalCode = s;
	}

	public static void setTelephoneNumber(String s) 
	{
		telephoneNumber = s;
	}

	@Deprecated
	public static void setTestMode(boolean testMode)
	{
		// The argument is ignored; the method only logs a warning.
		Logger.w("Worker SDK", "Please set testMode in Website");
	}
	
}
