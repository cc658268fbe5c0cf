/*
 * Toggles the activity's screenLocked flag on click, swapping the lock icon and hiding the
 * controls when locking, or showing them with a scheduled hide when unlocking.
 */
package com.allavel.videoplayer;

import android.view.View;
import android.widget.ImageView;

import com.allavel.R;

final class LockToggleClickListener implements View.OnClickListener
{
  final HardVideoPlayerActivity activity;
  final ImageView lockIcon;

  LockToggleClickListener(HardVideoPlayerActivity paramHardVideoPlayerActivity, ImageView paramImageView)
  {
    this.activity = paramHardVideoPlayerActivity;
    this.lockIcon = paramImageView;
  }

  public final void onClick(View paramView)
  {
    if (this.activity.screenLocked)
    {
      this.lockIcon.setImageResource(R.drawable.unlocked);
      this.activity.screenLocked = false;
      // Controls are shown and then scheduled to hide, so unlocking reveals them briefly rather
      // than leaving them up.
      this.activity.showControls();
      this.activity.scheduleHideControls();
    }
    else
    {
      this.lockIcon.setImageResource(R.drawable.locked);
      this.activity.screenLocked = true;
      this.activity.hideControls();
    }
    // Either way the lock button is shown, and hidden again after 5 seconds.
    this.activity.showLockButton(true);
  }
}
