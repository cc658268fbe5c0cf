/*
 * Does nothing when an element ends. getVideoUrl registers it on the filetype element.
 */
package com.allavel.common;

import android.sax.EndElementListener;

final class FileTypeEndListener
  implements EndElementListener
{
  @Override
  public final void end()
  {
  }
}
