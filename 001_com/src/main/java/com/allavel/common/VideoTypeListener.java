/*
 * Stores the integer from a videotype element in the VideoUrl.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import com.allavel.common.entity.VideoUrl;

final class VideoTypeListener implements EndTextElementListener
{
  final VideoUrl videoUrl;

  VideoTypeListener(VideoUrl paramVideoUrl)
  {
    this.videoUrl = paramVideoUrl;
  }

  @Override
  public final void end(String paramString)
  {
    if ((paramString == null) || (paramString.trim().equals(""))) {
      return;
    }
    // Text is parsed untrimmed, so "2" gives 2, while " 2" or "flv" throws NumberFormatException
    // and stores 0.
    try
    {
      this.videoUrl.setVideotype(Integer.valueOf(new String(paramString)));
      return;
    }
    catch (NumberFormatException localNumberFormatException)
    {
      this.videoUrl.setVideotype(0);
    }
  }
}
