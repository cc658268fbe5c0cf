/*
 * Toggles the screen lock on click and swaps the lock icon to match: unlocking shows the
 * controller and calls scheduleHide, locking hides the controller. showLockButton(true) runs in
 * both cases.
 */
package com.allavel.videoplayer;

import android.view.View;
import android.widget.ImageView;

import com.allavel.R;

final class LockClickListener implements View.OnClickListener{

	final SoftVideoPlayerActivity activity;
	final ImageView lockIcon;
	
	LockClickListener(SoftVideoPlayerActivity activity, ImageView lockIcon) {
		this.activity = activity;
		this.lockIcon = lockIcon;
	}
	
	public final void onClick(View v) {
		if(activity.screenLocked) {
			lockIcon.setImageResource(R.drawable.unlocked);
			activity.screenLocked = false;
			activity.showController();
			activity.scheduleHide();
		} else {
			lockIcon.setImageResource(R.drawable.locked);
			activity.screenLocked = true;
			activity.hideController();
		}
		activity.showLockButton(true);
	}

}
