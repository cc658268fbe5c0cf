/*
 * Sets the entrance host on the most recently added ServiceEntry when an entrance element ends.
 * Blank text or an empty list is ignored, so ServiceEntryStartListener must have added the entry
 * first.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

final class ServiceEntranceListener
  implements EndTextElementListener
{
  final ArrayList entries;
  final ServiceConfig owner;

  ServiceEntranceListener(ServiceConfig paramServiceConfig, ArrayList paramArrayList)
  {
    this.owner = paramServiceConfig;
    this.entries = paramArrayList;
  }

  public final void end(String paramString)
  {
    if ((paramString == null) || (paramString.trim().equals("")))
      return;
    if (this.entries.size() > 0)
      ((ServiceConfig.ServiceEntry)this.entries.get(-1 + this.entries.size())).setEntrance(new String(paramString));
  }
}
