/*
 * Click handler that asks the VideoPlayer singleton to close for this activity. It finishes the
 * activity when close returns true and otherwise shows a short toast.
 */
package com.rentatro.android.video;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

final class ReplayClickListener implements View.OnClickListener {
	private Activity activity;
	ReplayClickListener(VideoPanel panel, Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if(VideoPlayer.getInstance().close(activity)){
			activity.finish();
		}else{
			Toast.makeText(activity, "视频未加载成功!", Toast.LENGTH_SHORT).show();
		}
	}

}
