/*
 * Resolves the picked target into media files and, if that works, queues a download in the
 * activity's download service, filled from the current asset's details. A failed resolution ends
 * with only a toast. A missing download service or a null referer page each log a line and show a
 * toast instead of adding a task. execute returns 0 on every path.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.AssetCache;
import com.allavel.common.AssetInfo;
import com.allavel.common.Logger;
import com.allavel.common.ConvertUtil;
import com.allavel.common.VideoObtainer;
import com.allavel.common.entity.DownloadTaskEntity;
import com.allavel.common.entity.VideoUrl;
import com.allavel.common.task.ApiTask;

import java.util.Map;

final class DownloadTask2 extends ApiTask {
	final MovieEpisodeActivity activity;
	final com.allavel.common.AssetHelper.DownloadTarget item;

	DownloadTask2(MovieEpisodeActivity activity, com.allavel.common.AssetHelper.DownloadTarget item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final int execute(Context context, Map<String, Object> params) throws Exception {
		VideoUrl video = VideoObtainer.getVideoUrl(item.url, activity.getApplication(), item.type);
		// A null result, a null list and an empty list are all handled as a parse failure.
		if (video == null || video.getMediaFileList() == null || video.getMediaFileList().size() <= 0) {
			activity.showToast(activity.getString(R.string.flvcat_exception_parsefail));
		} else {
			String videoName = activity.asset.getDisplayName(activity.getApplication());
			int videoType = item.type;
			String refererPage = item.url;
			String fileType = video.getFiletype();
			long assetId = activity.asset.getAssetId();
			int assetType = ConvertUtil.NVL(activity.asset.getAssetType(), 0);
			long itemId = activity.asset.getItemId();
			long idx = activity.asset.getIdx();
			String bigImageUrl = activity.asset.getPhotoUrl();
			String showTime = activity.asset.getShowTime();
			// assetname stays empty when the cache has no entry for this asset id and type.
			String assetname = "";
			AssetInfo asset = AssetCache.getInstance().getAssetById(assetId, activity.asset.getAssetType(), activity.getApplication());
			if (asset != null)
				assetname = asset.getAssetName();
			// An empty or null display name falls back to the cached asset name plus " 预告片". For
			// example, name "X" gives "X 预告片", and with no cache entry the result is " 预告片".
			if (videoName == null || videoName.length() == 0) {
				videoName = (new StringBuilder()).append(assetname).append(" 预告片").toString();
			}
			if (activity.downloadService == null) {
				Logger.log("MovieEpisodeActivity", "cannot handle intent: downloadService is null.");
				activity.showToast("downloadService is null.");
			} else if (refererPage != null) {
				activity.downloadService.loadTasks();
				DownloadTaskEntity task = new DownloadTaskEntity();
				task.setVideoName(videoName);
				task.setVideoType(videoType);
				task.setRefererPage(refererPage);
				task.setFileType(fileType);
				task.setAssetId(assetId);
				task.setAssetType(assetType);
				task.setItemId(itemId);
				task.setAssetname(assetname);
				task.setBigimageUrl(bigImageUrl);
				task.setIdx(idx);
				task.setShowtime(showTime);
				// startMode is a static field of DownloadService, so this value is seen by every
				// reader of that field, not only by this task.
				DownloadService.startMode = 2;
				activity.downloadService.addTask(task, false);
			} else {
				Logger.log("MovieEpisodeActivity", "cannot handle intent: refererPage is null.");
				activity.showToast("refererPage is null.");
			}
		}
		return 0;
	}
}
