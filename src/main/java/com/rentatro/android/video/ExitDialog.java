/*
 * Builds and shows a small dialog entirely in code: a message, a horizontal divider, and quit and
 * continue buttons side by side. show measures the screen and picks size constants from its short
 * side, then assembles nested LinearLayouts. It stores the Dialog and both buttons in
 * package-visible fields that DialogClickListener reads. The listener set with setListener runs
 * only when quit is pressed, and either button dismisses the dialog. Each call to show replaces
 * the stored dialog and buttons.
 */
package com.rentatro.android.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ExitDialog {
	private String titleText = "退出视频";
	private String messageText = "中途退出得不到奖励";
	private String quitLabel = "退出";
	private String continueLabel = "继续";
	private int screenWidth;
	private int screenHeight;
	/**
	 * show fills these sizes from the screen bucket. When the short side is below 320, they keep
	 * their defaults or the values from a previous show.
	 */
	private int dialogWidth, textSize, dividerSize,titleHeight, buttonHeight, buttonTextSize, padding;

	/**
	 * Package-visible so that DialogClickListener can reach the listener, the dialog and both
	 * buttons.
	 */
	DialogConfirmListener listener;
	Dialog dialog;
	Button quitButton;
	Button continueButton;

	/**
	 * Multiplies by display density and rounds to the nearest integer by adding 0.5 before
	 * truncating. For example, 260 at density 2.0 gives 520.
	 */
	private static int toDp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue * scale + 0.5f);
	}

	/**
	 * Builds a filled rounded-rectangle drawable from 0..255 alpha and colour channels.
	 * RoundRectShape takes eight radii as x,y pairs for top-left, top-right, bottom-right and
	 * bottom-left. "full" rounds all four corners, "left" rounds only bottom-left, and any other
	 * side rounds only bottom-right, which matches the two buttons along the dialog's bottom edge.
	 */
	static ShapeDrawable createBackground(String side, int cornerRadius, int a,
			int r, int g, int b) {
		float[] full = new float[] { cornerRadius, cornerRadius, cornerRadius,
				cornerRadius, cornerRadius, cornerRadius, cornerRadius,
				cornerRadius };
		float[] left = new float[] { 0, 0, 0, 0, 0, 0, cornerRadius,
				cornerRadius };
		float[] right = new float[] { 0, 0, 0, 0, cornerRadius, cornerRadius, 0,
				0 };

		RoundRectShape shape;
		if (side.equals("full")) {
			shape = new RoundRectShape(full, null, null);
		} else if (side.equals("left")) {
			shape = new RoundRectShape(left, null, null);
		} else {
			shape = new RoundRectShape(right, null, null);
		}

		ShapeDrawable background = new ShapeDrawable(shape);
		background.getPaint().setARGB(a, r, g, b);
		background.getPaint().setStyle(Paint.Style.FILL);

		return background;
	}

	/**
	 * Divides by density and rounds. For example, 1080 pixels at density 3.0 gives 360, the value
	 * show uses for size bucketing.
	 */
	private static int toPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue / scale + 0.5f);

	}
	
	/**
	 * Does nothing when no dialog has been shown or it is already hidden. Any exception from
	 * dismiss is printed and not rethrown.
	 */
	public final void dismiss(){
		try {
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void show(Activity activity) {
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Taps outside the dialog do not close it.
		dialog.setCanceledOnTouchOutside(false);

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = toPx(activity, dm.widthPixels);
		screenHeight = toPx(activity, dm.heightPixels);
		// The short side decides the size bucket. A 1080x1920 screen at density 3.0 gives 360, the
		// small bucket. A 1440x2560 screen at density 2.0 gives 720, the large bucket.
		int screenShort = screenHeight > screenWidth ? screenWidth
				: screenHeight;
		float density = dm.density;
		float densityDPI = dm.scaledDensity;

		// Normal settings for small screens.
		if (screenShort >= 320 && screenShort < 540) {
			dialogWidth = toDp(activity, 260);
			toDp(activity, 97);
			titleHeight = toDp(activity, 50);
			buttonHeight = toDp(activity, 47);
			dividerSize = 1;
			// Text sizes are applied later in sp units, so unlike the pixel sizes they are not
			// passed through toDp.
			textSize = 20;
			buttonTextSize = 17;
			padding = toDp(activity, 10);
		}

		// Settings for large screens.
		if (screenShort >= 540) {
			// Both buckets use the same 260-unit width. Only the heights, divider, text sizes and
			// padding grow.
			dialogWidth = toDp(activity, 260);
			toDp(activity, 155);
			titleHeight = toDp(activity, 85);
			buttonHeight = toDp(activity, 70);
			// Divider thickness is in raw pixels: 2 on large screens and 1 on small ones.
			dividerSize = 2;
			textSize = 22;
			buttonTextSize = 19;
			padding = toDp(activity, 15);
		}

		Dialog dialog = this.dialog;
		String title = titleText;
		String message = messageText;
		String cancelLabel = quitLabel;
		String confirmLabel = continueLabel;

		// Main parent layout
		LinearLayout mainLayout = new LinearLayout(activity);
		// Alpha 239 makes the rounded panel nearly opaque. The window background is cleared below,
		// so only this shape's corners are visible.
		mainLayout.setBackgroundDrawable(createBackground("full", 25, 239, 238,
				238, 238));
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		mainLayout.setLayoutParams(mainLayoutParams);

		// Message layout
		LinearLayout titleLayout = new LinearLayout(activity);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleLayout.setLayoutParams(titleLayoutParams);
		mainLayout.addView(titleLayout);

		// The message fills the top row at titleHeight tall, wrapping across lines within 12 ems,
		// with padding on both sides.
		TextView textView = new TextView(activity);
		textView.setText(message.trim());
		textView.setTextColor(Color.parseColor("#4a4a4a"));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		textView.setLineSpacing(3, 1); // insertSpace, multiplier
		textView.setEms(12);
		textView.setSingleLine(false);
		textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams textViewLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, titleHeight);
		textViewLayout.setMargins(padding, 0, padding, 0);
		textView.setLayoutParams(textViewLayout);
		titleLayout.addView(textView);

		// Divider line
		TextView divider = new TextView(activity);
		divider.setBackgroundColor(Color.parseColor("#cbcbcb"));
		LinearLayout.LayoutParams dividerLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, dividerSize);
		divider.setLayoutParams(dividerLayout);
		mainLayout.addView(divider);

		// Button Layout for Cancel and Confirm Labels.
		LinearLayout buttonLayout = new LinearLayout(activity);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, buttonHeight);
		buttonLayout.setLayoutParams(buttonLayoutParams);
		mainLayout.addView(buttonLayout);

		// Quit button with a fully transparent background.
		quitButton = new Button(activity);
		// Ids 1 and 2 are how DialogClickListener tells the buttons apart. Changing either one
		// changes which branch its onClick and onTouch take.
		quitButton.setId(1);
		quitButton.setText(cancelLabel);
		quitButton.setTextColor(Color.parseColor("#007aff"));
		quitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
		quitButton.setGravity(Gravity.CENTER);
		quitButton.setBackgroundDrawable(createBackground("left", 25, 0, 238,
				238, 238));
		// Giving both buttons weight 1 splits the row's remaining width equally on either side of
		// the divider.
		LinearLayout.LayoutParams cancelLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1);

		quitButton.setLayoutParams(cancelLayoutParams);
		buttonLayout.addView(quitButton);
		quitButton.setOnClickListener(new DialogClickListener(this));
		quitButton.setOnTouchListener(new DialogClickListener(this));

		// Vertical Divider line
		TextView buttonDivider = new TextView(activity);
		buttonDivider.setBackgroundColor(Color.parseColor("#b2b2b2"));
		LinearLayout.LayoutParams buttonDividerLayout = new LinearLayout.LayoutParams(
				dividerSize, LinearLayout.LayoutParams.FILL_PARENT);
		buttonDivider.setLayoutParams(buttonDividerLayout);
		buttonLayout.addView(buttonDivider);

		// Continue button.
		continueButton = new Button(activity);
		continueButton.setId(2);
		continueButton.setText(confirmLabel);
		continueButton.setTextColor(Color.parseColor("#007aff"));
		continueButton.setGravity(Gravity.CENTER);
		continueButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
		continueButton.setBackgroundDrawable(createBackground("right", 25, 0,
				238, 238, 238));
		LinearLayout.LayoutParams confirmLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1);
		continueButton.setLayoutParams(confirmLayoutParams);
		continueButton.setOnClickListener(new DialogClickListener(this));
		continueButton.setOnTouchListener(new DialogClickListener(this));
		buttonLayout.addView(continueButton);

		// Assign the main layout to the dialog and set the dialog width.
		dialog.setContentView(mainLayout);
		
		// Sets the window width to dialogWidth pixels and removes the dim behind the dialog. It
		// also clears the window's own background so the rounded layout defines the visible shape.
		Window window = this.dialog.getWindow();  
        WindowManager.LayoutParams lp = window.getAttributes();  
        lp.width = dialogWidth;  
         lp.dimAmount=0.0f; //去背景遮盖  
        window.setBackgroundDrawableResource(android.R.color.transparent);  
        window.setAttributes(lp);   
		dialog.show();
	}

	/**
	 * The listener is read at click time, so it may be set before or after show.
	 */
	public final void setListener(DialogConfirmListener listener) {
		this.listener = listener;
	}
}
