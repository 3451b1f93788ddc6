package com.rentatro.android.adp.s2s;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.rentatro.android.util.AndroidScreenCalc;

/**
 * A house banner with a click area ("cc": left,top,right,bottom margins in dp): a tap inside the area
 * opens the ad, a tap outside shows the second-click button.
 */
final class CcTouchListener implements View.OnTouchListener {

	private PublicCustomAdapter adapter;

	CcTouchListener(PublicCustomAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return true;
		}
		int[] margins = {32, 10, 32, 10};
		String[] cc = TextUtils.isEmpty(adapter.customAd.cc) ? new String[0] : adapter.customAd.cc.split(",");
		for (int i = 0; cc.length > 3 && i < 4; i++) {
			margins[i] = Integer.parseInt(cc[i].trim());
		}
		int x = (int) event.getX(), y = (int) event.getY();
		boolean inside = x >= AndroidScreenCalc.convertToScreenPixels(margins[0], adapter.density)
				&& x <= view.getWidth() - AndroidScreenCalc.convertToScreenPixels(margins[2], adapter.density)
				&& y >= AndroidScreenCalc.convertToScreenPixels(margins[1], adapter.density)
				&& y <= view.getHeight() - AndroidScreenCalc.convertToScreenPixels(margins[3], adapter.density);
		if (inside && (adapter.popupLayout == null || adapter.popupLayout.getVisibility() != View.VISIBLE)) {
			adapter.getRation().cc = x + "," + y + "&";
			adapter.onAdClick();
		} else {
			PublicCustomAdapter.showClickPopup(adapter, x, y);
		}
		return true;
	}
}
