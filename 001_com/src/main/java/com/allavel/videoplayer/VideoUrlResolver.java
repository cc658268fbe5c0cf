/*
 * Resolves a post's video link into playable media files and starts playback. It picks a site type
 * from contentHelper (2, then 1, else -1) and asks VideoObtainer for the media list. It rebuilds
 * playList and chapterNames with one numbered chapter per file, records the load time and
 * validity, and pauses any current playback. It then resumes from progress saved in shared
 * preferences, or else starts at chapter 0.
 */
package com.allavel.videoplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.allavel.R;
import com.allavel.common.CommonException;
import com.allavel.common.StringUtils2;
import com.allavel.common.VideoObtainer;
import com.allavel.common.entity.MicroBlog;
import com.allavel.common.entity.VideoUrl;

import java.util.ArrayList;

final class VideoUrlResolver implements Runnable {
	final KanbaVideoPlayerActivity activity;
	private final MicroBlog blog;

	VideoUrlResolver(KanbaVideoPlayerActivity activity, MicroBlog blog) {
		this.activity = activity;
		this.blog = blog;
	}

	public final void run() {
		String videourl = this.blog.getVideo_url();
		Log.v(this.activity.logTag, "videourl============" + videourl);
		String domain = null;

		// An unparsable url leaves domain null, and a null domain skips site-type detection.
		try {
			domain = StringUtils2.getDomain(videourl);
		} catch (Exception localException1) {
		}

		Log.v(this.activity.logTag, "domain----" + domain);
		int videotype = -1;

		// Type detection also needs contentHelper and is skipped for domains containing the
		// excluded name in this check, leaving videotype at -1.
		if ((this.activity.contentHelper != null) && (domain != null)
				&& (domain.indexOf("youku") == -1)) {

			if (this.activity.contentHelper != null) {
				// Type 2 is tested first, so a url matching both checks gets 2.
				if (this.activity.contentHelper.isSiteType2(videourl))
					videotype = 2;
				else if (this.activity.contentHelper.isSiteType1(videourl)) {
					videotype = 1;
				}
			}

			Log.v(this.activity.logTag, "microBlog.getTitle---"
					+ this.blog.getTitle() + "--videotype===" + videotype);

		}

		VideoUrl v = null;
		// A CommonException leaves v null, so after the message is shown the block below is
		// skipped and nothing else changes.
		try {
			v = VideoObtainer.getVideoUrl(videourl,
					this.activity.getApplication(), videotype);
		} catch (CommonException localCommonException) {
			KanbaVideoPlayerActivity.showMessage(this.activity, this.activity
					.getString(R.string.flvcat_exception_parsefail));
		}

		if ((v != null) && (v.getMediaFileList() != null)
				&& (v.getMediaFileList().size() > 0)) {
			ArrayList<String> realNameList = new ArrayList<String>();
			for (int i = 0; i < v.getMediaFileList().size(); i++) {
				// Each media path is passed through Uri.parse and back to a string before it is
				// stored.
				realNameList.add(Uri.parse(v.getMediaFileList().get(i))
						.toString());
			}

			this.activity.assetName = this.blog.getTitle();

			this.activity.chapterNames = new CharSequence[realNameList.size()];
			this.activity.playList.clear();

			for (int j = 0; j < realNameList.size(); j++) {
				String title = "第" + (j + 1) + "节";
				KanbaVideoPlayerActivity.PlaySource s = this.activity.new PlaySource(title,
						realNameList.get(j), videourl);

				this.activity.playList.add(s);
				this.activity.chapterNames[j] = new String(s.title);
			}

			this.activity.loadTime = System.currentTimeMillis();
			this.activity.validSeconds = v.getValid();

			if (this.activity.videoView.isPlaying()) {
				this.activity.videoView.pause();
			}

			try {
				// The controller refresh is queued on the UI thread, and this method carries on
				// without waiting for it.
				this.activity.runOnUiThread(new RefreshUiTask(this));

				SharedPreferences sPrefs = this.activity.getSharedPreferences(
						this.activity.getString(R.string.video_progress_settings), Context.MODE_PRIVATE);

				this.activity.fullScreen = sPrefs.getBoolean(this.activity
						.getString(R.string.video_fullscreen_attr), false);

				// Progress keys are the first chapter's url followed by "_position" or
				// "_playedTime".
				int position = sPrefs
						.getInt(this.activity.playList.get(0).url + "_position", -1);
				int playedTime = sPrefs
						.getInt(this.activity.playList.get(0).url + "_playedTime", -1);

				// Saved progress is used only when a played time exists and the position fits the
				// new list. For example, position 3 with a 3-chapter list falls back to
				// resetAndPlay(0).
				if ((playedTime != -1) && (position >= 0)
						&& (position < this.activity.playList.size())) {
					this.activity.playedTime = playedTime;
					this.activity.loadChapter(position);
				} else {
					this.activity.resetAndPlay(0);
				}

				Log.v(this.activity.logTag, "resume at position " + position
						+ " playedTime " + playedTime + " by "
						+ this.activity.getString(R.string.video_progress_settings));
			} catch (Exception e) {
				// Any exception while restoring clears every entry in that preferences file, not
				// just this video's, and then plays from chapter 0.
				SharedPreferences.Editor editor = this.activity
						.getSharedPreferences(this.activity.getString(R.string.video_progress_settings), 
								Context.MODE_PRIVATE).edit();
				editor.clear();
				editor.commit();
				this.activity.resetAndPlay(0);
			}
		}
	}
}
