package com.allavel.videoplayer;

import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;

import com.allavel.R;

/**
 * Loads one chapter: first, on a worker thread, the redirects of its URL are followed; then, on the
 * UI thread, the header is filled in and the URL goes to the video view, at the saved time.
 */
final class ChapterLoader implements Runnable {
	final SoftVideoPlayerActivity activity;
	final int chapter;
	private String url;

	ChapterLoader(SoftVideoPlayerActivity activity, int chapter) {
		this.activity = activity;
		this.chapter = chapter;
	}

	public final void run() {
		SoftVideoPlayerActivity.PlayItem item = activity.playlist.get(chapter);
		if (url == null) {
			url = activity.resolveRedirect(item.url, item.referer);
			activity.runOnUiThread(this);
			return;
		}
		// e.g. "第2节/共5节 name"
		String subject = item.title + "/共" + activity.playlist.size() + "节";
		if (activity.assetName != null && activity.assetName.trim().length() > 0) {
			subject = subject + " " + activity.assetName;
		}
		activity.subjectText.setText(subject);
		if (item.referer != null && !activity.isLive) {
			activity.urlPathText.setText(Html.fromHtml("<a href=\"" + item.referer + "\" link=\"#FFFFFF\">"
					+ item.referer + "</a>"));
			activity.urlPathText.setMovementMethod(LinkMovementMethod.getInstance());
		}
		activity.videoView.setVideoURI(Uri.parse(url));
		LinearLayout loadingLayout = (LinearLayout) activity.findViewById(R.id.loading_progress_middle);
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
		activity.playPosition = chapter;
		if (activity.playedTime > 0) {
			activity.videoView.seekTo(activity.playedTime);
		}
		if (activity.shouldResume) {
			activity.videoView.start();
		}
	}
}
