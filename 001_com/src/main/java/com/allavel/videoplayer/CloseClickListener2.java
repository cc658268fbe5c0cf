/*
 * Click listener that closes the player activity, setting result 0 (Activity.RESULT_CANCELED)
 * before finish so the caller sees a cancelled result.
 */
package com.allavel.videoplayer;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {
	final VideoPlayerActivity activity;

	CloseClickListener2(VideoPlayerActivity paramVideoPlayerActivity) {
		this.activity = paramVideoPlayerActivity;
	}

	public final void onClick(View paramView) {
		this.activity.setResult(0);
		this.activity.finish();
	}
}
