/*
 * Background API task that resolves a playable video address with VideoObtainer.getVideoUrl for
 * the given page url and index.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.task.ApiTask;
import com.allavel.common.VideoObtainer;

import java.util.Map;

final class BackupVideoUrlTask extends ApiTask {
	final String url;
	final int index;
	final MicroBlogActivity.MicroBlogTask holder;
	BackupVideoUrlTask(MicroBlogActivity.MicroBlogTask holder, String url, int index) {
		this.holder = holder;
		this.url = url;
		this.index = index;
	}
	
	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		// The result goes under the key videoUrl, which DownloadStartCallback and
		// ThirdPartyPlayCallback read back; any exception thrown here leaves execute without a
		// result.
		putResult("videoUrl", VideoObtainer.getVideoUrl(url,holder.application,
				index));
		return 0;
	}
}
