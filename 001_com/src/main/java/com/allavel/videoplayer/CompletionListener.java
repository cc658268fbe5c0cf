package com.allavel.videoplayer;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.allavel.common.Logger;

/**
 * At the end of a chapter plays the next one; after the last one it closes the player with
 * RESULT_OK, the sort type and the start position.
 */
final class CompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoPlayerActivity activity;

	CompletionListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final void onCompletion(MediaPlayer mp) {
		Logger.debug(activity.logTag, "completion of chapter " + activity.chapterIndex);
		if (activity.chapterIndex + 1 < activity.playlist.size()) {
			activity.playChapter(activity.chapterIndex + 1);
		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("sorttype", activity.sortType);
			bundle.putInt("position", activity.startPosition);
			intent.putExtras(bundle);
			activity.setResult(-1, intent);
			activity.finish();
		}
	}
}
