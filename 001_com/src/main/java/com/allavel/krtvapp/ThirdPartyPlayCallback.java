/*
 * Success callback that plays a resolved video in ThirdPartyVideoPlayerActivity, passing the media
 * file list as urls plus the isRealfilepath flag.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.task.SuccessCallback;
import com.allavel.common.entity.VideoUrl;
import com.allavel.videoplayer.ThirdPartyVideoPlayerActivity;

import java.util.Map;

final class ThirdPartyPlayCallback extends SuccessCallback {
	final MicroBlogActivity.MicroBlogTask holder;
	
	ThirdPartyPlayCallback(MicroBlogActivity.MicroBlogTask holder) {
		this.holder = holder;
	}
	
	@Override
	public final void onSuccess(Context context, Map<String, Object> results) {
		VideoUrl videoUrl = (VideoUrl) results.get("videoUrl");
		
		// A missing result or an empty file list starts nothing, so a failed resolution gives no
		// feedback here.
		if (videoUrl != null && videoUrl.getMediaFileList() != null
				&& videoUrl.getMediaFileList().size() > 0) {
			Intent intent = new Intent();
			intent.setClass(holder.context,
					ThirdPartyVideoPlayerActivity.class);
			intent.putExtra("isRealfilepath",
					videoUrl.getIsRealfilepath());
			intent.putStringArrayListExtra("urls",
					videoUrl.getMediaFileList());
			holder.context.startActivity(intent);
		}
	}
}
