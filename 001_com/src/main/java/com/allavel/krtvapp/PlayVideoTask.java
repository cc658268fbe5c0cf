/*
 * Resolves the picked target into media files and starts a player activity with them, along with
 * the current asset's identity and display details. It waits for the player's result with request
 * code 1. The player class is chosen from the third-party player setting and the video type. A
 * missing or empty media list only shows a toast, and execute returns 0 on both paths. The
 * resolved VideoUrl is also stored as the "videoUrl" result.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.PreferenceSettings;
import com.allavel.common.ConvertUtil;
import com.allavel.common.VideoObtainer;
import com.allavel.common.entity.VideoUrl;
import com.allavel.common.task.ApiTask;
import com.allavel.videoplayer.HardVideoPlayerActivity;
import com.allavel.videoplayer.SoftVideoPlayerActivity;

import java.util.Map;

final class PlayVideoTask extends ApiTask {
	final MovieEpisodeActivity activity;
	final com.allavel.common.AssetHelper.DownloadTarget item;

	PlayVideoTask(MovieEpisodeActivity activity, com.allavel.common.AssetHelper.DownloadTarget item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		VideoUrl videourl = VideoObtainer.getVideoUrl(item.url, activity.getApplication(), item.type);
		if (videourl == null
				|| videourl.getMediaFileList() == null
				|| videourl.getMediaFileList().size() <= 0)
			activity.showToast(activity.getString(R.string.flvcat_exception_parsefail));
		else {
			putResult("videoUrl", videourl);
			long assetId = activity.asset.getAssetId();
			int assetType = ConvertUtil.NVL(activity.asset.getAssetType(), 0);
			long itemId = activity.asset.getItemId();
			long idx = activity.asset.getIdx();
			String assetName = activity.asset
					.getDisplayName(activity.getApplication());
			String showtime = activity.asset.getShowTime();
			Intent intent = new Intent();
			
			// The soft player is used when the third-party setting is on or the type is neither 2
			// nor 5. The hard player is used only for types 2 and 5 with the setting off. For
			// example, type 5 with the setting off opens HardVideoPlayerActivity, while type 3
			// always opens SoftVideoPlayerActivity.
			if (PreferenceSettings.isThirdPartyPlayer(activity.getApplication())
					|| !(item.type == 2 || item.type == 5))
				intent.setClass(context, SoftVideoPlayerActivity.class);
			else
				intent.setClass(context, HardVideoPlayerActivity.class);
			intent.putStringArrayListExtra("urls", videourl.getMediaFileList());
			intent.putExtra("valid", videourl.getValid());
			intent.putExtra("videoType", item.type);
			intent.putExtra("isRealfilepath", videourl.getIsRealfilepath());
			intent.putExtra("assetName", assetName);
			intent.putExtra("assetId", assetId);
			intent.putExtra("assetType", assetType);
			intent.putExtra("itemId", itemId);
			intent.putExtra("idx", idx);
			intent.putExtra("showtime", showtime);
			if(item.url != null)
				intent.putExtra("referer", item.url);
			
			activity.startActivityForResult(intent, 1);
		}
		return 0;
	}

}
