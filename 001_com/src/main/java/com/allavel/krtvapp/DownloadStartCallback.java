/*
 * Success callback that starts DownloadServiceActivity for a resolved video, using the VideoUrl
 * that VideoUrlTask or BackupVideoUrlTask stored under videoUrl.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.task.SuccessCallback;
import com.allavel.common.entity.VideoUrl;

import java.util.Map;

final class DownloadStartCallback extends SuccessCallback {
	final MicroBlogActivity.MicroBlogTask holder;
	final String videoName;
	final String refererPage;
	
	DownloadStartCallback(MicroBlogActivity.MicroBlogTask holder, String videoName, String refererPage) {
		this.holder = holder;
		this.videoName = videoName;
		this.refererPage = refererPage;
	}
	
	@Override
	public final void onSuccess(Context context, Map<String, Object> results) {
		VideoUrl videoUrl = (VideoUrl) results.get("videoUrl");
		// Nothing starts when the result is missing or has no media files, so an empty resolution
		// ends silently.
		if (videoUrl != null && videoUrl.getMediaFileList() != null
				&& videoUrl.getMediaFileList().size() > 0) {
			Intent intent = new Intent();
			intent.setClass(holder.context,
					DownloadServiceActivity.class);
			// The name and referer page come from the constructor, while the type, file type and
			// file list come from the resolved result.
			intent.putExtra("videoName", videoName);
			intent.putExtra("videoType", videoUrl.getVideotype());
			intent.putExtra("fileType", videoUrl.getFiletype());
			intent.putExtra("refererPage", refererPage);
			intent.putStringArrayListExtra("videoUrls",
					videoUrl.getMediaFileList());
			holder.context.startActivity(intent);
		}
	}
				
}
