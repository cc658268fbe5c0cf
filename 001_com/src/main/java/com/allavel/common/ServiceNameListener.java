/*
 * Sets the name of the most recently added ServiceEntry when a name element ends. Blank text or an
 * empty list is ignored, and the text is copied into a new String.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

final class ServiceNameListener
  implements EndTextElementListener
{
  final ArrayList entries;
  final ServiceConfig owner;

  ServiceNameListener(ServiceConfig paramServiceConfig, ArrayList paramArrayList)
  {
    this.owner = paramServiceConfig;
    this.entries = paramArrayList;
  }

  public final void end(String paramString)
  {
    if ((paramString == null) || (paramString.trim().equals("")))
      return;
    if (this.entries.size() > 0)
      ((ServiceConfig.ServiceEntry)this.entries.get(-1 + this.entries.size())).setName(new String(paramString));
  }
}
