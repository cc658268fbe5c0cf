/*
 * Decides what happens when the hardware-decoded player reaches the end of a clip. The activity's
 * savedPosition is advanced; if another playlist entry remains, the player is reset and
 * restartPlay moves to it. At the end of the list, a detailPlay session launches the index screen
 * and finishes, a live stream shows the loading indicator and restarts from entry 0, and any other
 * session stops playback and returns its sort type and start position to the caller with result
 * -1.
 */
package com.allavel.videoplayer;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allavel.R;

final class HardCompletionListener implements MediaPlayer.OnCompletionListener
{
  final HardVideoPlayerActivity activity;

  HardCompletionListener(HardVideoPlayerActivity paramHardVideoPlayerActivity)
  {
    this.activity = paramHardVideoPlayerActivity;
  }

  public final void onCompletion(MediaPlayer paramMediaPlayer)
  {
    Log.v(this.activity.TAG, "Completioin");
    int i = this.activity.playlist.size();
    // Pre-increment: with 3 entries and savedPosition 1, it becomes 2 and entry 2 plays; from 2 it
    // becomes 3 and the test fails.
    if (++this.activity.savedPosition < i)
    {
      Log.v(this.activity.TAG, "mVideoView OnCompletionListener: startPlay position " + this.activity.savedPosition);
      paramMediaPlayer.reset();
      this.activity.restartPlay(this.activity.savedPosition);
    }
    else
    {
      // This branch does not return, so after finish the live or non-live branch below still runs.
      if (this.activity.detailPlay)
      {
        Intent localIntent4 = new Intent();
        localIntent4.setAction("com.kuaishou.index");
        localIntent4.setData(Uri.parse(this.activity.getApplicationContext().getPackageName() + ":"));
        // The existing index screen is reused and the screens above it are closed.
        localIntent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        localIntent4.putExtra("index", 0);
        this.activity.startActivity(localIntent4);
        this.activity.finish();
      }
      if (this.activity.isLive)
      {
        LinearLayout localLinearLayout = (LinearLayout)this.activity.findViewById(R.id.loading_progress_middle);
        if (localLinearLayout != null)
        {
          localLinearLayout.setVisibility(View.VISIBLE);
          TextView localTextView = (TextView)this.activity.findViewById(R.id.request_resourcename);
          if (localTextView != null)
          {
            localTextView.setText("缓冲 ...");
            ProgressBar localProgressBar = (ProgressBar)this.activity.findViewById(R.id.loading_progress);
            if (localProgressBar != null)
              localProgressBar.setVisibility(View.VISIBLE);
          }
        }
        // The player is reset to its idle state so restartPlay(0) can load the first entry into it
        // again.
        paramMediaPlayer.reset();
        this.activity.restartPlay(0);
      }
      else
      {
        this.activity.videoView.stopPlayback();
        Intent localIntent1 = new Intent();
        Bundle localBundle = new Bundle();
        localBundle.putString("sorttype", this.activity.sortType);
        localBundle.putInt("position", this.activity.startPosition);
        localIntent1.putExtras(localBundle);
        // -1 is Activity.RESULT_OK, carrying the sort type and start position back.
        this.activity.setResult(-1, localIntent1);
        this.activity.finish();
      }
    }
  }
}
