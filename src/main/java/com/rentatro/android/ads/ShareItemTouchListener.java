package com.rentatro.android.ads;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.rentatro.android.util.L;

/**
 * A share target's icon: dimmed while pressed; released inside it shares the popup's page (its
 * title holds the URL) through the target (1 browser, 2 messaging, 3 email) and hides the popup.
 */
final class ShareItemTouchListener implements View.OnTouchListener {
	private SharePopup popup;
	private Drawable icon;

	ShareItemTouchListener(SharePopup popup, Drawable icon) {
		this.popup = popup;
		this.icon = icon;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			icon.setAlpha(128);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			icon.setAlpha(255);
			Rect rect = new Rect();
			view.getLocalVisibleRect(rect);
			if (rect.contains((int) event.getX(), (int) event.getY())) {
				share(view.getId());
				popup.hide();
			}
		}
		return true;
	}

	private void share(int target) {
		String url = popup.title == null ? "" : popup.title;
		Intent intent;
		if (target == 1) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.setPackage("com.android.browser");
		} else if (target == 2) {
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			intent.putExtra("sms_body", url);
			intent.setPackage("com.android.mms");
		} else {
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("message/rfc822");
			intent.putExtra(Intent.EXTRA_TEXT, url);
			intent.setPackage("com.android.email");
		}
		try {
			popup.activity.startActivity(intent);
		} catch (Exception e) {
			L.i("AdsMOGO SDK", "sharePopup e:" + e.getMessage());
		}
	}
}
