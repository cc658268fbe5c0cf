/*
 * Holds one download record, filled from an AssetInfo plus a directory and file name, with no
 * setters. Only six of its fields have getters.
 */
package com.allavel.common;

public final class DownloadEntry
{
  private String cover = "";
  private long lastModified;
  private String name = "";
  private String path;
  private double rating = 0.0D;
  private String sortKey = "";
  private long size = 0L;
  private String subtitle = "";
  private String title;
  private String url = "";
  private int episode;
  private String format;
  private String note = "";
  private String ext = "";
  private int quality;

  public DownloadEntry()
  {
  }

  /**
   * Fields are copied under different names: the asset id becomes size, the index becomes
   * lastModified, the item id becomes the sort key as text, and the asset type becomes url.
   */
  public DownloadEntry(AssetInfo info,String path,String name) {
    this.size = info.getAssetId();
    this.lastModified = info.getIdx();
    this.sortKey = String.valueOf(info.getItemId());
    this.subtitle = info.getKey();
    this.name = name;
    this.url = info.getAssetType();
    this.cover = info.getPhotoUrl();
    this.format = info.getCategory();
    this.quality = info.getFinished();
    this.ext = info.getThumbUrl();
    // The path is a plain concatenation, so the directory needs a trailing separator. For example,
    // "/sdcard/dl/" plus "a.mp4" gives "/sdcard/dl/a.mp4".
    this.path = path+name;
    this.title = info.getShowTime();
    this.episode = info.getTotal();
  }

  public final long getSize()
  {
    return this.size;
  }
  public final long getLastModified()
  {
    return this.lastModified;
  }

  public final String getUrl() {
    return this.url;
  }
  public final String getTitle() {
    return this.title;
  }
  public final String getPath() {
    return this.path;
  }

  public final String getSortKey(){
    return this.sortKey;
  }
}
