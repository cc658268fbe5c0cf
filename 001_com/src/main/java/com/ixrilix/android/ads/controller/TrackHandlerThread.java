package com.ixrilix.android.ads.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.ixrilix.android.ads.network.AdLog;

/**
 * Background looper for tracking. Each message's what is the track code; it is handled, then sent,
 * and always marked as handled.
 */
final class TrackHandlerThread extends HandlerThread
  implements Handler.Callback
{
  final BaseAdController controller;

  public TrackHandlerThread(BaseAdController paramBaseAdController, String paramString)
  {
    super(paramString);
    this.controller = paramBaseAdController;
  }

  @Override
  public final boolean handleMessage(Message paramMessage)
  {
    int i = paramMessage.what;
    AdLog.logVerbose("AdBaseController sendTrack type=" + i);
    this.controller.handleTrack(i);
    this.controller.sendTrackByType(i);
    return true;
  }
}
