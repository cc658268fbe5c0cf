/*
 * Advances to the next chapter on click, clamping at the last playlist entry.
 */
package com.allavel.videoplayer;

import android.view.View;

import com.allavel.common.Logger;

final class NextClickListener2 implements View.OnClickListener {
	final VideoPlayerActivity activity;

	NextClickListener2(VideoPlayerActivity paramVideoPlayerActivity) {
		this.activity = paramVideoPlayerActivity;
	}

	public final void onClick(View paramView) {
		Logger.debug(this.activity.logTag, "click Previous on position "
				+ this.activity.chapterIndex);
		// chapterIndex is incremented first; past the end it is set back to size-1, so with 4
		// chapters a click on index 3 replays chapter 3.
		if (++this.activity.chapterIndex < this.activity.playlist.size())
			this.activity.playChapter(this.activity.chapterIndex);
		else {
			this.activity.chapterIndex = (-1 + this.activity.playlist
					.size());
			this.activity.playChapter(this.activity.chapterIndex);
		}
	}
}
