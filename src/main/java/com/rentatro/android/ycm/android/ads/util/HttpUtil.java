package com.rentatro.android.ycm.android.ads.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET for the SDK's requests, tracks and downloads.
 */
public final class HttpUtil {
	private static final int TIMEOUT = 20000;

	private HttpUtil() {
	}

	/** The body of a 200 answer; any other status throws. The caller closes the stream. */
	public static InputStream requestGet(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		int status = conn.getResponseCode();
		if (status != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new IOException("HTTP " + status + " for " + url);
		}
		return conn.getInputStream();
	}
}
