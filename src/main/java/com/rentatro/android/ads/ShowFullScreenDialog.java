package com.rentatro.android.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentatro.android.adapter.AndroidAdapter;
import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.util.L;

import java.io.InputStream;

/**
 * Shows an interstitial's view full screen in a FullScreenDialogWindow, over a dim mask, with a
 * close button and, when a close time is set, a countdown that closes it. Closing cancels the
 * dialog, and DialogCancelListener reports the close to the adapter.
 */
public class ShowFullScreenDialog {
	Context context;
	private Activity activity;
	AndroidAdapter fullViewListener;
	private FullScreenDialogWindow dialog;
	private boolean showCloseButton = true;
	private boolean showMask = true;
	int backKeyCount = 0;
	TextView countdownTextView;
	boolean isCountingDown = false;
	Handler handler = new Handler();
	int countdownMillis = 0;
	int elapsedSeconds = 0;
	int countdownCycleTimes = 0;
	int currentOrientation;
	OrientationEventListener orientationListener;
	boolean isHorizontalOrientation;
	boolean doNotChangeOrientation;
	View contentData;
	int contentWidth;
	int contentHeight;
	boolean contentScale;
	private int offsetX;
	private int offsetY;

	public ShowFullScreenDialog(Activity activity) {
		this(activity, true, 0, 1, true);
	}

	/**
	 * @param closeMillis the time after which the dialog closes itself; 0 keeps it open
	 * @param interval the config's ib; the dialog itself does not use it
	 */
	public ShowFullScreenDialog(Activity activity, boolean showCloseButton, int closeMillis, int interval, boolean showMask) {
		this.activity = activity;
		this.context = activity;
		this.showCloseButton = showCloseButton;
		this.countdownMillis = closeMillis;
		this.showMask = showMask;
	}

	public void setAndroidAdapter(AndroidAdapter adapter) {
		this.fullViewListener = adapter;
	}

	public void showFullAdDialog(View view, boolean doNotChangeOrientation, int width, int height) {
		showFullAdDialog(view, doNotChangeOrientation, width, height, false);
	}

	/** With scale set, a view larger than the screen is shrunk to fit, keeping its shape. */
	public void showFullAdDialog(View view, boolean doNotChangeOrientation, int width, int height, boolean scale) {
		show(view, doNotChangeOrientation, width, height, scale, 0, 0);
	}

	/** A view larger than the screen, shifted by the offsets so that its middle shows. */
	public void showFullAdDialog(View view, boolean doNotChangeOrientation, int width, int height, int offsetX, int offsetY) {
		show(view, doNotChangeOrientation, width, height, false, offsetX, offsetY);
	}

	private void show(View view, boolean doNotChangeOrientation, int width, int height, boolean scale, int offsetX, int offsetY) {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		this.contentData = view;
		this.doNotChangeOrientation = doNotChangeOrientation;
		this.contentWidth = width;
		this.contentHeight = height;
		this.contentScale = scale;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.isHorizontalOrientation = context.getResources().getConfiguration().orientation == 2;
		dialog = new FullScreenDialogWindow(this, activity, 0);
		dialog.show();
	}

	/** Called once the dialog window is created. */
	final void bindDialog() {
		backKeyCount = 0;
		dialog.setOnKeyListener(new BackKeyListener(this));
		dialog.setOnCancelListener(new DialogCancelListener(this));
		orientationListener = new OrientationChangeListener(this, context);
		orientationListener.enable();
		dialogLayout(contentData, doNotChangeOrientation, contentWidth, contentHeight, contentScale);
		dispalyFullScreenMode(true);
	}

	final void dialogLayout(View view, boolean doNotChangeOrientation, int width, int height, boolean scale) {
		if (dialog == null || view == null) {
			return;
		}
		RelativeLayout root = new RelativeLayout(context);
		root.setBackgroundColor(showMask ? Color.argb(160, 0, 0, 0) : Color.TRANSPARENT);
		if (scale) {
			int[] screen = AndroidScreenCalc.getWidthAndHeight(activity);
			if (screen != null && screen.length > 1 && width > 0 && height > 0) {
				double ratio = Math.min((double) screen[0] / width, (double) screen[1] / height);
				if (ratio < 1) {
					width = (int) (width * ratio);
					height = (int) (height * ratio);
				}
			}
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(width, height);
		contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentParams.setMargins(-offsetX, -offsetY, -offsetX, -offsetY);
		view.setVisibility(View.VISIBLE);
		root.addView(view, contentParams);

		if (showCloseButton) {
			ImageView close = new ImageView(context);
			try {
				InputStream in = getClass().getResourceAsStream("/com/rentatro/android/assets/mg_fullad_close.png");
				if (in == null) in = AndroidUtilTool.openAssetStream(context, "mg_fullad_close.png");
				close.setImageDrawable(new BitmapDrawable(context.getResources(), in));
				in.close();
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "fullscreen close image error", e);
			}
			int size = (int) (32 * AndroidScreenCalc.getDensity(activity));
			RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(size, size);
			closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			close.setOnClickListener(new CloseButtonClickListener(this, view));
			root.addView(close, closeParams);
		}
		if (countdownMillis > 0) {
			countdownTextView = new TextView(context);
			countdownTextView.setTextColor(Color.WHITE);
			countdownTextView.setBackgroundColor(Color.argb(120, 0, 0, 0));
			RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			root.addView(countdownTextView, textParams);
		}
		dialog.setContentView(root);
	}

	final void dispalyFullScreenMode(boolean fullScreen) {
		if (dialog == null || dialog.getWindow() == null) {
			return;
		}
		if (fullScreen) {
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	final void countdown(boolean start) {
		isCountingDown = start;
	}

	/** Starts the countdown to the automatic close. */
	public void startThread() {
		if (countdownMillis <= 0 || isCountingDown) {
			return;
		}
		elapsedSeconds = 0;
		countdown(true);
		new CountdownThread(this).start();
	}

	public void closeDialog() {
		if (dialog != null) {
			dialog.cancel();
		}
	}
}
