package com.rentatro.android.util;

public enum AndroidLayoutPosition 
{
	LEFT_TOP,         //左上角
	CENTER_TOP,       //顶部居中
	RIGHT_TOP,        //右上角
	LEFT_MIDDLE,         //左侧居中
	CENTER_MIDDLE,       //居中
	RIGHT_MIDDLE,        //右侧居中
	LEFT_BOTTOM,         //左下角
	CENTER_BOTTOM,       //底部居中
	RIGHT_BOTTOM  //右下角

}
