package com.allavel.common.entity;

import java.io.Serializable;

/**
 * Serializable description of one play URL, so instances can be passed in intents or bundles.
 */
public class ProgramPlayurlInfo implements Serializable {
  /**
   * Changing this value makes previously serialized instances unreadable.
   */
  private static final long serialVersionUID = 3485651654583945215L;

  private long id;
  
  private int width;
  
  private int height;
  
  private int bitrate;

  /**
   * Kept as an int flag rather than a boolean, so callers compare it against numbers.
   */
  private int isRealfilepath;
  
  /**
   * Its referer is the value to pass to KsUpnpService.getRedirectedUrl when the URL must be
   * resolved through redirects.
   */
  private String playurl;
  
  private String videotype;
  
  private String referer;
  
  /**
   * @return the bitrate
   */
  public int getBitrate() {
    return bitrate;
  }

  /**
   * @return the height
   */
  public int getHeight() {
    return height;
  }
  
  /**
   * @return the id
   */
  public long getId() {
    return id;
  }

  /**
   * @return the isRealfilepath
   */
  public int getIsRealfilepath() {
    return isRealfilepath;
  }

  /**
   * @return the playurl
   */
  public String getPlayurl() {
    return playurl;
  }

  /**
   * @return the referer
   */
  public String getReferer() {
    return referer;
  }

  /**
   * @return the videotype
   */
  public String getVideotype() {
    return videotype;
  }

  /**
   * @return the width
   */
  public int getWidth() {
    return width;
  }

  /**
   * @param bitrate the bitrate to set
   */
  public void setBitrate(int bitrate) {
    this.bitrate = bitrate;
  }

  /**
   * @param height the height to set
   */
  public void setHeight(int height) {
    this.height = height;
  }

  /**
   * @param id the id to set
   */
  public void setId(long id) {
    this.id = id;
  }

  /**
   * @param isRealfilepath the isRealfilepath to set
   */
  public void setIsRealfilepath(int isRealfilepath) {
    this.isRealfilepath = isRealfilepath;
  }

  /**
   * @param playurl the playurl to set
   */
  public void setPlayurl(String playurl) {
    this.playurl = playurl;
  }

  /**
   * @param referer the referer to set
   */
  public void setReferer(String referer) {
    this.referer = referer;
  }

  /**
   * @param videotype the videotype to set
   */
  public void setVideotype(String videotype) {
    this.videotype = videotype;
  }

  /**
   * @param width the width to set
   */
  public void setWidth(int width) {
    this.width = width;
  }
  
}
