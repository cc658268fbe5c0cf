/*
 * Stores the integer from an isRealfilepath element in the VideoUrl.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import com.allavel.common.entity.VideoUrl;

final class RealFilePathListener implements EndTextElementListener
{
  final VideoUrl videoUrl;

  RealFilePathListener(VideoUrl paramVideoUrl)
  {
    this.videoUrl = paramVideoUrl;
  }

  @Override
  public final void end(String paramString)
  {
    if ((paramString == null) || (paramString.trim().equals(""))) {
      return;
    }
    // Text is parsed untrimmed, so "1" gives 1, while " 1" or "yes" throws NumberFormatException
    // and stores 0.
    try
    {
      this.videoUrl.setIsRealfilepath(Integer.valueOf(new String(paramString)));
      return;
    }
    catch (NumberFormatException localNumberFormatException)
    {
      this.videoUrl.setIsRealfilepath(0);
    }
  }
}
