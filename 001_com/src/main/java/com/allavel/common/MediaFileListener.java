/*
 * Appends the text of each flvurl element to the VideoUrl's media file list, so entries keep
 * document order.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import com.allavel.common.entity.VideoUrl;

final class MediaFileListener
  implements EndTextElementListener
{
  final VideoUrl videoUrl;

  MediaFileListener(VideoUrl paramVideoUrl)
  {
    this.videoUrl = paramVideoUrl;
  }

  @Override
  public final void end(String paramString) {
    // Blank text adds nothing. Other text is added untrimmed.
    if ((paramString == null) || (paramString.trim().equals(""))) {
      return;
    }

    this.videoUrl.getMediaFileList().add(new String(paramString));
  }
}
