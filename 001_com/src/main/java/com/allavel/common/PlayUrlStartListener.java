/*
 * Puts a fresh DownloadState in VideoObtainer.currentPlayUrl each time a playurl element opens,
 * ready for its child listeners.
 */
package com.allavel.common;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

final class PlayUrlStartListener implements StartElementListener
{
  @Override
  public final void start(Attributes attributes)
  {
    VideoObtainer.currentPlayUrl = new DownloadState();
  }
}
