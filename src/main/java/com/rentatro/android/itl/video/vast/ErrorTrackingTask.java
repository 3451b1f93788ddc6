package com.rentatro.android.itl.video.vast;

import android.os.AsyncTask;

import com.rentatro.android.controller.AndroidNetWorkHelper;

/**
 * Sends one GET to a tracking URL off the main thread and reports a 2xx answer as success.
 */
final class ErrorTrackingTask extends AsyncTask<Integer, Void, Boolean> {

	private String url;
	private TrackingCallback callback;

	ErrorTrackingTask(String url) {
		this.url = url;
	}

	final void setCallback(TrackingCallback callback) {
		this.callback = callback;
	}

	@Override
	protected final Boolean doInBackground(Integer... params) {
		try {
			int code = new AndroidNetWorkHelper().getStatusCodeByGetType(url);
			return code >= 200 && code < 300;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected final void onPostExecute(Boolean success) {
		if (callback == null) {
			return;
		}
		if (success) {
			callback.onSuccess();
		} else {
			callback.onFailure();
		}
	}
}
