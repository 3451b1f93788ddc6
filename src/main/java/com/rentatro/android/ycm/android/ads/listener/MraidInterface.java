package com.rentatro.android.ycm.android.ads.listener;

import com.rentatro.android.ycm.android.ads.util.EnumUtil;
import com.rentatro.android.ycm.android.ads.views.AdWebView;
import com.rentatro.android.ycm.android.ads.views.DeviceFeatures;

import org.json.JSONObject;

/**
 * The SDK's side of MRAID: hands the page's mraid object its properties and events (the script
 * named by AdInitData.mRraidUrl defines it), and closes the ad when the page asks.
 */
public class MraidInterface {
	private final AdWebView view;
	private DeviceFeatures features;

	public MraidInterface(AdWebView view) {
		this.view = view;
	}

	/** The key of an expand property in JavascriptInterface.getItstBundler(). */
	public static String get_expandProperties_name(EnumUtil.EXPAND_PROPERTIES property) {
		return property.name();
	}

	private void call(String js) {
		view.loadUrl("javascript:window.mraid&&mraid." + js);
	}

	private static String quote(String s) {
		return JSONObject.quote(s);
	}

	public void setPlacementType(EnumUtil.PLACEMENT_TYPES type) {
		call("setPlacementType(" + quote(type == null ? EnumUtil.PLACEMENT_TYPES.inline.name() : type.name()) + ")");
	}

	public void setDeviceFeatures() {
		features = new DeviceFeatures(view.getContext());
		StringBuilder json = new StringBuilder("{");
		for (EnumUtil.FEATURES f : EnumUtil.FEATURES.values()) {
			json.append(json.length() > 1 ? "," : "").append(quote(f.name())).append(':').append(features.isSupported(f));
		}
		call("setSupports(" + json.append('}') + ")");
	}

	public DeviceFeatures getDeviceFeatures() {
		if (features == null) {
			features = new DeviceFeatures(view.getContext());
		}
		return features;
	}

	public void setDefaultExpandProperties(Integer width, Integer height, String useCustomClose) {
		call("setExpandPropertiesFromSdk({width:" + width + ",height:" + height + ",useCustomClose:"
				+ Boolean.parseBoolean(useCustomClose) + "})");
	}

	public void setScreenSize(int width, int height) {
		call("setScreenSize({width:" + width + ",height:" + height + "})");
	}

	public void setMaxSize(int width, int height) {
		call("setMaxSize({width:" + width + ",height:" + height + "})");
	}

	public void setDefaultPosition(int x, int y, int width, int height) {
		call("setDefaultPosition({x:" + x + ",y:" + y + ",width:" + width + ",height:" + height + "})");
	}

	public void setCurrentPosition(int x, int y, int width, int height) {
		call("setCurrentPosition({x:" + x + ",y:" + y + ",width:" + width + ",height:" + height + "})");
	}

	public void setState(EnumUtil.STATES state) {
		call("setState(" + quote(state.name().toLowerCase()) + ")");
	}

	public void fireReadyEvent() {
		call("fireEvent(" + quote(EnumUtil.EVENTS.ready.name()) + ")");
	}

	public void setViewable(boolean viewable) {
		call("setViewable(" + viewable + ")");
	}

	public void fireViewableChangeEvent(boolean viewable) {
		call("fireEvent(" + quote(EnumUtil.EVENTS.viewableChange.name()) + "," + viewable + ")");
	}

	public void fireErrorEvent(String message, String action) {
		call("fireEvent(" + quote(EnumUtil.EVENTS.error.name()) + "," + quote(String.valueOf(message)) + ","
				+ quote(action) + ")");
	}

	public void fireStateChangeEvent(EnumUtil.STATES state) {
		call("fireEvent(" + quote(EnumUtil.EVENTS.stateChange.name()) + "," + quote(state.name().toLowerCase()) + ")");
	}

	/** mraid.close(): closes the expanded view or the interstitial, else hides the ad. */
	public void close() {
		view.getMessageHandler().close();
	}
}
