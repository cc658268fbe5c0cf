/*
 * No-op end listener that ServiceConfig's parser attaches to each service element.
 */
package com.allavel.common;

import android.sax.EndElementListener;

final class EmptyEndElementListener
  implements EndElementListener
{
  public final void end()
  {
  }
}
