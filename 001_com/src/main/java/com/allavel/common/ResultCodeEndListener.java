/*
 * Does nothing when the resultcode element ends. It is paired with ResultCodeTextListener.
 */
package com.allavel.common;

import android.sax.EndElementListener;

final class ResultCodeEndListener implements EndElementListener
{
  @Override
  public final void end()
  {
  }
}
