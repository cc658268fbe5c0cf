/*
 * Parses the trimmed hd text as an int and stores it as currentPlayUrl's progress.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

final class HdListener implements EndTextElementListener
{
  @Override
  public final void end(String body)
  {
    if (body != null)
    VideoObtainer.currentPlayUrl.setProgress(Integer.parseInt(body.trim()));
  }
}
