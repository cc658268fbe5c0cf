/*
 * UI-thread step of a channel switch: it plays the first entry of cachedPlayurls, which
 * ChannelSwitcher sorts before posting this task.
 */
package com.allavel.videoplayer;

import com.allavel.common.entity.ProgramPlayurlInfo;

final class ProgramPlayTask implements Runnable {
	private final ChannelSwitcher task;

	ProgramPlayTask(ChannelSwitcher task) {
		this.task = task;
	}

	public final void run() {
		KanbaVideoPlayerActivity.playLiveProgram(this.task.activity,
				(ProgramPlayurlInfo) this.task.activity.cachedPlayurls
						.get(0));
	}
}
