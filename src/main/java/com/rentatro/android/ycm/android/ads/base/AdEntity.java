/*
 * A serializable bean for one ad: ids, a click URL, coordinates and confirm-box geometry held as
 * strings, a list of AdMaterial creatives and a string-keyed map of AdTrack entries. Setters store
 * the given reference and getters return it, so lists and maps are shared with callers rather than
 * copied. Numeric-looking values such as confirmX or rt stay strings, and callers must parse them
 * and handle null.
 */
package com.rentatro.android.ycm.android.ads.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class AdEntity
implements Serializable
{
  /**
   * Every string field except ispad starts as null.
   */
  private String aid;
  private String guid;
  private String mpp;
  private String clickUrl;
  private String dst;
  private String lng;
  private String lat;
  /**
   * The four confirm values are stored as strings, so for example "120" needs parsing before any
   * use as a pixel count.
   */
  private String confirmX;
  private String confirmY;
  private String confirmWidth;
  private String confirmHeight;
  /**
   * Kept as a String here, unlike the boolean needReset in AdInitData.
   */
  private String needReset;
  private String type;
  private String rt;
  private String adMid;
  private String adCid;
  /**
   * Null until setMaterialList is called; changes made through the returned list alter this
   * entity.
   */
  private ArrayList<AdMaterial> materialList;
  /**
   * For the entity to serialize, the AdTrack values in this map must be serializable too.
   */
  private HashMap<String, AdTrack> trackList;
  private boolean isOpenSys = false;
  /**
   * Starts as an empty string rather than null, unlike the other string fields.
   */
  private String ispad = "";

  public String getAdCid()
  {
    return this.adCid;
  }

  public String getAdMid() {
    return this.adMid;
  }

  public String getAid() {
    return this.aid;
  }

  public String getClickUrl() {
    return this.clickUrl;
  }

  public String getConfirmHeight() {
    return this.confirmHeight;
  }

  public String getConfirmWidth() {
    return this.confirmWidth;
  }

  public String getConfirmX() {
    return this.confirmX;
  }

  public String getConfirmY() {
    return this.confirmY;
  }

  public String getDst() {
    return this.dst;
  }

  public String getGuid() {
    return this.guid;
  }

  public String getIspad() {
    return this.ispad;
  }

  public String getLat() {
    return this.lat;
  }

  public String getLng() {
    return this.lng;
  }

  public ArrayList<AdMaterial> getMaterialList() {
    return this.materialList;
  }

  public String getMpp() {
    return this.mpp;
  }

  public String getNeedReset() {
    return this.needReset;
  }

  public String getRt() {
    return this.rt;
  }

  /**
   * Returns the live map, not a copy.
   */
  public HashMap<String, AdTrack> getTrackList() {
    return this.trackList;
  }

  public String getType() {
    return this.type;
  }

  public boolean isOpenSys() {
    return this.isOpenSys;
  }

  public void setAdCid(String paramString)
  {
    this.adCid = paramString;
  }

  public void setAdMid(String paramString)
  {
    this.adMid = paramString;
  }

  public void setAid(String paramString)
  {
    this.aid = paramString;
  }

  public void setClickUrl(String paramString)
  {
    this.clickUrl = paramString;
  }

  public void setConfirmHeight(String paramString)
  {
    this.confirmHeight = paramString;
  }

  public void setConfirmWidth(String paramString)
  {
    this.confirmWidth = paramString;
  }

  public void setConfirmX(String paramString)
  {
    this.confirmX = paramString;
  }

  public void setConfirmY(String paramString)
  {
    this.confirmY = paramString;
  }

  public void setDst(String paramString)
  {
    this.dst = paramString;
  }

  public void setGuid(String paramString)
  {
    this.guid = paramString;
  }

  public void setIspad(String paramString)
  {
    this.ispad = paramString;
  }

  public void setLat(String paramString)
  {
    this.lat = paramString;
  }

  public void setLng(String paramString)
  {
    this.lng = paramString;
  }

  public void setMaterialList(ArrayList<AdMaterial> paramArrayList)
  {
    this.materialList = paramArrayList;
  }

  public void setMpp(String paramString)
  {
    this.mpp = paramString;
  }

  public void setNeedReset(String paramString)
  {
    this.needReset = paramString;
  }

  /**
   * The boolean field isOpenSys is set here and read back through isOpenSys().
   */
  public void setOpenSys(boolean paramBoolean)
  {
    this.isOpenSys = paramBoolean;
  }

  public void setRt(String paramString)
  {
    this.rt = paramString;
  }

  public void setTrackList(HashMap<String, AdTrack> paramHashMap)
  {
    this.trackList = paramHashMap;
  }

  public void setType(String paramString)
  {
    this.type = paramString;
  }
}
