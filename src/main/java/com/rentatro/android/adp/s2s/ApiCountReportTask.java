package com.rentatro.android.adp.s2s;

import com.rentatro.android.controller.AndroidNetWorkHelper;
import com.rentatro.android.util.L;

/**
 * Reports one event of APIAdapter (type "1" shown, "2" clicked) for the ad's session.
 */
final class ApiCountReportTask implements Runnable {
	private APIAdapter adapter;
	private String type;
	private String sessionId;

	ApiCountReportTask(APIAdapter adapter, String type, String sessionId, String id) {
		this.adapter = adapter;
		this.type = type;
		this.sessionId = sessionId == null ? id : sessionId;
	}

	@Override
	public final void run() {
		String url = String.format(APIAdapter.eventUrlTemplate, type, adapter.getRation().key, sessionId);
		L.d("MediationKit", "API event " + type + ":" + new AndroidNetWorkHelper().getStatusCodeByGetType(url));
	}
}
