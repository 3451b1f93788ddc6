package com.rentatro.android.controller.service;

import com.rentatro.android.util.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class FileDownloadThread extends Thread {
	private URL url = null;
	private File file = null;
	private volatile boolean finished = false;
	private volatile int downloadedBytes = 0;
	private volatile boolean failed = false;

	public FileDownloadThread(URL paramURL, File paramFile) {
		this.url = paramURL;
		this.file = paramFile;
	}

	public final void setDownloadedBytes(int paramInt) {
		this.downloadedBytes = paramInt;
	}

	public final boolean isFinished() {
		return this.finished;
	}

	public final int getDownloadedBytes() {
		return this.downloadedBytes;
	}

	public final boolean isFailed() {
		return this.failed;
	}

	public final void run() {
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) this.url.openConnection();
			// resume from the bytes already written
			if (this.downloadedBytes != 0)
				connection.setRequestProperty("RANGE", "bytes="
						+ this.downloadedBytes + "-");
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.setRequestProperty("User-Agent", "PacificHttpClient");
			inputStream = connection.getInputStream();
			boolean append = this.downloadedBytes == 0
					|| connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
			if (!append)
				this.downloadedBytes = 0;
			outputStream = new FileOutputStream(this.file, append);
			byte[] arrayOfByte = new byte[10240];
			int len = 0;
			this.failed = false;
			while ((len = inputStream.read(arrayOfByte)) > 0 ) {
				outputStream.write(arrayOfByte, 0, len);
				this.downloadedBytes = (len + this.downloadedBytes);
			}
			this.finished = true;
		} catch (Exception localException) {
			localException.printStackTrace();
			L.w("AdsMOGO SDK", "FileDownLoadThread error ", localException);
			this.failed = true;
		} finally {
			connection.disconnect();
			try {
				inputStream.close();
				outputStream.close();
			} catch (Exception localException) {
			}
		}
		super.run();
	}
}
