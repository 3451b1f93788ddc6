package com.rentatro.android.itl.video.vast;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Reads the first &lt;Ad&gt; of a VAST document. An &lt;InLine&gt; ad gets its media URL from
 * the first MP4 &lt;MediaFile&gt; (else the first one); a &lt;Wrapper&gt; ad is marked as such
 * and carries its VASTAdTagURI as media URL. A document without an ad gives null, or, below a
 * wrapper, the wrapper marked skipped.
 */
public final class VastParser {

	private String lastResponse;

	public final String getLastResponse() {
		return lastResponse;
	}

	public final VastAd parse(String url, VastAd parentAd) throws IOException, XmlPullParserException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(60000);
		connection.setReadTimeout(60000);
		InputStream in = connection.getInputStream();
		try {
			return parse(in, parentAd);
		} finally {
			in.close();
		}
	}

	public final VastAd parse(InputStream in, VastAd parentAd) throws IOException, XmlPullParserException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		lastResponse = out.toString("UTF-8");

		XmlPullParser p = Xml.newPullParser();
		p.setInput(new StringReader(lastResponse));
		VastAd ad = null;
		ArrayList<MediaFile> mediaFiles = new ArrayList<MediaFile>();
		for (int event = p.getEventType(); event != XmlPullParser.END_DOCUMENT; event = p.next()) {
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			String name = p.getName();
			if ("Ad".equals(name)) {
				if (ad != null) {
					break;
				}
				ad = new VastAd();
				ad.setAdId(p.getAttributeValue(null, "id"));
			} else if (ad == null) {
				continue;
			} else if ("Wrapper".equals(name)) {
				ad.setWrapper(true);
			} else if ("VASTAdTagURI".equals(name)) {
				ad.setMediaUrl(p.nextText().trim());
			} else if ("AdTitle".equals(name)) {
				ad.setTitle(p.nextText().trim());
			} else if ("Description".equals(name)) {
				ad.setDescription(p.nextText().trim());
			} else if ("Impression".equals(name)) {
				ad.setImpressionUrl(p.nextText().trim());
			} else if ("Error".equals(name)) {
				ad.setErrorUrl(p.nextText().trim());
			} else if ("Duration".equals(name)) {
				ad.setDuration(toSeconds(p.nextText().trim()));
			} else if ("ClickThrough".equals(name)) {
				ad.setClickThrough(p.nextText().trim());
			} else if ("ClickTracking".equals(name)) {
				ad.setClickTracking(p.nextText().trim());
			} else if ("Tracking".equals(name)) {
				String trackingEvent = p.getAttributeValue(null, "event");
				String trackingUrl = p.nextText().trim();
				if ("close".equals(trackingEvent) || "closeLinear".equals(trackingEvent)) {
					ad.setCloseUrl(trackingUrl);
				} else if ("skip".equals(trackingEvent)) {
					ad.setSkipUrl(trackingUrl);
				}
			} else if ("MediaFile".equals(name)) {
				String type = p.getAttributeValue(null, "type");
				float width = toFloat(p.getAttributeValue(null, "width"));
				float height = toFloat(p.getAttributeValue(null, "height"));
				mediaFiles.add(new MediaFile(p.nextText().trim(), type, width, height));
			}
		}
		if (ad == null) {
			if (parentAd != null) {
				parentAd.markSkipped(true);
			}
			return parentAd;
		}
		if (!ad.isWrapper() && !mediaFiles.isEmpty()) {
			MediaFile selected = mediaFiles.get(0);
			for (MediaFile file : mediaFiles) {
				if (file.getType() != null && file.getType().contains("mp4")) {
					selected = file;
					break;
				}
			}
			ad.setMediaFiles(mediaFiles);
			ad.setMediaUrl(selected.getUrl());
			ad.setWidth(selected.getWidth());
			ad.setHeight(selected.getHeight());
		}
		return ad;
	}

	/** "HH:MM:SS" or "HH:MM:SS.mmm" in seconds; 0 when unreadable. */
	private static double toSeconds(String duration) {
		try {
			String[] parts = duration.split(":");
			return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Double.parseDouble(parts[2]);
		} catch (Exception e) {
			return 0;
		}
	}

	private static float toFloat(String value) {
		try {
			return Float.parseFloat(value);
		} catch (Exception e) {
			return 0;
		}
	}
}
