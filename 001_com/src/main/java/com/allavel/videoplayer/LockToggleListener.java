/*
 * Click handler that toggles the player lock. Unlocking restores the unlocked icon, shows the
 * controller and schedules its auto-hide. Locking swaps in the locked icon and hides the
 * controller. In both cases the activity's lock state is refreshed after the locked flag has been
 * updated.
 */
package com.allavel.videoplayer;

import android.view.View;
import android.widget.ImageView;

import com.allavel.R;

final class LockToggleListener implements View.OnClickListener {
	private final KanbaVideoPlayerActivity activity;
	private final ImageView lockIcon;

	LockToggleListener(KanbaVideoPlayerActivity activity, ImageView lockIcon) {
		this.activity = activity;
		this.lockIcon = lockIcon;
	}

	public final void onClick(View paramView) {
		if (activity.locked) {
			lockIcon.setImageResource(R.drawable.unlocked);
			activity.locked = false;
			activity.showController();
			activity.scheduleHideController();
		} else {
			lockIcon.setImageResource(R.drawable.locked);
			activity.locked = true;
			activity.hideController();
		}

		KanbaVideoPlayerActivity.updateLockState(activity);
	}
}
