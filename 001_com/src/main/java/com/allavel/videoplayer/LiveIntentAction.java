/*
 * Task that launches SoftVideoPlayerActivity for live playback of the chosen play url. It maps the
 * url's video-type string to the numeric type the player uses. It also packs the url list, channel
 * name and code, referer, real-file-path flag and playurlInfos into the intent, marked live and
 * with switching enabled.
 */
package com.allavel.videoplayer;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.task.ApiTask;
import com.allavel.common.entity.ProgramPlayurlInfo;

import java.util.ArrayList;
import java.util.Map;

final class LiveIntentAction extends ApiTask {
	private final SoftVideoPlayerActivity activity;
	private final ProgramPlayurlInfo programInfo;
	/**
	 * Raw list sent as the "urls" string-array extra, so its elements need to be strings.
	 */
	private final ArrayList playUrls;

	LiveIntentAction(SoftVideoPlayerActivity activity, ProgramPlayurlInfo programInfo,
			ArrayList playUrls) {
		this.activity = activity;
		this.programInfo = programInfo;
		this.playUrls = playUrls;
	}

	public final int execute(Context context, Map<String, Object> paramMap)
			throws Exception {
		String videotype = this.programInfo.getVideotype();
		int videotypeval = this.activity.getVideoTypeByFormat(videotype);

		Intent intent = new Intent();

		intent.setClass(this.activity, SoftVideoPlayerActivity.class);
		intent.putStringArrayListExtra("urls", this.playUrls);
		intent.putExtra("videoType", videotypeval);
		intent.putExtra("assetName", this.activity.liveShowProgram.getTvname());
		intent.putExtra("isLive", true);
		intent.putExtra("isRealfilepath", this.programInfo.getIsRealfilepath());
		intent.putExtra("referer", this.programInfo.getReferer());
		intent.putExtra("playurlinfos", this.activity.playurlInfos);
		intent.putExtra("tvcode", this.activity.liveShowProgram.getTvcode());
		intent.putExtra("isNeedSwich", true);

		this.activity.startActivity(intent);
		// Exceptions from the lookups above propagate to the task runner through the throws
		// clause; a normal run returns 0.
		return 0;
	}
}
