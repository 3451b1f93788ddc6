/*
 * Saves a picture named by a JSON "url" parameter to MediaStore on a background thread and reports
 * the outcome through the bridge's handler. run URL-decodes the value, fetches a stream through
 * the bridge, converts it to a bitmap and inserts it with a timestamped title. Each path sends
 * message 1009 with a storePicture flag. Exceptions also send 1010 with the error text and action,
 * and are logged.
 */
package com.rentatro.android.ycm.android.ads.listener;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;

import com.rentatro.android.ycm.android.ads.util.LogUtil;
import com.rentatro.android.ycm.android.ads.util.Utils;

import java.io.File;
import java.io.InputStream;
import java.net.URLDecoder;

import org.json.JSONObject;

final class StorePictureThread extends Thread {
	private JavascriptInterface bridge;
	private String jsonParams;

	StorePictureThread(JavascriptInterface bridge, String jsonParams) {
		this.bridge = bridge;
		this.jsonParams = jsonParams;
	}

	@Override
	public final void run()
	{
		boolean ret = false;
		try	{
			final JSONObject jsonObject = new JSONObject(this.jsonParams);
			String url = JavascriptInterface.getJsonValue(jsonObject, "url");
			url = URLDecoder.decode(url, "utf-8");

			InputStream is = this.bridge.getPicture(url);
			// A null stream leaves ret false, so failure is reported without the 1010 error
			// message.
			if(is != null)
			{
				Bitmap pic = Utils.convertStreamToBitmap(is);
				long tsLong = System.currentTimeMillis();
				String uri = MediaStore.Images.Media.insertImage(
						this.bridge.context.getContentResolver(),
						pic, "picture-" + tsLong + ".jpg", "");
				// insertImage returns null on failure; that case throws so the catch block reports
				// and logs it.
				if(uri != null)
				{
					// Ask the media scanner to pick up the stored picture
					String path = getPathFromUri(uri);
					// Without a file path the scan broadcast is skipped, but the store still
					// counts as success.
					if(path != null)
					{
						Intent scanIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						scanIntent.setData(Uri.fromFile(new File(path)));
						this.bridge.context.sendBroadcast(scanIntent);
					}
					ret = true;
				}
				else
					throw new Exception("storePicture error");
			}
			if(ret)
			{
				Message msg = bridge.mHandler.obtainMessage(1009);
				Bundle b = new Bundle();
				b.putBoolean("storePicture", true);
				msg.setData(b);
				bridge.mHandler.sendMessage(msg);
			}
			else
			{
				Message msg = bridge.mHandler.obtainMessage(1009);
				Bundle b = new Bundle();
				b.putBoolean("storePicture", false);
				msg.setData(b);
				bridge.mHandler.sendMessage(msg);
			}
		}
		catch(Exception ex)
		{
			// The false result is sent before the error details, so the handler receives 1009 and
			// then 1010.
			Message msg = this.bridge.mHandler
					.obtainMessage(1009);
			Bundle b = new Bundle();
			b.putBoolean("storePicture", false);
			msg.setData(b);
			this.bridge.mHandler.sendMessage(msg);
			final String message = "Exception storePicture event javascript: "
					+ ex.getMessage();
			final Message errorMsg = this.bridge.mHandler
					.obtainMessage(1010);
			Bundle errorBundle = new Bundle();
			errorBundle.putString("error.Message", message);
			errorBundle.putString("error.Action", "storePicture");
			errorMsg.setData(errorBundle);
			this.bridge.mHandler.sendMessage(errorMsg);
			LogUtil.addErrorLog(message);
		}
	}

	private String getPathFromUri(String uri) {
		Cursor cursor = null;
		try {
			cursor = this.bridge.context.getContentResolver().query(Uri.parse(uri),
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			// Takes the DATA column of the first row. A missing cursor or an empty result gives
			// null, and finally closes any cursor that was opened.
			return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
		} catch (Exception e) {
			// The picture is stored; only the scan request is left out.
			return null;
		} finally {
			if(cursor != null)
				cursor.close();
		}
	}
}
