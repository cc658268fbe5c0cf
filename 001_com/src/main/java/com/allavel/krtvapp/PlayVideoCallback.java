/*
 * Runs as an ApiTask that resolves a playable video address for the download target in the
 * background. When the address has at least one media file, it launches a player activity for the
 * activity's asset with its identifiers and the file list. Failure to resolve is reported through
 * postStatusMessage, not by throwing.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.content.Intent;

import com.allavel.R;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.ConvertUtil;
import com.allavel.common.AssetHelper;
import com.allavel.common.VideoObtainer;
import com.allavel.common.entity.VideoUrl;
import com.allavel.common.task.ApiTask;
import com.allavel.videoplayer.HardVideoPlayerActivity;
import com.allavel.videoplayer.SoftVideoPlayerActivity;

import java.util.Map;

final class PlayVideoCallback extends ApiTask {
	
	final AssetActivity activity;
	final AssetHelper.DownloadTarget target;

	PlayVideoCallback(AssetActivity anActivity, AssetHelper.DownloadTarget aTarget) {
		activity = anActivity;
		target = aTarget;
	}

	@Override
	public int execute(Context context, Map<String, Object> params) throws Exception {
		
		VideoUrl videoUrl = VideoObtainer.getVideoUrl(target.url, activity.getApplication(),
				target.videoType);
						
		// A null result and a missing or empty media file list both count as a parse failure.
		if (videoUrl == null
				|| !(videoUrl.getMediaFileList() != null && videoUrl
						.getMediaFileList().size() > 0)) {

			activity
					.postStatusMessage(activity
							.getString(R.string.flvcat_exception_parsefail));

		} else {
			
			// The resolved VideoUrl is also stored as a task result under "videoUrl".
			putResult("videoUrl", videoUrl);
			
			long assetId = activity.asset.getAssetId();
			int assetType = ConvertUtil.NVL(activity.asset.getAssetType(), 0);
			long itemId = activity.asset.getItemId();
			long idx = activity.asset.getIdx();
			String assetName = activity.asset.getDisplayName(activity.getApplication());
			String showtime = activity.asset.getShowTime();
			
			Intent intent = new Intent();
			// The soft player is used when the third-party player setting is on or the video type
			// is anything other than 2 or 5. Only types 2 and 5 with the setting off reach the
			// hard player.
			if(PreferenceSettings.isThirdPartyPlayer(activity.getApplication()) || !(target.videoType == 2 || target.videoType == 5)){
				intent.setClass(context, SoftVideoPlayerActivity.class);
			} else {
				intent.setClass(context, HardVideoPlayerActivity.class);
			}
			intent.putStringArrayListExtra("urls", videoUrl.getMediaFileList());
			intent.putExtra("valid", videoUrl.getValid());
			intent.putExtra("videoType", target.videoType);
			intent.putExtra("isRealfilepath", videoUrl.getIsRealfilepath());
			intent.putExtra("assetName", assetName);
			intent.putExtra("assetId", assetId);
			intent.putExtra("assetType", assetType);
			intent.putExtra("itemId", itemId);
			intent.putExtra("idx", idx);
			intent.putExtra("showtime", showtime);
			// referer is added only for a non-null url, so otherwise the player receives no such
			// extra.
			if(target.url != null) intent.putExtra("referer", target.url);
			activity.startActivityForResult(intent, 1);
		}
		
		return 0;
	}

}
