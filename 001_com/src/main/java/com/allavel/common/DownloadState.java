/*
 * Mutable record of one download's URL, local file path, progress and status, read and written
 * through plain accessors. Status has a setter but no getter.
 */
package com.allavel.common;

public final class DownloadState
{
  private String localPath;
  private int progress;
  private int status;
  private String url;

  public final String getLocalPath()
  {
    return this.localPath;
  }

  public final void setProgress(int paramInt)
  {
    this.progress = paramInt;
  }

  public final void setLocalPath(String paramString)
  {
    this.localPath = paramString;
  }

  public final int getProgress()
  {
    return this.progress;
  }

  public final void setStatus(int paramInt)
  {
    this.status = paramInt;
  }

  public final void setUrl(String paramString)
  {
    this.url = paramString;
  }

  public final String getUrl()
  {
    return this.url;
  }
}
