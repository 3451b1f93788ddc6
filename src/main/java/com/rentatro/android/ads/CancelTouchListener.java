/*
 * Touch handler for SharePopup's Cancel button: a press greys the label, and a release restores
 * its blue and hides the popup when the finger is still over the button. Any exception during
 * handling is caught, so the touch is still consumed.
 */
package com.rentatro.android.ads;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentatro.android.util.L;

final class CancelTouchListener implements View.OnTouchListener
{
	private SharePopup popup;
	private TextView cancelLabel;
	private LinearLayout cancelButton;
	
	CancelTouchListener(SharePopup paramSharePopup, TextView paramTextView, LinearLayout paramLinearLayout)
	{
		this.popup = paramSharePopup;
		this.cancelLabel = paramTextView;
		this.cancelButton = paramLinearLayout;
	}
	
	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		try
		{
			// Action 0 is ACTION_DOWN and 1 is ACTION_UP; moves and cancels change nothing.
			switch (paramMotionEvent.getAction())
			{
			default:
				break;
			case 0:
				if (this.cancelLabel != null)
					this.cancelLabel.setTextColor(Color.GRAY);
				break;
			case 1:
				// Restores the label's normal blue, the same rgb(0, 122, 255) SharePopup gives it
				// when building the button.
				if (this.cancelLabel != null)
					this.cancelLabel.setTextColor(Color.rgb(0, 122, 255));
				// getLocalVisibleRect gives the button's visible area in its own coordinates, the
				// same frame as getX and getY, so a release dragged off the button does not hide
				// the popup.
				Rect localRect = new Rect();
				paramView.getLocalVisibleRect(localRect);
				if ((paramMotionEvent.getX() >= localRect.left) && (paramMotionEvent.getX() <= localRect.right) && (paramMotionEvent.getY() >= localRect.top) && (paramMotionEvent.getY() <= localRect.bottom))
				{
					// the popup never receives a click listener for the cancel button
					View.OnClickListener localOnClickListener = null;
					if (localOnClickListener != null)
						localOnClickListener.onClick(this.cancelButton);
					// hide animates the popup out and the window is dismissed when its slide ends.
					this.popup.hide();
				}
				else
				{
					// A release outside the visible area only joins x, left, right, top, bottom
					// and y into one comma-separated string for L.d.
					String str = paramMotionEvent.getX() + "," + localRect.left + "," + localRect.right + "," + localRect.top + "," + localRect.bottom + "," + paramMotionEvent.getY();
					L.d("AdsMOGO SDK", str);
				}
				break;
			}
		}
		catch (Exception localException)
		{
			L.i("AdsMOGO SDK", "sharePopup e:" + localException.getMessage());
		}
		// Returning true for every action, even after an exception, keeps the rest of the gesture
		// coming here, which is how the ACTION_UP after a press is seen.
		return true;
	}
}
