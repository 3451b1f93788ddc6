package com.rentatro.android.ycm.android.ads.util;

public class EnumUtil {

	public enum CALENDAR_EVENT_PARAMETERS {
		description,//参数为字符串，日程事件的描述
		location,//参数为字符串,地点。
		summary,//参数为字符串，日程事件的名称。
		start,//参数为Date,开始的日期和时间。
		end//参数为Date,结束的日期和时间。
	}

	public enum EVENTS {
		ready,
		error,
		stateChange,//如果状态改变了就会触发。该事件将通知您状态改变到什么值了。
		viewableChange,
		calendarAddedEvent,//如果日历事件已成功添加至手机日历中
		pictureAdded,//图片被添加到手机相册中
		sizeChange
	}

	public enum EXPAND_PROPERTIES {
		width,//默认值为父容器的宽度，广告可以将此值改小。默认值为父容器的高度，广告可以将此值改小。
		height,
		useCustomClose,//默认为否，广告可设置为true，如果设置为true，则不会显示SDK提供的关闭图标。
		isModal//是否是模式广告，静默广告没有关闭按钮，不能通过click事件监听关闭，只有通过开发者设置定时器后，调用close()关闭广告
	}

	/**
	 * @category判断当前设备是否支持相应的功能和特性，如果设备支持会返回true，不支持会返回false。
	 */
	public enum FEATURES {
		sms,
		tel,
		calendar,
		storePicture,
		inlineVideo
	}

	public enum FORCE_ORIENTATION_PROPERTIES {
		portrait,//不允许方向改变，并强制改变显示方向为纵向
		landscape,//不允许方向改变，并强制改变显示方向为横向
		none//允许设备显示方向改变
	}

	public enum ORIENTATION_PROPERTIES {
		allowOrientationChange,//是否允许方向改变。
		forceOrientation
	}

	public enum PLACEMENT_TYPES {
		inline,//一般广告。
		interstitial//全屏插屏
	}

	public enum RESIZE_CUSTOM_CLOSE_POSITION {
		top_left,//左上角
		top_right,//右上角
		top_center,//顶部中央
		center,//中央
		bottom_left,//左下角
		bottom_right,//右下角
		bottom_center
	}

	public enum RESIZE_PROPERTIES {
		width,//参数图1，图片宽度
		height,//参数图1，图片高度
		customClosePosition,//参数图1，表示关闭位置
		offsetX,//参数图1和图2，表示如果图1、图2的大小总是大于用户界面窗口，需要将图一、图2的宽或者高的一部分往右移动的距离
		offsetY,//参数图1和图2，表示如果图1、图2的大小总是大于用户界面窗口，需要将图一、图2的宽或者高的一部分往下移动的距离
		allowOffscreen//参数图1和图2，表示是否允许图片画面超出用户界面
	}

	public enum STATES {//来表示广告的状态
		loading,//初始化，广告没有就绪，不能展现
		DEFAULT,//广告已经就绪，但是没有展现
		expanded,//展开不是占据全屏，被广告占领或者用户手动放大展开
		resized,
		hidden//隐藏
	}
}
