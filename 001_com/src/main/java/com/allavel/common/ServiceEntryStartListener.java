/*
 * Adds a new empty ServiceEntry to the shared list at each service start tag. The name, entrance
 * and status listeners then fill in that last element.
 */
package com.allavel.common;

import android.sax.StartElementListener;

import java.util.ArrayList;

import org.xml.sax.Attributes;

final class ServiceEntryStartListener
  implements StartElementListener
{
  final ArrayList entries;
  final ServiceConfig owner;

  ServiceEntryStartListener(ServiceConfig paramServiceConfig, ArrayList paramArrayList)
  {
    this.owner = paramServiceConfig;
    this.entries = paramArrayList;
  }

  public final void start(Attributes paramAttributes)
  {
    this.entries.add(this.owner.new ServiceEntry());
  }
}
