/*
 * Handler that, on every message whatever its what or contents, writes the current local time as
 * hours and minutes into the activity's clock text view.
 */
package com.allavel.videoplayer;

import android.os.Handler;
import android.os.Message;

import com.allavel.common.DateFormatter;

import java.util.Date;

final class ClockHandler2 extends Handler
{
  final HardVideoPlayerActivity activity;

  ClockHandler2(HardVideoPlayerActivity paramHardVideoPlayerActivity)
  {
    this.activity = paramHardVideoPlayerActivity;
  }

  public final void handleMessage(Message paramMessage)
  {
    String str = DateFormatter.format(new Date(), "HH:mm");
    this.activity.clockText.setText(str);
  }
}
