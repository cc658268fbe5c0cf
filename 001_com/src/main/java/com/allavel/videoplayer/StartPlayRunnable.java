package com.allavel.videoplayer;

import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;

import com.allavel.R;

/**
 * Starts one chapter: first, on a worker thread, the redirects of its URL are followed; then, on
 * the UI thread, the header is filled in and the URL goes to the video view, at the saved time.
 */
final class StartPlayRunnable implements Runnable {
	final HardVideoPlayerActivity activity;
	final int position;
	private String url;

	StartPlayRunnable(HardVideoPlayerActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public final void run() {
		HardVideoPlayerActivity.PlaybackItem item = activity.playlist.get(position);
		if (url == null) {
			url = activity.getRedirectedUrl(item.url, item.referer);
			activity.runOnUiThread(this);
			return;
		}
		// e.g. "第2节/共5节 name"
		String subject = item.title + "/共" + activity.playlist.size() + "节";
		if (activity.assetName != null && activity.assetName.trim().length() > 0) {
			subject = subject + " " + activity.assetName;
		}
		activity.subjectText.setText(subject);
		if (item.referer != null) {
			activity.urlPathText.setText(Html.fromHtml("<a href=\"" + item.referer + "\" link=\"#FFFFFF\">"
					+ item.referer + "</a>"));
			activity.urlPathText.setMovementMethod(LinkMovementMethod.getInstance());
		}
		activity.videoView.setVideoURI(Uri.parse(url));
		LinearLayout loadingLayout = (LinearLayout) activity.findViewById(R.id.loading_progress_middle);
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
		activity.savedPosition = position;
		if (activity.playedTime > 0) {
			activity.videoView.seekTo(activity.playedTime);
		}
	}
}
