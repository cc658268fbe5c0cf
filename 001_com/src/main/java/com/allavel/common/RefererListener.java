/*
 * SAX end-text listener that parses an element's text into an integer referer on a VideoUrl. Blank
 * text leaves the referer unchanged. Non-numeric text sets it to 0, so "12" sets 12 and "abc" sets
 * 0.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import com.allavel.common.entity.VideoUrl;

final class RefererListener
  implements EndTextElementListener
{
  final VideoUrl url;

  RefererListener(VideoUrl paramVideoUrl)
  {
    this.url = paramVideoUrl;
  }

  public final void end(String paramString)
  {
    if ((paramString == null) || (paramString.trim().equals("")))
      return;
    try
    {
      this.url.setReferer(Integer.valueOf(new String(paramString)));
      return;
    }
    catch (NumberFormatException localNumberFormatException)
    {
      this.url.setReferer(0);
    }
  }
}
