/*
 * Background task that resolves the first playlist entry's referer into its media files. When any
 * are found, it replaces the playlist with one numbered chapter per file, each keeping that
 * referer. It also rebuilds the matching chapter titles.
 */
package com.allavel.videoplayer;

import android.content.Context;

import com.allavel.common.VideoObtainer;
import com.allavel.common.task.ApiTask;
import com.allavel.common.entity.VideoUrl;

import java.util.ArrayList;
import java.util.Map;

final class MediaListLoadTask extends ApiTask {
	private final SoftVideoPlayerActivity activity;

	MediaListLoadTask(SoftVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public final int execute(Context context,
			Map<String, Object> paramMap) throws Exception {
		VideoUrl v = VideoObtainer
				.getVideoUrl(this.activity.playlist.getFirst().referer,
						this.activity
								.getApplication(), this.activity.videoType);
		ArrayList mediafilelist = v.getMediaFileList();
		// The referer is read before the list is cleared, because clearing removes the entry it
		// comes from.
		String referer = this.activity.playlist.getFirst().referer;

		// A null or empty media list leaves the playlist, start time and chapter titles unchanged.
		if ((mediafilelist != null) && (mediafilelist.size() > 0)) {
			this.activity.playlist.clear();
			this.activity.startTime = System.currentTimeMillis();

			this.activity.chapterTitles = new CharSequence[mediafilelist.size()];
			for (int i = 0; i < mediafilelist.size(); i++) {
				String title = "第" + (i + 1) + "节";
				SoftVideoPlayerActivity.PlayItem s = this.activity.new PlayItem(title,
						(String) mediafilelist.get(i), referer);

				this.activity.playlist.add(s);
				this.activity.chapterTitles[i] = new String(s.title);
			}

		}

		return 0;
	}
}
