/*
 * A serializable bean for one ad creative. It holds width, height, layout, path, target URL, type,
 * URL and inline HTML as strings, plus two flags. The string fields start null and are stored
 * exactly as set, so any numeric value such as width must be parsed by the caller.
 */
package com.rentatro.android.ycm.android.ads.base;

import java.io.Serializable;

public class AdMaterial
implements Serializable
{
  /**
   * A new material reports isMraid false and isTrans true until one of the setters changes them.
   */
  private boolean isMraid = false;
  private boolean isTrans = true;
  /**
   * Height and width are strings, so a value such as "50" must be parsed before use as a size.
   */
  private String cHeight;
  /**
   * Holds markup inline, in addition to the separate cUrl and cPath strings.
   */
  private String cHtmlData;
  private String cLayout;
  private String cPath;
  private String cTargetUrl;
  private String cType;
  private String cUrl;
  private String cWidth;

  public String getcHeight()
  {
    return this.cHeight;
  }

  public String getcHtmlData() {
    return this.cHtmlData;
  }

  public String getcLayout() {
    return this.cLayout;
  }

  public String getcPath() {
    return this.cPath;
  }

  public String getcTargetUrl() {
    return this.cTargetUrl;
  }

  public String getcType() {
    return this.cType;
  }

  public String getcUrl() {
    return this.cUrl;
  }

  public String getcWidth() {
    return this.cWidth;
  }

  /**
   * Read through isMraid() but set through setIsMraid, which differs from the setTrans naming.
   */
  public boolean isMraid() {
    return this.isMraid;
  }

  public boolean isTrans() {
    return this.isTrans;
  }

  public void setcHeight(String paramString)
  {
    this.cHeight = paramString;
  }

  public void setcHtmlData(String paramString) {
    this.cHtmlData = paramString;
  }

  public void setcLayout(String paramString) {
    this.cLayout = paramString;
  }

  public void setcPath(String paramString) {
    this.cPath = paramString;
  }

  public void setcTargetUrl(String paramString) {
    this.cTargetUrl = paramString;
  }

  public void setcType(String paramString) {
    this.cType = paramString;
  }

  public void setcUrl(String paramString) {
    this.cUrl = paramString;
  }

  public void setcWidth(String paramString) {
    this.cWidth = paramString;
  }

  /**
   * Named setIsMraid, while the matching flag below uses setTrans, so the two flag setters do not
   * follow one pattern.
   */
  public void setIsMraid(boolean paramBoolean) {
    this.isMraid = paramBoolean;
  }

  /**
   * Turning this off must be done explicitly, because the flag defaults to true.
   */
  public void setTrans(boolean paramBoolean) {
    this.isTrans = paramBoolean;
  }
}
