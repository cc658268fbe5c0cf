/*
 * Turns the text of a playurl's url element into one or more DownloadState entries in the list
 * passed in.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

final class PlayUrlTextListener implements EndTextElementListener
{

  final ArrayList urlList;

  PlayUrlTextListener(ArrayList list)
  {
    this.urlList = list;
  }


  @Override
  public final void end(String body) {
    if ((body == null) || (body.trim().equals(""))) {
      return;
    }
    // Text containing "|" is split into segments unless the resource code is "qvod". For example,
    // "a||b" yields two entries because empty pieces are skipped, and currentPlayUrl itself is not
    // added.
    if ((body.contains("|")) && (!"qvod".equals(VideoObtainer.currentPlayUrl.getLocalPath())))
    {
      Logger.debug(VideoObtainer.logTag, "body contains |");

      String[] urls = body.trim().split("\\|");
      for (int i = 0; i < urls.length; i++) {
        if ((urls[i] == null) || (urls[i].trim().equals(""))) continue;
        Logger.debug(VideoObtainer.logTag, "Segment " + i + ":" + urls[i]);
        DownloadState segment = new DownloadState();
        // Segments copy localPath and progress as they stand at this moment, so resourcecode and
        // hd must precede url to be copied. Status is not copied.
        segment.setLocalPath(VideoObtainer.currentPlayUrl.getLocalPath());
        segment.setProgress(VideoObtainer.currentPlayUrl.getProgress());
        segment.setUrl(new String(urls[i]));
        this.urlList.add(segment);
      }

      return;
    }

    VideoObtainer.currentPlayUrl.setUrl(new String(body).trim());
    this.urlList.add(VideoObtainer.currentPlayUrl);
  }
}
