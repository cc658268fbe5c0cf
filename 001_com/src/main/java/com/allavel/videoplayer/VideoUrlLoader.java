/*
 * Runnable, built with a VideoFetchRunnable holder and a resolved URL, that loads one chapter into
 * the player. It sets the subject line and, when present, a clickable referer link, points the
 * video view at the URL, shows the loading spinner and records the chapter index, then seeks,
 * starts and toggles controls as the activity's flags and string resource dictate.
 */
package com.allavel.videoplayer;

import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ProgressBar;

import com.allavel.R;
import com.allavel.common.Logger;

final class VideoUrlLoader implements Runnable {
	final VideoFetchRunnable holder;
	final String url;

	VideoUrlLoader(VideoFetchRunnable paramChapterHolder, String paramString) {
		this.holder = paramChapterHolder;
		this.url = paramString;
	}

	public final void run() {
		// The subject is the chapter title plus the chapter count; a non-blank assetName is
		// appended after a space.
		String subject = this.holder.activity.playlist.get(this.holder.position).title + "/共" + this.holder.activity.playlist.size() + "节";

		if ((this.holder.activity.assetName != null)
				&& (this.holder.activity.assetName.trim().length() > 0))
			subject = subject + " " + this.holder.activity.assetName;
		this.holder.activity.subjectView.setText(subject);
		if (this.holder.activity.playlist.get(this.holder.position).referer != null) {
			this.holder.activity.urlPathView.setText(Html.fromHtml("<a href=\""
					+ this.holder.activity.playlist.get(this.holder.position).referer + "\" link=\"#FFFFFF\">"
					+ this.holder.activity.playlist.get(this.holder.position).referer + "</a>"));
			this.holder.activity.urlPathView.setMovementMethod(LinkMovementMethod.getInstance());
		}
		Logger.debug(this.holder.activity.logTag, "loading real url: " + this.url);
		this.holder.activity.videoView.setVideoURI(Uri.parse(this.url));
		ProgressBar localProgressBar = (ProgressBar) this.holder.activity.headerView.findViewById(R.id.loading_progress);
		if (localProgressBar != null)
			localProgressBar.setVisibility(View.VISIBLE);
		this.holder.activity.chapterIndex = this.holder.position;
		// Only a positive playedTime triggers a seek, so 0 starts the chapter from its beginning.
		if (this.holder.activity.playedTime > 0) {
			this.holder.activity.videoView.seekTo(this.holder.activity.playedTime);
		}

		if (this.holder.activity.resumeOnStart) {
			this.holder.activity.videoView.start();
		}

		// The resource is checked for null before equals is called on it.
		if ((this.holder.activity.getString(R.string.autohide_videoplayer_head) != null)
				&& (this.holder.activity.getString(R.string.autohide_videoplayer_head).equals("true")))
			VideoPlayerActivity.toggleControls(this.holder.activity);
	}
}
