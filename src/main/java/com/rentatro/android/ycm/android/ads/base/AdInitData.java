/*
 * Holds a set of configuration strings, namely a request URL, a track URL, pk, mRraidV and
 * mRraidUrl, all taken from the constructor. It also has a needReset flag that starts false and
 * changes only through setNeedReset. Every field can be replaced later through its setter.
 */
package com.rentatro.android.ycm.android.ads.base;

public class AdInitData
{
  private String requestUrl;
  private String trackUrl;
  private String pk;
  private String mRraidV;
  private String mRraidUrl;
  /**
   * Not a constructor argument; it stays false until setNeedReset(true).
   */
  private boolean needReset = false;

  /**
   * The arguments map in order to requestUrl, trackUrl, pk, mRraidV and mRraidUrl. Nothing is
   * validated, so nulls are stored as given.
   */
  public AdInitData(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
  {
    this.requestUrl = paramString1;
    this.trackUrl = paramString2;
    this.pk = paramString3;
    this.mRraidV = paramString4;
    this.mRraidUrl = paramString5;
  }

  /**
   * Accessor names keep the field's lower-case m prefix, as in getmRraidUrl and setmRraidUrl.
   */
  public String getmRraidUrl() {
    return this.mRraidUrl;
  }

  public String getmRraidV() {
    return this.mRraidV;
  }

  public String getPk()
  {
    return this.pk;
  }

  public String getRequestUrl()
  {
    return this.requestUrl;
  }

  public String getTrackUrl()
  {
    return this.trackUrl;
  }

  public boolean isNeedReset()
  {
    return this.needReset;
  }

  public void setmRraidUrl(String paramString) {
    this.mRraidUrl = paramString;
  }

  public void setmRraidV(String paramString) {
    this.mRraidV = paramString;
  }

  public void setNeedReset(boolean paramBoolean)
  {
    this.needReset = paramBoolean;
  }

  public void setPk(String paramString)
  {
    this.pk = paramString;
  }

  public void setRequestUrl(String paramString)
  {
    this.requestUrl = paramString;
  }

  public void setTrackUrl(String paramString)
  {
    this.trackUrl = paramString;
  }
}
