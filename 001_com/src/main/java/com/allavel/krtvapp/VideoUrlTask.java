/*
 * Background API task that resolves a video address for a url and index, working the same way as
 * BackupVideoUrlTask.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.ApiTask;
import com.allavel.common.VideoObtainer;

import java.util.Map;

final class VideoUrlTask extends ApiTask {
	final String url;
	final int index;
	final MicroBlogActivity.MicroBlogTask holder;
	VideoUrlTask(MicroBlogActivity.MicroBlogTask holder, String url, int index) {
		this.holder = holder;
		this.url = url;
		this.index = index;
	}
	
	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		// The resolved value is stored under videoUrl for the success callbacks, and 0 is returned
		// once it has been stored.
		putResult("videoUrl", VideoObtainer.getVideoUrl(url,holder.application,
				index));
		return 0;
	}
}
