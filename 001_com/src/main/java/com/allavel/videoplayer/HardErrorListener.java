/*
 * Handles playback errors from the hardware-decoding player. The loading indicator is hidden
 * first; live streams are reset and restarted from entry 0, while other sessions stop playback and
 * show a non-cancelable dialog whose buttons go back, retry savedPosition, or switch to software
 * decoding.
 */
package com.allavel.videoplayer;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.allavel.R;

final class HardErrorListener implements MediaPlayer.OnErrorListener
{
  final HardVideoPlayerActivity activity;

  HardErrorListener(HardVideoPlayerActivity paramHardVideoPlayerActivity)
  {
    this.activity = paramHardVideoPlayerActivity;
  }

  public final boolean onError(MediaPlayer paramMediaPlayer, int paramInt1, int paramInt2)
  {
    LinearLayout localLinearLayout = (LinearLayout)this.activity.findViewById(R.id.loading_progress_middle);
    if (localLinearLayout != null)
      localLinearLayout.setVisibility(View.GONE);
    boolean bool;
    if (this.activity.isLive)
    {
      paramMediaPlayer.reset();
      this.activity.restartPlay(0);
      bool = true;
    }
    else
    {
      // what -38 returns true at once without stopping or showing the dialog; what 1
      // (MEDIA_ERROR_UNKNOWN) and all other codes fall through to the dialog.
      switch (paramInt1)
      {
      case -38:
        Log.v(this.activity.TAG, "Unknown play error");
        return true;
      case 1:
        Log.v(this.activity.TAG, "Unknown play error");
        break;
      default:
        break;
      }
      this.activity.videoView.stopPlayback();
      new AlertDialog.Builder(this.activity).setTitle("提示").setMessage("播放已中断,可能是您的手机无法[硬解]播放该视频或网络质量不好.\n建议尝试切换到[软解]播放模式").setNegativeButton("返回", new BackClickListener(this.activity)).setNeutralButton("重播", new RetryDialogListener(this.activity, this.activity.savedPosition)).setPositiveButton("软解播放", new SoftFallbackClickListener(this)).setCancelable(false).show();
      // Returning false lets MediaPlayer go on to call its completion listener as well.
      bool = false;
    }
    return bool;
  }
}
