package com.rentatro.android.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rentatro.android.adapter.AdsHelper;
import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.controller.adsmogoconfigsource.AndroidConfigData;
import com.rentatro.android.model.obj.Extra;
import com.rentatro.android.model.obj.Ration;
import com.rentatro.android.natives.config.AndroidNativeConfigData;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.util.L;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Two jobs under one name. As a Dialog it shows a rich-media interstitial's web view full screen,
 * with a close button unless the creative draws its own. Its static part keeps the fetched config
 * per app, ad type and country in the app's preferences (named by the app id, key
 * appid+adType+country+"config", as the natives loader does), the browser list, and parses the
 * natives config.
 */
public class InterstitialDialog extends Dialog {
	private static final String BROWSER_PREFS = "adsmogo_browser";

	private Activity activity;
	private AndroidAdapter adapter;

	public InterstitialDialog(Activity activity) {
		super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.activity = activity;
	}

	public void setAdapter(AndroidAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Puts the view full screen; the close button asks the adapter first and closes only if it did
	 * not handle the close. Any close is reported to the adapter as not timed out.
	 */
	public void showWithCloseButton(View view, boolean closeButton) {
		RelativeLayout root = new RelativeLayout(activity);
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		root.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		if (closeButton) {
			ImageView close = new ImageView(activity);
			try {
				InputStream in = getClass().getResourceAsStream("/com/rentatro/android/assets/mg_fullad_close.png");
				if (in == null) in = AndroidUtilTool.openAssetStream(activity, "mg_fullad_close.png");
				close.setImageDrawable(new BitmapDrawable(activity.getResources(), in));
				in.close();
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "interstitial close image error", e);
			}
			int size = (int) (32 * AndroidScreenCalc.getDensity(activity));
			RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(size, size);
			p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (adapter == null || !adapter.onClickCloseButton()) {
						close();
					}
				}
			});
			root.addView(close, p);
		}
		setContentView(root);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (adapter != null) {
					adapter.sendInterstitialCloseed(false);
				}
			}
		});
	}

	public void showDialog() {
		show();
	}

	public void close() {
		cancel();
	}

	public void closeDialog() {
		close();
	}

	private static SharedPreferences prefs(Context context, String appid) {
		return context.getSharedPreferences(appid, Context.MODE_PRIVATE);
	}

	/** The config saved for this app, ad type and country, parsed; null when there is none. */
	public static AndroidConfigData loadConfig(Activity activity, String appid, String adType, String countryCode) {
		if (activity == null || appid == null) {
			return null;
		}
		String json = prefs(activity, appid).getString(appid + adType + countryCode + "config", "");
		return json.length() == 0 ? null : AdsHelper.parseConfig(json, countryCode);
	}

	public static void saveConfig(Activity activity, String appid, String adType, String countryCode, String json) {
		if (activity == null || appid == null) {
			return;
		}
		prefs(activity, appid).edit().putString(appid + adType + countryCode + "config", json).commit();
	}

	/** Keeps the config's br field: the browser packages links may open with. */
	public static void saveBrowserList(Activity activity, String browsers) {
		if (activity == null) {
			return;
		}
		activity.getSharedPreferences(BROWSER_PREFS, Context.MODE_PRIVATE).edit()
				.putString("br", browsers == null ? "" : browsers).commit();
	}

	/** The saved browser list: a JSON array of package names, or a comma-separated list. */
	public static List<String> loadBrowserList(Activity activity) {
		List<String> list = new ArrayList<String>();
		if (activity == null) {
			return list;
		}
		String browsers = activity.getSharedPreferences(BROWSER_PREFS, Context.MODE_PRIVATE).getString("br", "").trim();
		try {
			JSONArray array = new JSONArray(browsers);
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getString(i));
			}
		} catch (Exception notJson) {
			for (String b : browsers.split(",")) {
				if (b.trim().length() > 0) {
					list.add(b.trim());
				}
			}
		}
		return list;
	}

	/**
	 * The natives config: the same rules as AdsHelper.parseConfig, plus the extra's "adn" (the
	 * first native ad type; -1 when absent). Null when the core parse gives none.
	 */
	public static AndroidNativeConfigData parseConfig(String json, String channel) {
		AndroidConfigData core = AdsHelper.parseConfig(json, channel);
		if (core == null) {
			return null;
		}
		AndroidNativeConfigData data = new AndroidNativeConfigData();
		Extra c = core.getExtra();
		com.rentatro.android.natives.model.Extra e = data.getExtra();
		e.insc = c.insc;
		e.transitionResult = c.transitionResult;
		e.ib = c.ib;
		e.ach = c.ach;
		e.cn = c.cn;
		e.js_url = c.js_url;
		e.cycleTime = c.cycleTime;
		e.bai = c.bai;
		e.locationOn = c.locationOn;
		e.transition = c.transition;
		e.improveClick = c.improveClick;
		e.closeAdOn = c.closeAdOn;
		e.adFirst = c.adFirst;
		e.timestamp = c.timestamp;
		e.version = c.version;
		e.SDKversion = c.SDKversion;
		e.packageName = c.packageName;
		e.bgColor = c.bgColor;
		e.textColor = c.textColor;
		e.cl = c.cl;
		e.br = c.br;
		try {
			JSONObject root = new JSONObject(json);
			JSONObject extra = root.has("app") ? root.getJSONObject("app") : root.getJSONObject("extra");
			e.adn = extra.getInt("adn");
		} catch (Exception noAdn) {
			e.adn = -1;
		}
		for (Ration r : core.getRations()) {
			com.rentatro.android.natives.model.Ration n = new com.rentatro.android.natives.model.Ration();
			n.nid = r.nid;
			n.type = r.type;
			n.name = r.name;
			n.weight = r.weight;
			n.priority = r.priority;
			n.key = r.key;
			n.testmodel = r.testmodel;
			n.isS2s = r.isS2s;
			n.timeOut = r.timeOut;
			n.ate = r.ate;
			data.getRationList().add(n);
		}
		data.setCountryCode(channel);
		return data;
	}
}
