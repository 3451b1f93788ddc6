/*
 * Answers which device features an ad may use, such as SMS, phone, calendar, picture storage,
 * inline video and each kind of sensor. Each check works out its answer once and caches it in a
 * nullable Boolean field, where null means not yet checked. The sensor checks share one
 * SensorManager, fetched on first use. isSupported routes a feature enum to the five non-sensor
 * checks. createCalendarInteractive opens the system calendar editor for an event, with its dates
 * parsed by parseDateString.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.rentatro.android.ycm.android.ads.util.EnumUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;

public final class DeviceFeatures {
	/**
	 * Each cached Boolean stays null until its check first runs and then keeps that answer for the
	 * life of the instance.
	 */
	private Boolean cacheSmsSupport = null;
	private final Context context;
	private Boolean cachePhoneSupport = null;
	private Boolean cacheCalendarSupport = null;
	private Boolean cachePictureSupport = null;
	private Boolean cacheVideoSupport = null;

	private Boolean motionSensorSupport = null;
	private Boolean orientationSensorSupport = null;
	private Boolean temperatureSensorSupport = null;
	private Boolean atmPressureSensorSupport = null;
	private Boolean proximitySensorSupport = null;
	private Boolean lightSensorSupport = null;
	private Boolean magneticSensorSupport = null;
	/**
	 * Fetched by whichever sensor check runs first and reused by all the others.
	 */
	private SensorManager sensorMgr;
	private SimpleDateFormat dateFormat = null;

	public DeviceFeatures(Context context) {
		this.context = context;
	}

	/**
	 * Converts an ISO-like "date T hour:minute, zone offset" string to epoch milliseconds. Any
	 * parse failure, including a null string, gives the current time instead. The method is
	 * synchronized because the one lazily created SimpleDateFormat is not thread-safe.
	 */
	private synchronized Long parseDateString(final String dateString) {
		try {
			if (dateFormat == null)
				dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ");
			return dateFormat.parse(dateString).getTime();
		} catch (Exception e) {
			return System.currentTimeMillis();
		}
	}

	public final boolean atmPressureSensorSupport() {
		if (atmPressureSensorSupport == null) {
			if (sensorMgr == null) {
				sensorMgr = (SensorManager) this.context
						.getSystemService(Context.SENSOR_SERVICE);
			}
			if (sensorMgr.getDefaultSensor(Sensor.TYPE_PRESSURE) != null) {
				atmPressureSensorSupport = true;
			} else {
				atmPressureSensorSupport = false;
			}
		}
		return atmPressureSensorSupport;
	}

	/**
	 * True only if both WRITE_CALENDAR and READ_CALENDAR are granted. If the permission check
	 * throws, the method returns false without caching, so the next call checks again.
	 */
	public final boolean calendarSupport() {
		boolean isCalendarSupport = false;
		if (cacheCalendarSupport == null) {
			try {
				isCalendarSupport = (context
						.checkCallingOrSelfPermission("android.permission.WRITE_CALENDAR") == PackageManager.PERMISSION_GRANTED)
						&& (context
								.checkCallingOrSelfPermission("android.permission.READ_CALENDAR") == PackageManager.PERMISSION_GRANTED);
				cacheCalendarSupport = isCalendarSupport;

			} catch (Exception e) {
				return isCalendarSupport;
			}
		}
		isCalendarSupport = cacheCalendarSupport;
		return isCalendarSupport;
	}

	/**
	 * Returns null when the calendar editor was launched, or an error message if building or
	 * starting the intent threw. Unparseable start or end dates become the current time through
	 * parseDateString.
	 */
	public final String createCalendarInteractive(final String description,
			final String location, final String title, String startDate,
			String endDate) {
		String errorMsg = null;
		try {
			Intent calendarEvent = new Intent(Intent.ACTION_EDIT);
			calendarEvent.setType("vnd.android.cursor.item/event");
			calendarEvent.putExtra("dtstart",
					parseDateString(startDate));
			calendarEvent.putExtra("dtend",
					parseDateString(endDate));
			calendarEvent.putExtra("title", title);
			calendarEvent.putExtra("eventLocation", location);
			calendarEvent.putExtra("description", description);
			context.startActivity(calendarEvent);
		} catch (Exception e) {
			errorMsg = "Error creating calendar: " + e.getMessage();
		}
		return errorMsg;
	}

	/**
	 * Needs API 11 or higher and an Activity context, since a plain context makes this false.
	 */
	public final boolean inlineVideoSupport() {
		if (cacheVideoSupport == null) {
			if (Build.VERSION.SDK_INT >= 11
					&& context instanceof Activity) {
				cacheVideoSupport = true;
			} else {
				cacheVideoSupport = false;
			}
		}
		return cacheVideoSupport;
	}

	/**
	 * Only sms, tel, calendar, storePicture and inlineVideo are checked. Any other feature reports
	 * false.
	 */
	public final boolean isSupported(final EnumUtil.FEATURES feature) {
		System.out.println("Sam  Lee  isSupported ");
		switch (feature) {
		case sms:
			return smsSupport();
		case tel:
			return phoneSupport();
		case calendar:
			return calendarSupport();
		case storePicture:
			return storePictureSupport();
		case inlineVideo:
			return inlineVideoSupport();
		default:
			return false;
		}
	}

	public final boolean lightSensorSupport() {
		if (lightSensorSupport == null) {
			if (sensorMgr == null) {
				sensorMgr = (SensorManager) this.context
						.getSystemService(Context.SENSOR_SERVICE);
			}
			if (sensorMgr.getDefaultSensor(Sensor.TYPE_LIGHT) != null) {
				lightSensorSupport = true;
			} else {
				lightSensorSupport = false;
			}
		}
		return lightSensorSupport;
	}

	public final boolean magneticSensorSupport() {
		if (magneticSensorSupport == null) {
			if (sensorMgr == null) {
				sensorMgr = (SensorManager) this.context
						.getSystemService(Context.SENSOR_SERVICE);
			}
			if (sensorMgr.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
				magneticSensorSupport = true;
			} else {
				magneticSensorSupport = false;
			}
		}
		return magneticSensorSupport;
	}

	/**
	 * Supported only when the linear-acceleration, accelerometer and gyroscope sensors all exist.
	 */
	public final boolean motionSensorSupport() {
		boolean isSupported = false;
		if (motionSensorSupport == null) {
			if (sensorMgr == null) {
				sensorMgr = (SensorManager) this.context
						.getSystemService(Context.SENSOR_SERVICE);
			}
			Sensor linearAccelerometer = null;
			int androidVersion = 0;
			try {
				// If the legacy SDK string fails to parse, androidVersion stays 0. The reflection
				// step is then skipped, so the result is false.
				androidVersion = Integer.valueOf(Build.VERSION.SDK).intValue();
			} catch (NumberFormatException nfEx) {
				nfEx.printStackTrace();
			}
			// Below API 9, linearAccelerometer stays null, so the feature is cached as
			// unsupported.
			if (androidVersion >= 9) {
				// linear acceleration is looked up by reflection
				try {
					Class<?> SensorManagerClass = sensorMgr.getClass();
					Method getDefaultSensor = SensorManagerClass.getMethod(
							"getDefaultSensor", new Class[] { int.class });
					Field TYPE_LINEAR_ACCELERATION = Sensor.class
							.getField("TYPE_LINEAR_ACCELERATION");
					int TYPE_LINEAR_ACCELERATION_INT = TYPE_LINEAR_ACCELERATION
							.getInt(Sensor.class);
					linearAccelerometer = (Sensor) getDefaultSensor.invoke(
							sensorMgr, new Object[] { TYPE_LINEAR_ACCELERATION_INT });
				} catch (Exception e) {
					// A reflection failure returns false without caching, so a later call retries
					// the lookup.
					return isSupported;
				}
			}
			Sensor accelerometer = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			Sensor gyroscope = sensorMgr.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
			if (linearAccelerometer != null && accelerometer != null
					&& gyroscope != null) {
				motionSensorSupport = true;
			} else {
				motionSensorSupport = false;
			}
		}
		return motionSensorSupport;
	}

	/**
	 * Reports true whenever an accelerometer exists.
	 */
	public final boolean orientationSensorSupport() {
		if (orientationSensorSupport == null) {
			if (sensorMgr == null) {
				sensorMgr = (SensorManager) this.context
						.getSystemService(Context.SENSOR_SERVICE);
			}
			if (sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
				orientationSensorSupport = true;
			} else {
				orientationSensorSupport = false;
			}
		}
		return orientationSensorSupport;
	}

	/**
	 * A SIM in the READY state counts as phone support. Any other SIM state, including absent,
	 * gives false.
	 */
	public final boolean phoneSupport() {
		if (cachePhoneSupport == null) {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (TelephonyManager.SIM_STATE_READY == telephonyManager
					.getSimState()) {
				cachePhoneSupport = true;
			} else {
				cachePhoneSupport = false;
			}
		}
		return cachePhoneSupport;
	}

	public final boolean proximitySensorSupport() {
		if (proximitySensorSupport == null) {
			if (sensorMgr == null) {
				sensorMgr = (SensorManager) this.context
						.getSystemService(Context.SENSOR_SERVICE);
			}
			if (sensorMgr.getDefaultSensor(Sensor.TYPE_PROXIMITY) != null) {
				proximitySensorSupport = true;
			} else {
				proximitySensorSupport = false;
			}
		}
		return proximitySensorSupport;
	}

	/**
	 * Uses the same SIM-ready test as phoneSupport but keeps its own cache.
	 */
	public final boolean smsSupport() {
		if (cacheSmsSupport == null) {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (TelephonyManager.SIM_STATE_READY == telephonyManager
					.getSimState()) {
				cacheSmsSupport = true;
			} else {
				cacheSmsSupport = false;
			}
		}
		return cacheSmsSupport;
	}

	/**
	 * Caches true on first call, so this always reports support.
	 */
	public final boolean storePictureSupport() {
		if (cachePictureSupport == null) {
			cachePictureSupport = true;
		}
		return cachePictureSupport;
	}
	public final boolean temperatureSensorSupport() {
		if (temperatureSensorSupport == null) {
			if (sensorMgr == null) {
				sensorMgr = (SensorManager) this.context
						.getSystemService(Context.SENSOR_SERVICE);
			}
			if (sensorMgr.getDefaultSensor(Sensor.TYPE_TEMPERATURE) != null) {
				temperatureSensorSupport = true;
			} else {
				temperatureSensorSupport = false;
			}
		}
		return temperatureSensorSupport;
	}
}
