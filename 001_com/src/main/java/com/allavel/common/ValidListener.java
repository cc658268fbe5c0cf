/*
 * Stores a valid value in the VideoUrl from the text of a valid element.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import com.allavel.common.entity.VideoUrl;

final class ValidListener
  implements EndTextElementListener
{
  final VideoUrl videoUrl;

  ValidListener(VideoUrl paramVideoUrl)
  {
    this.videoUrl = paramVideoUrl;
  }

  @Override
  public final void end(String paramString) {
    if ((paramString == null) || (paramString.trim().equals("")))
      return;
    // Passes the untrimmed text and -1 to ConvertUtil.NVL. Blank text never reaches it.
    this.videoUrl.setValid(ConvertUtil.NVL(paramString, -1));
  }
}
