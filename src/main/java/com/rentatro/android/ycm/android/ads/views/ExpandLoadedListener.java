/*
 * Completes an expand after the expanded web view loads. It checks that the handler's context is
 * an Activity that is not finishing, marks the expanded view's MRAID state as expanded and fires
 * the state change, then shows the view in an ExpandWebDialog and updates the orientation. A
 * context that is not an Activity, or one that is finishing, throws; the catch prints the trace
 * and no dialog appears.
 */
package com.rentatro.android.ycm.android.ads.views;

import android.app.Activity;

import com.rentatro.android.ycm.android.ads.conListener.AdWebViewLoadedListener;
import com.rentatro.android.ycm.android.ads.util.EnumUtil;
import com.rentatro.android.ycm.android.ads.util.LogUtil;

final class ExpandLoadedListener implements AdWebViewLoadedListener {

	private ExpandCreativeRunnable expandTask;
	
	ExpandLoadedListener(ExpandCreativeRunnable expandTask){
		this.expandTask = expandTask;
	}

	@Override
	public void onWebViewLoadFinished() {
		try {
			if (expandTask.expandParams.handler.mContext instanceof Activity) {
				if(((Activity)expandTask.expandParams.handler.mContext).isFinishing()){
				    LogUtil.addErrorLog("mcontext instanceof Activity is finishing");
					throw new Exception(
							"mcontext instanceof Activity is finishing");
				}
			} else {
				LogUtil.addErrorLog("context must instanceof Activity");
				throw new Exception("context must instanceof Activity");
			}

			expandTask.expandParams.handler.expandedAdView
					.getMraidInterface().setState(EnumUtil.STATES.expanded);
			expandTask.expandParams.handler.expandedAdView.getMraidInterface()
					.fireStateChangeEvent(EnumUtil.STATES.expanded);
			// A dialog that is already showing is reused and only receives the new options;
			// otherwise a new dialog is built around the expanded view, given the options and
			// shown.
			if (expandTask.expandParams.handler.exPandDialog != null
					&& expandTask.expandParams.handler.exPandDialog.isShowing()) {
				expandTask.expandParams.handler.exPandDialog
						.setDialogOptions(expandTask.expandParams.dialogOptions);
			} else {
			    expandTask.expandParams.handler.exPandDialog = new ExpandWebDialog(
			    		expandTask.expandParams.handler.mContext, expandTask.expandParams.handler.expandedAdView,
					        expandTask.expandParams.dialogOptions);
			    expandTask.expandParams.handler.exPandDialog
						.setDialogOptions(expandTask.expandParams.dialogOptions);
			    expandTask.expandParams.handler.exPandDialog.show();
			}
			// updateOrientation runs after the dialog has been shown or updated.
			expandTask.expandParams.handler.updateOrientation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
