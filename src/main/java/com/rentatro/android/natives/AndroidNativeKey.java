package com.rentatro.android.natives;

/**
 * Keys of the content map of a native ad.
 */
public class AndroidNativeKey {

	public static final String ICON_WIDTH = "icon_width";// width of icon
	public static final String ICON_HEIGHT = "icon_height";// height of icon
	public static final String IMAGE_WIDTH = "image_width";// width of image
	public static final String IMAGE_HEIGHT = "image_height";// height of image
	public static final String ICON_URL = "icon_url";// url of icon
	public static final String IMAGE_URL = "image_url";// url of image
	public static final String RATING = "rating";// the rating
	public static final String TITLE = "title";// the title of AD
	public static final String DESCRIPTION = "description";// the description of AD
	public static final String LATYPE = "latype";
	public static final String LINK = "link";// url of the jump
	public static final String RATION_NAME = "ration_name";// the name of advertiser

}
