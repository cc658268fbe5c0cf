package com.allavel.videoplayer;

import android.content.DialogInterface;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.CommonException;
import com.allavel.common.VideoObtainer;
import com.allavel.common.entity.VideoUrl;

import java.util.ArrayList;

/**
 * Retry of the loading dialog: fetches the expired chapter links again from the first chapter's
 * page (worker thread), then rebuilds the playlist and loads the chapter (UI thread).
 */
final class ChapterClickListener implements DialogInterface.OnClickListener, Runnable {
	final VideoPlayerActivity activity;
	final int position;
	private DialogInterface dialog;
	private VideoUrl videoUrl;
	private boolean fetched;

	ChapterClickListener(VideoPlayerActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.dialog = dialog;
		fetched = false;
		new Thread(this).start();
	}

	public final void run() {
		if (!fetched) {
			try {
				videoUrl = VideoObtainer.getVideoUrl(activity.playlist.getFirst().referer,
						activity.getApplication(), activity.videoType);
			} catch (CommonException e) {
				videoUrl = null;
			}
			fetched = true;
			activity.runOnUiThread(this);
			return;
		}
		ArrayList<String> urls = videoUrl == null ? null : videoUrl.getMediaFileList();
		if (urls == null || urls.size() == 0) {
			Toast.makeText(activity, R.string.flvcat_exception_parsefail, Toast.LENGTH_SHORT).show();
			return;
		}
		String referer = activity.playlist.getFirst().referer;
		activity.playlist.clear();
		activity.chapterNames = new CharSequence[urls.size()];
		for (int i = 0; i < urls.size(); i++) {
			VideoPlayerActivity.Episode ep = activity.new Episode("第" + (i + 1) + "节", urls.get(i), referer);
			activity.playlist.add(ep);
			activity.chapterNames[i] = ep.title;
		}
		activity.startTime = System.currentTimeMillis();
		activity.validSeconds = videoUrl.getValid();
		dialog.dismiss();
		new Thread(new VideoFetchRunnable(activity, position < urls.size() ? position : 0)).start();
	}
}
