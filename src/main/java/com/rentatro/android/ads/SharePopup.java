/*
 * Full-screen share sheet built in code: a dimmed backdrop under a panel of icons for whichever of
 * the stock browser, messaging and email apps are installed, with a Cancel button at the bottom.
 * showAt slides and fades the panel in while SharePopupShowListener fades the backdrop in; hide
 * fades the backdrop and slides the panel out, and SharePopupDismissListener dismisses the window
 * when the slide ends. Missing apps are skipped, and if none is found a localised message fills
 * the row.
 */
package com.rentatro.android.ads;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentatro.android.util.AndroidScreenCalc;
import com.rentatro.android.util.GetUserInfo;
import com.rentatro.android.util.L;

import java.util.Vector;

public final class SharePopup extends PopupWindow
{
	/**
	 * Context for every view built here and source of the PackageManager used to find share apps.
	 */
	Activity activity;
	/**
	 * Dark translucent layer behind the panel; package-visible so SharePopupShowListener can
	 * reveal and fade it in.
	 */
	RelativeLayout dimBackground;
	/**
	 * Root view set as the popup content, with dimBackground and contentPanel stacked in it, both
	 * filling it.
	 */
	private RelativeLayout container;
	/**
	 * Holds the share card and the Cancel button; the target of the show and hide slide
	 * animations.
	 */
	private RelativeLayout contentPanel;
	/**
	 * Ids "1", "2", "3" of the share items actually added; an empty vector after the three lookups
	 * brings up the no-app message.
	 */
	private Vector<String> shareTargets;
	/**
	 * From GetUserInfo.getLanguage; "zh" in any letter case picks the Chinese texts, anything else
	 * or null the English ones.
	 */
	private String language;
	/**
	 * Screen density handed to AndroidScreenCalc for every size converted here.
	 */
	private double density;
	/**
	 * Set from the second argument of each showAt call.
	 */
	String title;
	
	public SharePopup(Activity paramActivity)
	{
		super(paramActivity);
		this.activity = paramActivity;
		this.density = AndroidScreenCalc.getDensity(paramActivity);
		this.language = GetUserInfo.getLanguage();
		this.shareTargets = new Vector<String>();
		// The views are built before setContentView, so hide and showAt find their fields set;
		// FILL_PARENT on both sides lets the backdrop cover the screen.
		View localView = buildContent();
		setContentView(localView);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// Focusable, so the popup takes key events, back included, while shown.
		setFocusable(true);
		// A transparent background; PopupWindow needs a background drawable for back-key and
		// outside-touch dismissal.
		ColorDrawable localColorDrawable = new ColorDrawable(0);
		setBackgroundDrawable(localColorDrawable);
	}
	
	/**
	 * Builds a white fill at alpha 240 with corners chosen by name: "full" rounds all four, "left"
	 * only the bottom-left and any other string only the bottom-right. Radii are 8 raw pixels, not
	 * scaled by density, and a null name throws on equals.
	 */
	private static ShapeDrawable createRoundedBackground(String paramString, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5)
	{
		float[] arrayOfFloat1 = { 8.0F, 8.0F, 8.0F, 8.0F, 8.0F, 8.0F, 8.0F, 8.0F };
		float[] arrayOfFloat2 = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 8.0F, 8.0F };
		float[] arrayOfFloat3 = { 0.0F, 0.0F, 0.0F, 0.0F, 8.0F, 8.0F, 0.0F, 0.0F };
		RoundRectShape localRoundRectShape;
		if (paramString.equals("full"))
			localRoundRectShape = new RoundRectShape(arrayOfFloat1, null, null);
		else if (paramString.equals("left"))
			localRoundRectShape = new RoundRectShape(arrayOfFloat2, null, null);
		else
			localRoundRectShape = new RoundRectShape(arrayOfFloat3, null, null);
		ShapeDrawable localShapeDrawable = new ShapeDrawable(localRoundRectShape);
		localShapeDrawable.getPaint().setARGB(240, 255, 255, 255);
		localShapeDrawable.getPaint().setStyle(Paint.Style.FILL);
		return localShapeDrawable;
	}
	
	private View createShareItem(int paramInt, Drawable paramDrawable, String paramString)
	{
		// d is the side padding and the gap under the label; i is the side of the square icon.
		double d = AndroidScreenCalc.convertToScreenPixels(10, this.density);
		int i = AndroidScreenCalc.convertToScreenPixels(56, this.density);
		RelativeLayout localRelativeLayout = new RelativeLayout(this.activity);
		localRelativeLayout.setPadding((int)d, 0, (int)d, 0);
		ImageView localImageView = new ImageView(this.activity);
		localImageView.setImageDrawable(paramDrawable);
		// The label's BELOW rule anchors on this id, so each item's icon needs its own id (callers
		// pass 1, 2 and 3).
		localImageView.setId(paramInt);
		TextView localTextView = new TextView(this.activity);
		localTextView.setText(paramString);
		localTextView.setTextColor(Color.BLACK);
		localTextView.setTextSize(14.0F);
		localTextView.setPadding(0, 0, 0, (int)d);
		RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(i, i);
		localLayoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		localRelativeLayout.addView(localImageView, localLayoutParams1);
		RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		localLayoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		localLayoutParams2.addRule(RelativeLayout.BELOW, paramInt);
		localRelativeLayout.addView(localTextView, localLayoutParams2);
		// ShareItemTouchListener gets the popup and the app icon; only the icon, not the label,
		// reacts to touch.
		localImageView.setOnTouchListener(new ShareItemTouchListener(this, paramDrawable));
		return localRelativeLayout;
	}
	
	private ViewGroup buildContent()
	{
		// i, j, k and m are the 8, 6, 10 and 20 spacing sizes converted through AndroidScreenCalc
		// for this density.
		int i = AndroidScreenCalc.convertToScreenPixels(8, this.density);
		int j = AndroidScreenCalc.convertToScreenPixels(6, this.density);
		int k = AndroidScreenCalc.convertToScreenPixels(10, this.density);
		int m = AndroidScreenCalc.convertToScreenPixels(20, this.density);
		this.container = new RelativeLayout(this.activity);
		this.container.setBackgroundColor(Color.argb(0, 0, 0, 0));
		this.dimBackground = new RelativeLayout(this.activity);
		// Near-black at alpha 160 of 255, so the app behind stays faintly visible.
		this.dimBackground.setBackgroundColor(Color.argb(160, 10, 10, 10));
		this.contentPanel =  new RelativeLayout(this.activity);
		this.contentPanel.setPadding(i, i, i, i);
		LinearLayout localLinearLayout1 = new LinearLayout(this.activity);
		localLinearLayout1.setOrientation(LinearLayout.VERTICAL);
		// Rounded white card that wraps the row of share items.
		localLinearLayout1.setBackgroundDrawable(createRoundedBackground("full", 8, 240, 255, 255, 255));
		LinearLayout shareLayout = new LinearLayout(this.activity);
		// Row of share items, each at wrap-content size, with m padding above and below.
		shareLayout.setId(1000);
		LinearLayout.LayoutParams shareLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		shareLayout.setOrientation(LinearLayout.HORIZONTAL);
		shareLayout.setPadding(0, m, 0, m);
		
		try
		{
			// Flag 128 is GET_META_DATA; a package that is not installed throws
			// NameNotFoundException, so its item and id are skipped and the next app is tried.
			ApplicationInfo localApplicationInfo1 = this.activity.getPackageManager().getApplicationInfo("com.android.browser", 128);
			Drawable localDrawable1 = this.activity.getPackageManager().getApplicationIcon(localApplicationInfo1);
			String str1 = this.activity.getPackageManager().getApplicationLabel(localApplicationInfo1).toString();
			View localView1 = createShareItem(1, localDrawable1, str1);
			shareLayout.addView(localView1, shareLayoutParams);
			// A thin grey divider, 2 by 40 units centred in a 10 by 56 box with j margins, follows
			// the browser item.
			RelativeLayout localRelativeLayout = new RelativeLayout(this.activity);
			View localView2 = new View(this.activity);
			localView2.setBackgroundColor(Color.rgb(219, 219, 219));
			RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(AndroidScreenCalc.convertToScreenPixels(2, this.density), AndroidScreenCalc.convertToScreenPixels(40, this.density));
			localLayoutParams3.addRule(RelativeLayout.CENTER_IN_PARENT);
			localRelativeLayout.addView(localView2, localLayoutParams3);
			LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(AndroidScreenCalc.convertToScreenPixels(10, this.density), AndroidScreenCalc.convertToScreenPixels(56, this.density));
			localLayoutParams4.setMargins(j, 0, j, 0);
			shareLayout.addView(localRelativeLayout, localLayoutParams4);
			// The id is recorded only once the item's views are in the row, so shareTargets lists
			// the items shown.
			this.shareTargets.add("1");
		}
		catch (Exception localException1)
		{
			// This first lookup catches any Exception; the messaging and email lookups catch only
			// NameNotFoundException, so other failures there leave the constructor.
			L.i("AdsMOGO SDK", "sharePopup e:" + localException1.getMessage());
		}
		
		try
		{
			ApplicationInfo localApplicationInfo2 = this.activity.getPackageManager().getApplicationInfo("com.android.mms", 128);
			Drawable localDrawable2 = this.activity.getPackageManager().getApplicationIcon(localApplicationInfo2);
			String str2 = this.activity.getPackageManager().getApplicationLabel(localApplicationInfo2).toString();
			View localView3 = createShareItem(2, localDrawable2, str2);
			shareLayout.addView(localView3, shareLayoutParams);
			this.shareTargets.add("2");
		}
		catch (PackageManager.NameNotFoundException localNameNotFoundException1)
		{
			L.i("AdsMOGO SDK", "sharePopup e:" + localNameNotFoundException1.getMessage());
		}
		
		try
		{
			ApplicationInfo localApplicationInfo3 = this.activity.getPackageManager().getApplicationInfo("com.android.email", 128);
			Drawable localDrawable2 = this.activity.getPackageManager().getApplicationIcon(localApplicationInfo3);
			String str2 = this.activity.getPackageManager().getApplicationLabel(localApplicationInfo3).toString();
			View localView4 = createShareItem(3, localDrawable2, str2);
			shareLayout.addView(localView4, shareLayoutParams);
			this.shareTargets.add("3");
		}
		catch (PackageManager.NameNotFoundException localNameNotFoundException2)
		{
			L.i("AdsMOGO SDK", "sharePopup e:" + localNameNotFoundException2.getMessage());
		}
		
		// With no share app found, a centred localised message takes the row's place.
		if ((this.shareTargets != null) && (this.shareTargets.size() == 0))
		{
			TextView localTextView = new TextView(this.activity);
			if ((this.language != null) && (this.language.equalsIgnoreCase("zh")))
				localTextView.setText("没有可以分享的APP");
			else
				localTextView.setText("No share of APP");
			localTextView.setTextColor(Color.BLACK);
			localTextView.setTextSize(16.0F);
			localTextView.setPadding(0, k, 0, k);
			shareLayout.setGravity(Gravity.CENTER);
			shareLayout.addView(localTextView);
		}
		
		localLinearLayout1.addView(shareLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		RelativeLayout.LayoutParams shareContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// ABOVE keeps the share panel above the view with id 1001, so the Cancel button
		// must keep that id.
		shareContainerParams.addRule(RelativeLayout.ABOVE, 1001);
		// Cancel button row; CancelTouchListener recolours its label and hides the popup on
		// release.
		LinearLayout localLinearLayout2 = new LinearLayout(this.activity);
		localLinearLayout2.setId(1001);
		localLinearLayout2.setPadding(i, k, i, k);
		localLinearLayout2.setGravity(Gravity.CENTER);
		localLinearLayout2.setBackgroundDrawable(createRoundedBackground("full", 8, 240, 255, 255, 255));
		TextView localTextView = new TextView(this.activity);
		if ((this.language != null) && (this.language.equalsIgnoreCase("zh")))
			localTextView.setText("取消");
		else
			localTextView.setText("Cancel");
		localTextView.setTextSize(18.0F);
		localTextView.setTextColor(Color.rgb(0, 122, 255));
		localLinearLayout2.setOnTouchListener(new CancelTouchListener(this, localTextView, localLinearLayout2));
		localLinearLayout2.addView(localTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		RelativeLayout.LayoutParams localLayoutParams5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// ALIGN_PARENT_BOTTOM pins Cancel to the parent's bottom edge, with 8dp above and below.
		localLayoutParams5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		localLayoutParams5.setMargins(0, i, 0, i);
		// The card's ABOVE rule and Cancel's ALIGN_PARENT_BOTTOM rule resolve only among siblings
		// of one RelativeLayout, so both go into contentPanel.
		this.contentPanel.addView(localLinearLayout1, shareContainerParams);
		this.contentPanel.addView(localLinearLayout2, localLayoutParams5);
		RelativeLayout.LayoutParams localLayoutParams6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The backdrop is added first, so it draws beneath contentPanel; both fill the container.
		this.container.addView(this.dimBackground, localLayoutParams6);
		this.container.addView(this.contentPanel, localLayoutParams6);
		return this.container;
	}
	
	/**
	 * Fades the backdrop out and slides contentPanel down, both over 200 ms; the window is
	 * dismissed by SharePopupDismissListener only when the slide ends, so it stays on screen while
	 * animating.
	 */
	public final void hide()
	{
		if (this.dimBackground != null)
		{
			View localView = this.dimBackground;
			AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
			AnimationSet localAnimationSet = new AnimationSet(true);
			localAnimationSet.addAnimation(localAlphaAnimation);
			localAnimationSet.setDuration(200L);
			localView.startAnimation(localAnimationSet);
		}
		if (this.contentPanel != null)
		{
			View localView = this.contentPanel;
			SharePopupDismissListener localDismissListener = new SharePopupDismissListener(this);
			// Type 1 is RELATIVE_TO_SELF, so the end y of 0.35 is 35% of the panel's own height;
			// AccelerateInterpolator makes it speed up as it leaves.
			TranslateAnimation localTranslateAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 0.35F);
			localTranslateAnimation.setInterpolator(new AccelerateInterpolator());
			localTranslateAnimation.setAnimationListener(localDismissListener);
			localTranslateAnimation.setDuration(200L);
			localView.startAnimation(localTranslateAnimation);
		}
	}
	
	/**
	 * Shows the popup at the bottom centre of paramView's window, then slides contentPanel up into
	 * place while fading it from 0 to 1.
	 */
	public final void showAt(View paramView, String paramString)
	{
		this.title = paramString;
		showAtLocation(paramView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		if (this.contentPanel != null)
		{
			if (this.dimBackground != null)
				this.dimBackground.setVisibility(View.GONE);
			View localView = this.contentPanel;
			SharePopupShowListener localShowListener = new SharePopupShowListener(this);
			// Start y type 2 is RELATIVE_TO_PARENT and end type 1 RELATIVE_TO_SELF: the panel
			// starts 30% of the parent's height below its place and ends at rest.
			TranslateAnimation localTranslateAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 2, 0.3F, 1, 0.0F);
			localTranslateAnimation.setInterpolator(new DecelerateInterpolator());
			AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
			localAlphaAnimation.setInterpolator(new DecelerateInterpolator());
			localTranslateAnimation.setAnimationListener(localShowListener);
			AnimationSet localAnimationSet = new AnimationSet(true);
			localAnimationSet.addAnimation(localTranslateAnimation);
			localAnimationSet.addAnimation(localAlphaAnimation);
			// The set's 180 ms duration applies to both child animations.
			localAnimationSet.setDuration(180L);
			localView.startAnimation(localAnimationSet);
		}
	}
}
