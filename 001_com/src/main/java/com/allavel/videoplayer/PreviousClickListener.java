/*
 * Steps back one chapter on click, clamping at the first entry.
 */
package com.allavel.videoplayer;

import android.view.View;

import com.allavel.common.Logger;

final class PreviousClickListener implements View.OnClickListener {
	final VideoPlayerActivity activity;

	PreviousClickListener(VideoPlayerActivity paramVideoPlayerActivity) {
		this.activity = paramVideoPlayerActivity;
	}

	public final void onClick(View paramView) {
		Logger.debug(this.activity.logTag, "click Previous on position "
				+ this.activity.chapterIndex);
		// Pre-decrement: from index 0 it becomes -1, fails the test, is reset to 0, and chapter 0
		// replays.
		if (--this.activity.chapterIndex >= 0)
			this.activity.playChapter(this.activity.chapterIndex);
		else {
			this.activity.chapterIndex = 0;
			this.activity.playChapter(0);
		}
	}
}
