/*
 * Copies the text of a filetype element into the VideoUrl passed in.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import com.allavel.common.entity.VideoUrl;

final class FileTypeListener implements EndTextElementListener
{

  final VideoUrl videoUrl;

  FileTypeListener(VideoUrl paramVideoUrl)
  {
    this.videoUrl = paramVideoUrl;
  }


  @Override
  public final void end(String paramString) {
    // Null or whitespace-only text is ignored, which keeps any earlier file type. Other text is
    // stored untrimmed.
    if ((paramString == null) || (paramString.trim().equals(""))) {
      return;
    }
    this.videoUrl.setFiletype(new String(paramString));
  }
}
