package com.allavel.videoplayer;

import android.content.DialogInterface;
import android.widget.Toast;

import com.allavel.R;
import com.allavel.common.CommonException;
import com.allavel.common.VideoObtainer;
import com.allavel.common.entity.VideoUrl;

import java.util.ArrayList;

/**
 * Retry of the loading dialog (and replay of the error dialog): fetches the chapter links again
 * from the first chapter's page (worker thread), then rebuilds the playlist and starts the chapter
 * (UI thread).
 */
final class RetryDialogListener implements DialogInterface.OnClickListener, Runnable {
	final HardVideoPlayerActivity activity;
	final int position;
	private DialogInterface dialog;
	private VideoUrl videoUrl;
	private boolean fetched;

	RetryDialogListener(HardVideoPlayerActivity activity, int position) {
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
		dialog.dismiss();
		ArrayList<String> urls = videoUrl == null ? null : videoUrl.getMediaFileList();
		if (urls == null || urls.size() == 0) {
			Toast.makeText(activity, R.string.flvcat_exception_parsefail, Toast.LENGTH_SHORT).show();
			return;
		}
		String referer = activity.playlist.getFirst().referer;
		activity.playlist.clear();
		activity.chapterTitles = new CharSequence[urls.size()];
		for (int i = 0; i < urls.size(); i++) {
			HardVideoPlayerActivity.PlaybackItem item = activity.new PlaybackItem("第" + (i + 1) + "节", urls.get(i), referer);
			activity.playlist.add(item);
			activity.chapterTitles[i] = item.title;
		}
		activity.startTime = System.currentTimeMillis();
		activity.validSeconds = videoUrl.getValid();
		new Thread(new StartPlayRunnable(activity, position >= 0 && position < urls.size() ? position : 0)).start();
	}
}
