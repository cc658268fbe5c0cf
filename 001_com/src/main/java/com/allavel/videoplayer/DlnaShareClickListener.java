/*
 * Hands the current playback off to DlnaControlActivity: on click it collects every playlist URL,
 * packs them with asset details, the current chapter index and the playback position into an
 * Intent, starts that activity and finishes the player with result 0.
 */
package com.allavel.videoplayer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.allavel.dlna.DlnaControlActivity;

import java.util.ArrayList;

final class DlnaShareClickListener implements View.OnClickListener {
	final VideoPlayerActivity activity;

	DlnaShareClickListener(VideoPlayerActivity paramVideoPlayerActivity) {
		this.activity = paramVideoPlayerActivity;
	}

	public final void onClick(View paramView) {
		Intent localIntent = new Intent();
		localIntent.setClass(this.activity, DlnaControlActivity.class);
		ArrayList<String> localArrayList = new ArrayList<String>();
		// The loop has no exit test of its own; it copies URLs until i reaches the playlist size,
		// then builds and launches the intent and returns.
		for (int i = 0;; i++) {
			if (i >= this.activity.playlist.size()) {
				localIntent.putExtra("assetName",
						this.activity.assetName);
				localIntent.putExtra("valid",
						this.activity.validSeconds);
				localIntent.putExtra("videoType",
						this.activity.videoType);
				localIntent.putExtra("isRealfilepath",
						this.activity.isRealFilePath);
				// The playlist must be non-empty here, since get(0) is called without a check;
				// only the first entry's referer is forwarded.
				if (this.activity.playlist.get(0).referer != null) {
					localIntent.putExtra("referer",
							this.activity.playlist.get(0).referer);
				}

				localIntent.putStringArrayListExtra("urls", localArrayList);
				localIntent.putExtra("toShareIndex",
						this.activity.chapterIndex);
				this.activity.playedTime = this.activity.videoView.getCurrentPosition();
				// A negative position from the view is clamped to 0 before it is sent as the seek
				// value.
				if (this.activity.playedTime < 0)
					this.activity.playedTime = 0;
				localIntent.putExtra("toShareSeekToValue",
						this.activity.playedTime);
				this.activity.startActivity(localIntent);
				this.activity.setResult(0);
				this.activity.finish();
				return;
			}
			localArrayList.add(Uri.parse(this.activity.playlist.get(i).url).toString());
		}
	}
}
