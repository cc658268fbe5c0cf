/*
 * Parses the trimmed ipad text as an int and stores it as currentPlayUrl's status.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

final class IpadListener implements EndTextElementListener
{
  @Override
  public final void end(String body)
  {
    if (body != null)
    VideoObtainer.currentPlayUrl.setStatus(Integer.parseInt(body.trim()));
  }
}
