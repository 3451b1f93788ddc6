/*
 * Where a splash ad is placed: full screen, top or bottom.
 */
package com.rentatro.android.util;

public enum AndroidSplashMode 
{
    FULLSCREEN,
    TOP,//在屏幕的顶部加载广告
    BOTTOM,//在屏幕的底部加载广告
}
