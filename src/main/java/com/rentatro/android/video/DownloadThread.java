/*
 * Downloads a video URL on a background thread into a file on external storage named by the URL's
 * MD5, then reports the result to the downloader's callback. Progress goes into the downloader's
 * progress field and is shown by posting ProgressUpdater to its main-thread handler. The close
 * dialog stops the transfer through cancel(), and the thread dismisses that dialog when the
 * download completes or fails.
 */
package com.rentatro.android.video;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadThread extends Thread {
	final VideoDownloader downloader;
	private File cacheDir;
	private String url="";
	private File videoFile;
	private Context context=null;
	/**
	 * Set by cancel() from the UI thread and polled by run(); volatile so the loop sees the
	 * change.
	 */
	private volatile boolean cancel=false;
	
	public DownloadThread(VideoDownloader downloader,String m_url,Context parent) {
		this.downloader = downloader;
		url=m_url;
		context=parent;
	}
	
	public final void cancel() {
		cancel = true;
	}
	
	public final void run() {
		if (cancel) return;
		try {
			//创建SD卡缓存目录
			if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				downloader.callback.onError();
				Toast.makeText(context, "SD卡未加载,视频下载失败", Toast.LENGTH_SHORT).show();
				return;
			}
			cacheDir = new File(Environment.getExternalStorageDirectory() + "/MOGO_VIDEO");
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			// The same URL always maps to the same file name, so an earlier copy is removed and
			// written again.
			videoFile = new File(Environment.getExternalStorageDirectory() + "/MOGO_VIDEO/" + VideoDownloader.md5(url));
			downloader.filePath = videoFile.getAbsolutePath();
			if(videoFile.exists()) {
				videoFile.delete();
			} else {
				videoFile.createNewFile();
			}
			URL ourl = new URL(url);	//初始化URL 
			HttpURLConnection is = (HttpURLConnection)ourl.openConnection();
			is.setConnectTimeout(30000);
			is.setReadTimeout(30000);
			is.setDoInput(true);
			is.connect();
			int total = is.getContentLength();
			InputStream isx=is.getInputStream();

			OutputStream os = new FileOutputStream(videoFile);
			downloader.progress = 0;
			byte buffer[]=new byte[10240]; 	//创建数据块
			int count = 0;
			int offset = 0;		//循环读取
			while((count = isx.read(buffer)) > 0) {
				// Checked after each read, so a cancelled download leaves a partial file and skips
				// both completion paths.
				if (cancel) break;
				os.write(buffer, 0, count);
				offset += count;
				// Percent of Content-Length, e.g. 5120 of 10240 bytes gives 50. Without Content-Length
				// (total -1) it stays 0.
				if (total > 0) {
					// The 100L makes the product a long; as an int, 30,000,000 bytes times 100
					// would overflow past 2,147,483,647.
					downloader.progress = (int) ((offset * 100L)/total);
				}
				// With Content-Length, completion is reported when the bytes read equal it. Setting
				// cancel then ends the loop.
				if (offset == total) {
					downloader.callback.onComplete(downloader.filePath);
					if (downloader.dialog != null) {
						downloader.dialog.dismiss();
					}
					cancel = true;
				} else {
					// loadingText is a view, so the update is posted to the main-thread handler
					// rather than made here.
					downloader.handler.post(new ProgressUpdater(this));
				}
			}
			os.flush();		//刷新缓冲区
			isx.close();		//关闭流
			os.close();
			is.disconnect();	//断开连接
			// Without Content-Length, the end of the stream completes the download unless cancelled.
			if (total < 0 && !cancel) {
				downloader.callback.onComplete(downloader.filePath);
				if (downloader.dialog != null) {
					downloader.dialog.dismiss();
				}
			}
		} catch(Exception e) {
			downloader.callback.onError();
			if (downloader.dialog != null) {
				downloader.dialog.dismiss();
			}
			e.printStackTrace();
		}
    }
}
