/*
 * Success callback that loads playlist entry index into the activity's video view. It updates the
 * subtitle and shows the referer as a tappable link, except for live streams. It then sets the
 * video URI, shows the middle loader and records the position. Last, it seeks to any saved played
 * time and starts playback when shouldResume is set.
 */
package com.allavel.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.allavel.R;
import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class EpisodeDisplayTask extends SuccessCallback {
	private final SoftVideoPlayerActivity activity;
	private final int index;

	EpisodeDisplayTask(SoftVideoPlayerActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	public final void onSuccess(Context context, Map<String, Object> paramMap) {
		Log.v(this.activity.TAG, "loading " + this.activity.playlist.get(this.index).url);
		// Example: entry "第2节" in a 5-entry playlist with asset name "News" gives "第2节/共5节 News".
		String newsubTitle = this.activity.playlist.get(this.index).title + "/共"
				+ this.activity.playlist.size() + "节";

		if ((this.activity.assetName != null)
				&& (this.activity.assetName.trim().length() > 0)) {
			newsubTitle = newsubTitle + " " + this.activity.assetName;
		}
		this.activity.subjectText.setText(newsubTitle);

		if (this.activity.playlist.get(this.index).referer != null) {
			this.activity.urlPathText.setVisibility(View.VISIBLE);
			this.activity.urlPathText.setText(Html
					.fromHtml("<a href=\"" + this.activity.playlist.get(this.index).referer
							+ "\" link=\"#FFFFFF\">"
							+ this.activity.playlist.get(this.index).referer
							+ "</a>"));
			// LinkMovementMethod is what lets the anchor inside the HTML text respond to taps.
			this.activity.urlPathText.setMovementMethod(LinkMovementMethod
					.getInstance());
		}

		// Live playback hides the link even if a referer was just shown, so this check has to stay
		// after the referer block.
		if (this.activity.isLive) {
			this.activity.urlPathText.setVisibility(View.GONE);
		}

		String videourl = this.activity.playlist.get(this.index).url;

		Log.v(this.activity.TAG, "loading real url: " + videourl);

		this.activity.videoView.setVideoURI(Uri.parse(videourl));

		LinearLayout littleProgress = (LinearLayout) this.activity
				.findViewById(R.id.loading_progress_middle);

		if (littleProgress != null) {
			littleProgress.setVisibility(View.VISIBLE);
		}

		// playPosition is updated only after the URI is set.
		this.activity.playPosition = this.index;

		// A played time of zero or less issues no seek.
		if (this.activity.playedTime > 0) {
			this.activity.videoView.seekTo(this.activity.playedTime);
		}

		if (this.activity.shouldResume)
			this.activity.videoView.start();
	}
}
