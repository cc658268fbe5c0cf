/*
 * Stores trimmed resourcecode text as currentPlayUrl's local path, which PlayUrlTextListener later
 * compares with "qvod".
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

final class ResourceCodeListener implements EndTextElementListener
{
  @Override
  public final void end(String body)
  {
    if (body != null)
    VideoObtainer.currentPlayUrl.setLocalPath(body.trim());
  }
}
