package com.rentatro.android.ycm.android.ads.controller;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import com.rentatro.android.ycm.android.ads.base.AdEntity;
import com.rentatro.android.ycm.android.ads.base.AdHandlerThread;
import com.rentatro.android.ycm.android.ads.base.AdMaterial;
import com.rentatro.android.ycm.android.ads.base.AdTrack;
import com.rentatro.android.ycm.android.ads.base.RunContent;
import com.rentatro.android.ycm.android.ads.common.AdManager;
import com.rentatro.android.ycm.android.ads.common.ConfigLoader;
import com.rentatro.android.ycm.android.ads.util.HttpUtil;
import com.rentatro.android.ycm.android.ads.util.LogUtil;
import com.rentatro.android.ycm.android.ads.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The work all four ad formats share: the request on the run thread, the answer to mConHandler
 * (what 1 with "ad_type" and "ad_material", what 2 for no ad), and counting on the track thread.
 */
public abstract class AdBaseController {
	/** The landing page open now (set by ads.AndroidWebView), closed by the page's closeweb. */
	public static Activity browserView;

	protected Context mContext;
	protected AdEntity mData;
	protected String mDownloadTrack;
	protected RunContent mRunContent;
	protected AdHandlerThread mRunThread;
	protected Handler mConHandler;
	protected boolean isRun, isLandingPageParse, isExpandParse, isResizeParse, isPalyVideoParse, isHiddenParse;
	/** Seconds between banner requests. */
	protected int refreshTime = 30;
	protected long beginShowTime;
	/** Position and delay of the last click, sent with the counting. */
	protected String pst = "", dts = "";
	protected int requestScreenOrientation, requestScreenWidth, requestScreenHeight;
	private final String adspaceId;
	private Handler trackHandler;

	public AdBaseController(Context context, String id) {
		mContext = context;
		adspaceId = id == null ? "" : id;
		mRunThread = new AdHandlerThread();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		requestScreenWidth = metrics.widthPixels;
		requestScreenHeight = metrics.heightPixels;
		requestScreenOrientation = context.getResources().getConfiguration().orientation;
	}

	/** Starts the run and track threads; a start after stop() starts new ones, as stop() ends them. */
	public void start() {
		if (!isRun) {
			if (mRunThread.getState() != Thread.State.NEW) {
				mRunThread = new AdHandlerThread();
				mRunThread.setRunContent(mRunContent);
			}
			TrackHandlerThread trackThread = new TrackHandlerThread(this, "AdTrackThread");
			trackThread.start();
			trackHandler = new Handler(trackThread.getLooper(), trackThread);
		}
		isRun = true;
		AdManager.loadConfig(mContext);
		if (mRunThread.getState() == Thread.State.NEW) {
			mRunThread.start();
		} else {
			mRunThread.postRunable();
		}
	}

	/** Ends both threads once the work and counts already queued are done. */
	public void stop() {
		isRun = false;
		mRunThread.quitSafely();
		if (trackHandler != null) {
			trackHandler.getLooper().quitSafely();
		}
	}

	public void setAdReferenceSize(int width, int height) {
		requestScreenWidth = width;
		requestScreenHeight = height;
	}

	/** The format as the server knows it: banner, fs, itst or video. */
	private String format() {
		return getClass().getSimpleName().replace("Controller", "").substring(2).toLowerCase();
	}

	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s == null ? "" : s, "UTF-8");
	}

	/** Asks the server for an ad and posts the answer to mConHandler. Runs on mRunThread. */
	void request() {
		Message msg = mConHandler.obtainMessage(2);
		InputStream in = null;
		try {
			ConfigLoader.Config config = (ConfigLoader.Config) new ConfigLoader().loadServerConfig(mContext);
			if (config == null) {
				throw new IllegalStateException("no server config");
			}
			StringBuilder url = new StringBuilder(config.initData.getRequestUrl()).append("?aid=").append(enc(adspaceId))
					.append("&fmt=").append(format()).append("&pk=").append(enc(config.initData.getPk()))
					.append("&sw=").append(requestScreenWidth).append("&sh=").append(requestScreenHeight)
					.append("&ori=").append(requestScreenOrientation).append("&v=").append(ConfigLoader.VERSION);
			Location location = AdManager.getLocation();
			if (location != null) {
				url.append("&lat=").append(location.getLatitude()).append("&lng=").append(location.getLongitude());
			}
			if (AdManager.isDebugMode()) {
				url.append("&test=1");
			}
			in = HttpUtil.requestGet(url.toString());
			JSONObject answer = new JSONObject(Utils.convertStreamToString(in));
			JSONArray materials = answer.optJSONArray("materials");
			if (materials != null && materials.length() > 0) {
				AdEntity entity = parseEntity(answer);
				AdMaterial material = entity.getMaterialList().get(0);
				if ("prvd".equalsIgnoreCase(entity.getType()) && material.getcUrl() != null) {
					material.setcPath(download(material.getcUrl()));
				}
				mData = entity;
				mDownloadTrack = answer.optString("downloadTrack", null);
				msg.what = 1;
				Bundle data = msg.getData();
				data.putString("ad_type", entity.getType());
				data.putSerializable("ad_material", material);
			}
		} catch (Exception e) {
			LogUtil.addErrorLog("ad request failed: " + e);
		} finally {
			Utils.closeStream(in);
		}
		mConHandler.sendMessage(msg);
	}

	private static AdEntity parseEntity(JSONObject o) throws Exception {
		AdEntity entity = new AdEntity();
		entity.setAid(o.optString("aid", null));
		entity.setGuid(o.optString("guid", null));
		entity.setType(o.optString("type", null));
		entity.setClickUrl(o.optString("clickUrl", ""));
		entity.setOpenSys(o.optBoolean("isOpenSys"));
		entity.setRt(o.optString("rt", null));
		entity.setConfirmX(o.optString("confirmX", null));
		entity.setConfirmY(o.optString("confirmY", null));
		entity.setConfirmWidth(o.optString("confirmWidth", null));
		entity.setConfirmHeight(o.optString("confirmHeight", null));
		HashMap<String, AdTrack> tracks = new HashMap<String, AdTrack>();
		JSONObject trackList = o.optJSONObject("trackList");
		if (trackList != null) {
			for (Iterator<String> codes = trackList.keys(); codes.hasNext(); ) {
				String code = codes.next();
				AdTrack track = new AdTrack();
				JSONArray urls = trackList.getJSONArray(code);
				for (int i = 0; i < urls.length(); i++) {
					track.urls.add(urls.getString(i));
				}
				tracks.put(code, track);
			}
		}
		entity.setTrackList(tracks);
		ArrayList<AdMaterial> list = new ArrayList<AdMaterial>();
		JSONArray materials = o.getJSONArray("materials");
		for (int i = 0; i < materials.length(); i++) {
			JSONObject m = materials.getJSONObject(i);
			AdMaterial material = new AdMaterial();
			material.setcType(m.optString("cType", ""));
			material.setcHtmlData(m.optString("cHtmlData", null));
			material.setcWidth(m.optString("cWidth", null));
			material.setcHeight(m.optString("cHeight", null));
			material.setcUrl(m.optString("cUrl", null));
			material.setIsMraid(m.optBoolean("isMraid"));
			material.setTrans(m.optBoolean("isTrans", true));
			list.add(material);
		}
		entity.setMaterialList(list);
		return entity;
	}

	/** Saves a preloaded video in the app's cache and returns its path. */
	private String download(String url) throws Exception {
		File file = new File(mContext.getCacheDir(), "ycm_" + Integer.toHexString(url.hashCode()) + ".mp4");
		InputStream in = HttpUtil.requestGet(url);
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; ) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			Utils.closeStream(in);
		}
		return file.getAbsolutePath();
	}

	/** Counts the event (a code of AdTrackUtil) on the track thread. */
	public void SendTrack(int type) {
		trackHandler.sendEmptyMessage(type);
	}

	/** The server's count of the event. */
	void sendServerTrack(int type) {
		ConfigLoader.Config config = ConfigLoader.current();
		if (config == null) {
			return;
		}
		AdEntity data = mData;
		try {
			get(config.initData.getTrackUrl() + "?aid=" + enc(adspaceId) + "&type=" + type + "&guid="
					+ enc(data == null ? null : data.getGuid()) + "&pst=" + enc(pst) + "&dts=" + enc(dts));
		} catch (Exception e) {
			LogUtil.addErrorLog("sendServerTrack " + e);
		}
	}

	/** The third-party counting URLs the ad gave for the event. */
	void sendThdTrack(int type) {
		AdEntity data = mData;
		AdTrack track = data == null || data.getTrackList() == null ? null : data.getTrackList().get(String.valueOf(type));
		if (track != null) {
			for (String url : track.urls) {
				get(url);
			}
		}
	}

	private static void get(String url) {
		try {
			Utils.closeStream(HttpUtil.requestGet(url));
		} catch (Exception e) {
			LogUtil.addErrorLog("track " + url + ": " + e);
		}
	}

	void addbaseBookmark(String json) {
		new BookmarkShortcutThread(this, json).start();
	}
}
