package com.rentatro.android.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.AndroidUtilTool;
import com.rentatro.android.util.AsyncDrawableLoader;
import com.rentatro.android.util.GetUserInfo;

import java.util.List;

/**
 * Download prompt for an app ad: icon, name, description and screenshots, with Cancel and
 * Download. Download (or a tap on the icon or a screenshot) reports onConfirm and starts the
 * download through UpdateService; Cancel, the corner close or a tap beside the panel reports
 * onCancel. Either way the listener gets onDismiss.
 */
public class ShowInfoDialog extends Dialog {
	private static final int ID_ICON = 1;
	private static final int ID_IMAGE = 100;

	InfoDialogListener infoDialogListener;
	private Activity activity;
	private String name;
	private String link;
	private int promptInstall;
	private String pkg;
	private String iurl;
	private String rurl;
	private String durl;
	private List<String> js;

	public ShowInfoDialog(Activity activity, String icon, String name, String desc, List<String> images, String link,
			int promptInstall, String pkg, String iurl, String rurl, String durl, boolean horizontal, int pngSize,
			InfoDialogListener listener, List<String> js) {
		super(activity, android.R.style.Theme_Translucent_NoTitleBar);
		this.activity = activity;
		this.name = name;
		this.link = link;
		this.promptInstall = promptInstall;
		this.pkg = pkg;
		this.iurl = iurl;
		this.rurl = rurl;
		this.durl = durl;
		this.js = js;
		this.infoDialogListener = listener;
		setContentView(buildContent(icon, name, desc, images, horizontal));
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (infoDialogListener != null) {
					infoDialogListener.onDismiss();
				}
			}
		});
		AsyncDrawableLoader loader = new AsyncDrawableLoader();
		load(loader, icon, ID_ICON);
		for (int i = 0; images != null && i < images.size(); i++) {
			load(loader, images.get(i), ID_IMAGE + i);
		}
	}

	private void load(AsyncDrawableLoader loader, String url, int id) {
		if (url == null || url.length() == 0) {
			return;
		}
		DrawableLoadCallback callback = new DrawableLoadCallback(this, id);
		android.graphics.drawable.Drawable cached = loader.loadDrawable(url, callback);
		if (cached != null) {
			callback.onDrawableLoaded(cached);
		}
	}

	private View buildContent(String icon, String name, String desc, List<String> images, boolean horizontal) {
		double density = AndroidScreenCalc.getDensity(activity);
		int pad = AndroidScreenCalc.convertToScreenPixels(10, density);
		boolean zh = "zh".equalsIgnoreCase(GetUserInfo.getLanguage());

		RelativeLayout mask = new RelativeLayout(activity);
		mask.setBackgroundColor(Color.argb(160, 10, 10, 10));
		mask.setClickable(true);
		mask.setOnTouchListener(new InfoDialogHideTouchListenerSecond(this));

		LinearLayout panel = new LinearLayout(activity);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		panel.setPadding(pad, pad, pad, pad);
		panel.setClickable(true);

		RelativeLayout header = new RelativeLayout(activity);
		ImageView iconView = new ImageView(activity);
		iconView.setId(ID_ICON);
		iconView.setBackgroundColor(Color.LTGRAY);
		iconView.setClickable(true);
		iconView.setOnTouchListener(new InfoDialogConfirmTouchListenerAlt(this));
		int iconSize = AndroidScreenCalc.convertToScreenPixels(48, density);
		header.addView(iconView, new RelativeLayout.LayoutParams(iconSize, iconSize));
		TextView nameView = new TextView(activity);
		nameView.setText(name);
		nameView.setTextColor(Color.BLACK);
		nameView.setTextSize(18);
		nameView.setPadding(pad, 0, pad, 0);
		RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		nameParams.addRule(RelativeLayout.RIGHT_OF, ID_ICON);
		nameParams.addRule(RelativeLayout.CENTER_VERTICAL);
		header.addView(nameView, nameParams);
		TextView closeView = new TextView(activity);
		closeView.setText("×");
		closeView.setTextColor(Color.DKGRAY);
		closeView.setTextSize(22);
		closeView.setClickable(true);
		closeView.setOnTouchListener(new InfoDialogHideTouchListenerAlt(this));
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		header.addView(closeView, closeParams);
		panel.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		TextView descView = new TextView(activity);
		descView.setText(desc);
		descView.setTextColor(Color.DKGRAY);
		descView.setPadding(0, pad, 0, pad);
		panel.addView(descView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		if (images != null && images.size() > 0) {
			HorizontalScrollView scroll = new HorizontalScrollView(activity);
			LinearLayout strip = new LinearLayout(activity);
			int h = AndroidScreenCalc.convertToScreenPixels(horizontal ? 120 : 180, density);
			for (int i = 0; i < images.size(); i++) {
				ImageView image = new ImageView(activity);
				image.setId(ID_IMAGE + i);
				image.setBackgroundColor(Color.LTGRAY);
				image.setAdjustViewBounds(true);
				image.setClickable(true);
				image.setOnTouchListener(new InfoDialogConfirmTouchListenerSecond(this));
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(h * 2 / 3, h);
				p.setMargins(0, 0, pad, 0);
				strip.addView(image, p);
			}
			scroll.addView(strip);
			panel.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		LinearLayout buttons = new LinearLayout(activity);
		buttons.setPadding(0, pad, 0, 0);
		TextView cancel = new TextView(activity);
		cancel.setText(zh ? "取消" : "Cancel");
		cancel.setGravity(Gravity.CENTER);
		cancel.setTextColor(Color.BLACK);
		cancel.setBackgroundColor(Color.rgb(219, 219, 219));
		cancel.setPadding(pad, pad, pad, pad);
		cancel.setClickable(true);
		cancel.setOnTouchListener(new InfoDialogHideTouchListener(this));
		TextView download = new TextView(activity);
		download.setText(zh ? "下载" : "Download");
		download.setGravity(Gravity.CENTER);
		download.setTextColor(Color.WHITE);
		download.setBackgroundColor(Color.rgb(0, 122, 255));
		download.setPadding(pad, pad, pad, pad);
		download.setClickable(true);
		download.setOnTouchListener(new InfoDialogConfirmTouchListener(this));
		LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		half.setMargins(0, 0, pad, 0);
		buttons.addView(cancel, half);
		buttons.addView(download, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		panel.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		int[] screen = AndroidScreenCalc.getWidthAndHeight(activity);
		int width = screen != null && screen.length > 1 ? Math.min(screen[0], screen[1]) * 9 / 10 : -1;
		RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(width, -2);
		panelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mask.addView(panel, panelParams);
		return mask;
	}

	/** Confirmed: starts the download, then closes. */
	public void dismissDialog() {
		AndroidUtilTool.startUpdateService(promptInstall, link, name, activity, pkg, iurl, rurl, durl, js);
		dismiss();
	}

	/** Declined: closes without downloading. */
	public void hideDialog() {
		dismiss();
	}
}
