/*
 * Calls adapter.requestAd with the ration's key when run, so that an ad request can be posted to a
 * Handler or another thread.
 */
package com.rentatro.android.adp.s2s;

import com.rentatro.android.model.obj.Ration;

final class RationKeyReportTask implements Runnable{
	private FXrXaXcXtXaXlAdapter adapter;
	private Ration ration;
	public RationKeyReportTask(FXrXaXcXtXaXlAdapter FXrXaXcXtXaXlAdapter, Ration ration){
		this.adapter = FXrXaXcXtXaXlAdapter;
		this.ration = ration;
	}
	@Override
	public final void run() {
		adapter.requestAd(ration.key);
	}
}
