/*
 * Holds one frame of an ad image: the bitmap, its x and y pixel offsets from the origin, and its
 * delay. Fields are set only in the constructor; only the bitmap object itself can change.
 */
package com.rentatro.android.ycm.android.ads.base;

import android.graphics.Bitmap;

/**
 * 广告图片帧类
 */
public class AdBitmap {

  private Bitmap mBitmap;
  /**
   * 本帧距离原点横向偏移像素值
   */
  private int offsetX;
  /**
   * 本帧距离原点纵向偏移像素值
   */
  private int offsetY;
  /**
   * 本帧延迟时间
   */
  private int delay = 100;

  /**
   * 构造一个广告图片帧
   * @param bitmap 图片帧对象
   * @param offsetX 本帧的横向偏移像素值
   * @param offsetY 本帧的纵向偏移像素值
   * @param delay 本帧播放需延迟时间
   */
  public AdBitmap(Bitmap bitmap, int offsetX, int offsetY, int delay) {
    this.mBitmap = bitmap;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    // The constructor always overwrites delay, so the field's 100 default never survives.
    this.delay = delay;
  }

  @Override
  public AdBitmap clone() {
    // Copies the pixels into a new mutable bitmap with the same config, so the clone can be edited
    // without changing this frame; a null mBitmap makes this throw.
    return new AdBitmap(
        mBitmap.copy(mBitmap.getConfig(), true),
        offsetX, offsetY, delay);
  }

  public Bitmap getBitmap() {
    return mBitmap;
  }

  public int getDelay() {
    return delay;
  }

  public int getOffsetX() {
    return offsetX;
  }

  public int getOffsetY() {
    return offsetY;
  }
}
