package com.rentatro.android.ycm.android.ads.views;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.rentatro.android.ycm.android.ads.base.AdEntity;
import com.rentatro.android.ycm.android.ads.common.ConfigLoader;
import com.rentatro.android.ycm.android.ads.conListener.AdItstTrackListener;
import com.rentatro.android.ycm.android.ads.conListener.AdWebViewLoadedListener;
import com.rentatro.android.ycm.android.ads.listener.AdOrientationChangeListener;
import com.rentatro.android.ycm.android.ads.listener.AdWebOldSdkListener;
import com.rentatro.android.ycm.android.ads.listener.JavascriptInterface;
import com.rentatro.android.ycm.android.ads.listener.MraidInterface;
import com.rentatro.android.ycm.android.ads.listener.OnActionListener;
import com.rentatro.android.ycm.android.ads.listener.OnLandingPageListener;
import com.rentatro.android.ycm.android.ads.util.EnumUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The web view of every ad: it runs the creative, reaches the SDK through window.ycm
 * (JavascriptInterface), speaks MRAID through MraidInterface and forwards sensor readings to the
 * page's window.ycmSensor.
 */
public class AdWebView extends WebView {
	Context context;
	boolean supportMraid;
	boolean isLoaded;
	MraidInterface mraidInterface;
	EnumUtil.PLACEMENT_TYPES adPlacementType = EnumUtil.PLACEMENT_TYPES.inline;
	DisplayMetrics metrics;
	String expandWidth, expandHeight, expandUseCustomClose;
	AdWebViewLoadedListener mAdWebLoadedListener, otherWebLoadedListener;
	int lastOrientation;

	float[] gyroscope_values = new float[3], linear_acceleration_values = new float[3], accelerometer_values = new float[3],
			magnetic_field_values = new float[3], orientation_values = new float[3], R2 = new float[9];
	Object magneticObject = new Object(), proximityObject = new Object();
	int magneticLevel, proximityLevel;
	float proximity_value, pressure_value, temp_value;
	boolean motionSensorSupport, magneticSensorSupport, orientationSensorSupport, atmPressureSensorSupport,
			proximitySensorSupport, temperatureSensorSupport;
	String devicemotionJs = "window.ycmSensor&&ycmSensor('devicemotion',[%f,%f,%f,%f,%f,%f,%f,%f,%f])";
	String devicemagneticfieldJs = "window.ycmSensor&&ycmSensor('devicemagneticfield',[%d,%f,%f,%f])";
	String deviceorientationJs = "window.ycmSensor&&ycmSensor('deviceorientation',[%f,%f,%f])";
	String atmpressureJs = "window.ycmSensor&&ycmSensor('atmpressure',[%f])";
	String deviceproximityJs = "window.ycmSensor&&ycmSensor('deviceproximity',[%d])";
	String temperatureJs = "window.ycmSensor&&ycmSensor('temperature',[%f,%f,%f])";

	private final AdMessageHandler messageHandler;
	private final JavascriptInterface javascriptInterface;
	private final WebViewOrientationListener orientationListener;
	private final List<SensorEventListener> sensorListeners = new ArrayList<SensorEventListener>();
	private AdOrientationChangeListener orientationChangeListener;
	private AdWebOldSdkListener oldSdkListener;
	private OnActionListener onActionListener;
	private OnLandingPageListener shareListener;
	private AdItstTrackListener itstTrackListener;
	private AdEntity mData;
	private String mDownloadTrack;
	private boolean transparent = true;

	public AdWebView(Context context) {
		super(context);
		this.context = context;
		metrics = context.getResources().getDisplayMetrics();
		lastOrientation = context.getResources().getConfiguration().orientation;
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("UTF-8");
		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
		mraidInterface = new MraidInterface(this);
		messageHandler = new AdMessageHandler(this);
		javascriptInterface = new JavascriptInterface(context, messageHandler);
		addJavascriptInterface(javascriptInterface, JavascriptInterface.NAME);
		setWebViewClient(new AdWebViewClient(this));
		setWebChromeClient(new AdChromeClient(this));
		orientationListener = new WebViewOrientationListener(this, context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		orientationListener.enable();
	}

	@Override
	protected void onDetachedFromWindow() {
		orientationListener.disable();
		closeSensor();
		super.onDetachedFromWindow();
	}

	/** Runs the script in the page when the sensor it reports is on. */
	void loadSensorJS(boolean support, String js) {
		if (support) {
			loadUrl("javascript:" + js);
		}
	}

	void onOrientationChange(int orientation) {
		if (orientationChangeListener != null) {
			orientationChangeListener.onOrientationChanged(orientation);
		}
		if (supportMraid) {
			mraidInterface.setScreenSize(metrics.widthPixels, metrics.heightPixels);
			mraidInterface.setMaxSize(metrics.widthPixels, metrics.heightPixels);
		}
	}

	public void closeSensor() {
		SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		for (SensorEventListener l : sensorListeners) {
			manager.unregisterListener(l);
		}
		sensorListeners.clear();
	}

	private void listen(SensorManager manager, boolean support, int type, SensorEventListener listener) {
		Sensor sensor = support ? manager.getDefaultSensor(type) : null;
		if (sensor != null && manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI)) {
			sensorListeners.add(listener);
		}
	}

	/** Starts the sensors the device has, once; their readings go to the page. */
	public void openSensor() {
		if (!sensorListeners.isEmpty()) {
			return;
		}
		loadSupportSensor();
		SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		listen(manager, motionSensorSupport, Sensor.TYPE_LINEAR_ACCELERATION, new MotionSensorListener(this));
		listen(manager, motionSensorSupport, Sensor.TYPE_GYROSCOPE, new GyroscopeSensorListener(this));
		listen(manager, orientationSensorSupport, Sensor.TYPE_ACCELEROMETER, new OrientationSensorListener(this));
		listen(manager, magneticSensorSupport, Sensor.TYPE_MAGNETIC_FIELD, new MagneticSensorListener(this));
		listen(manager, atmPressureSensorSupport, Sensor.TYPE_PRESSURE, new PressureSensorListener(this));
		listen(manager, proximitySensorSupport, Sensor.TYPE_PROXIMITY, new ProximitySensorListener(this));
		listen(manager, temperatureSensorSupport, Sensor.TYPE_AMBIENT_TEMPERATURE, new TemperatureSensorListener(this));
	}

	/** Tells the page which sensors the device has. */
	public void loadSupportSensor() {
		DeviceFeatures f = mraidInterface.getDeviceFeatures();
		motionSensorSupport = f.motionSensorSupport();
		magneticSensorSupport = f.magneticSensorSupport();
		orientationSensorSupport = f.orientationSensorSupport();
		atmPressureSensorSupport = f.atmPressureSensorSupport();
		proximitySensorSupport = f.proximitySensorSupport();
		temperatureSensorSupport = f.temperatureSensorSupport();
		loadUrl("javascript:window.ycmSensors&&ycmSensors({devicemotion:" + motionSensorSupport + ",devicemagneticfield:"
				+ magneticSensorSupport + ",deviceorientation:" + orientationSensorSupport + ",atmpressure:"
				+ atmPressureSensorSupport + ",deviceproximity:" + proximitySensorSupport + ",temperature:"
				+ temperatureSensorSupport + "})");
	}

	public void setAdOrientationChangeListener(AdOrientationChangeListener listener) {
		orientationChangeListener = listener;
	}

	public void setIssupportMraid(boolean mraid) {
		supportMraid = mraid;
	}

	public void setExpandProperties(String width, String height, String useCustomClose) {
		expandWidth = width;
		expandHeight = height;
		expandUseCustomClose = useCustomClose;
	}

	public MraidInterface getMraidInterface() {
		return mraidInterface;
	}

	public void setPlacementType(EnumUtil.PLACEMENT_TYPES type) {
		adPlacementType = type;
	}

	public AdMessageHandler getMessageHandler() {
		return messageHandler;
	}

	public void setAdOtherWebLoadedListener(AdWebViewLoadedListener listener) {
		otherWebLoadedListener = listener;
	}

	public boolean isServerTransparent() {
		return transparent;
	}

	public void setIsTransparent(boolean transparent) {
		this.transparent = transparent;
	}

	public void setLoaded(boolean loaded) {
		isLoaded = loaded;
	}

	public void setAdWebLoadedListener(AdWebViewLoadedListener listener) {
		mAdWebLoadedListener = listener;
	}

	public void setAdItstTrackListener(AdItstTrackListener listener) {
		itstTrackListener = listener;
	}

	AdItstTrackListener getAdItstTrackListener() {
		return itstTrackListener;
	}

	public void setAdWebOldSdkListener(AdWebOldSdkListener listener) {
		oldSdkListener = listener;
	}

	AdWebOldSdkListener getAdWebOldSdkListener() {
		return oldSdkListener;
	}

	public void setOnActionListener(OnActionListener listener) {
		onActionListener = listener;
	}

	public void SetBrowserShareListener(OnLandingPageListener listener) {
		shareListener = listener;
	}

	public JavascriptInterface getJavascriptInterface() {
		return javascriptInterface;
	}

	public void setmData(AdEntity data) {
		mData = data;
	}

	public void setmDownloadTrack(String track) {
		mDownloadTrack = track;
	}

	/** The page's share button: the host app and the landing page shares hear it. */
	public void onShareClicked() {
		if (context instanceof Activity) {
			if (onActionListener != null) {
				onActionListener.OnShare((Activity) context);
			}
			if (shareListener != null) {
				shareListener.OnShare((Activity) context);
			}
		}
	}

	/** The microphone level of a blow creative. */
	public void loadRecord(String level) {
		loadUrl("javascript:window.ycmBlow&&ycmBlow(" + JSONObject.quote(level) + ")");
	}

	/** Tells the page about the SDK, the app and the ad. */
	public void loadSdkInfo() {
		JSONObject info = new JSONObject();
		try {
			info.put("sdk", ConfigLoader.VERSION).put("os", "android").put("osv", Build.VERSION.RELEASE)
					.put("pk", context.getPackageName()).put("w", metrics.widthPixels).put("h", metrics.heightPixels);
			if (mData != null) {
				info.put("aid", mData.getAid()).put("guid", mData.getGuid());
			}
			if (mDownloadTrack != null) {
				info.put("dtrack", mDownloadTrack);
			}
		} catch (Exception e) {
			return;
		}
		loadUrl("javascript:window.ycmSdkInfo&&ycmSdkInfo(" + info + ")");
	}
}
