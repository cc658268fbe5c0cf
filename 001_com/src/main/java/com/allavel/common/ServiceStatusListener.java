/*
 * Parses a status element's text with Integer.parseInt into the last ServiceEntry's status. Blank
 * text keeps the default of 1. Non-numeric text throws NumberFormatException out of the listener,
 * which ServiceConfig.parseConfigs catches and treats as a failed parse.
 */
package com.allavel.common;

import android.sax.EndTextElementListener;

import java.util.ArrayList;

final class ServiceStatusListener
  implements EndTextElementListener
{
  final ArrayList entries;
  final ServiceConfig owner;

  ServiceStatusListener(ServiceConfig paramServiceConfig, ArrayList paramArrayList)
  {
    this.owner = paramServiceConfig;
    this.entries = paramArrayList;
  }

  public final void end(String paramString)
  {
    if ((paramString == null) || (paramString.trim().equals("")))
      return;
    if (this.entries.size() > 0)
      ((ServiceConfig.ServiceEntry)this.entries.get(-1 + this.entries.size())).status = Integer.parseInt(paramString);
  }
}
