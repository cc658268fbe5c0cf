package com.allavel.videoplayer;

/**
 * Told by VideoView when the video size changes; applies the player's current scale mode again.
 */
final class SizeChangeListener {
	private final VideoPlayerActivity player;
	private final HardVideoPlayerActivity hardPlayer;

	SizeChangeListener(VideoPlayerActivity player) {
		this.player = player;
		this.hardPlayer = null;
	}

	SizeChangeListener(HardVideoPlayerActivity hardPlayer) {
		this.player = null;
		this.hardPlayer = hardPlayer;
	}

	final void onSizeChanged() {
		if (player != null) {
			player.applyScale(player.fullScreen ? 0 : 1);
		} else {
			hardPlayer.applyScreenScale(hardPlayer.fullScreen ? 0 : 1);
		}
	}
}
