/*
 * Resolves the real media URLs for one DownloadTarget as an ApiTask. When that yields at least one
 * media file, it hands a new DownloadTaskEntity, built from the target and AssetActivity's asset,
 * to the download service. Every outcome returns 0, and failures are reported only through
 * postStatusMessage.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.Logger;
import com.allavel.common.ConvertUtil;
import com.allavel.common.AssetHelper.DownloadTarget;
import com.allavel.common.VideoObtainer;
import com.allavel.common.entity.DownloadTaskEntity;
import com.allavel.common.entity.VideoUrl;
import com.allavel.common.task.ApiTask;

import java.util.Map;

// 实际的VideoObtainer.getVideoUrl发生
final class DownloadTask extends ApiTask
{

	final AssetActivity activity;
	final DownloadTarget item;

	DownloadTask(AssetActivity assetActivity, DownloadTarget target)
	{
		super();
		activity = assetActivity;
		item = target;
	}

	@Override
	public final int execute(Context context, Map<String, Object> map)
		throws Exception
	{
		// 根据点击下载按钮发出的asset的详细信息，取得视频的真实URL和所有分段的视频url
		VideoUrl videourl = VideoObtainer.getVideoUrl(item.url, activity.getApplication(), item.sourceId);
		// A null result, a null file list and an empty file list all take the parse-failure branch
		// below.
		if (videourl != null && videourl.getMediaFileList() != null && videourl.getMediaFileList().size() > 0)
		{
			// 所有设置实际上都交给downloadService
			String s = activity.asset.getDisplayName(activity.getApplication());
			// A missing display name becomes an empty string, so the status message is still
			// built.
			if (s == null)
				s = "";
			int sourceId = item.sourceId;
			String refererPage = item.url;
			String videoType = videourl.getFiletype();
			long assetId = activity.asset.getAssetId();
			// The asset type string goes through ConvertUtil.NVL with 0 as the second argument.
			int assetType = ConvertUtil.NVL(activity.asset.getAssetType(), 0);
			long itemId = activity.asset.getItemId();
			long idx = activity.asset.getIdx();
			String showTime = activity.asset.getShowTime();
			if (activity.downloadService != null && refererPage != null)
			{
				// loadTasks() is called before addTask.
				activity.downloadService.loadTasks();
				DownloadTaskEntity downloadTaskEntity = new DownloadTaskEntity();
				downloadTaskEntity.setVideoName(s);
				// The target's source id is what gets stored as the entity's video type.
				downloadTaskEntity.setVideoType(sourceId);
				downloadTaskEntity.setRefererPage(refererPage);
				downloadTaskEntity.setFileType(videoType);
				downloadTaskEntity.setAssetId(assetId);
				downloadTaskEntity.setAssetType(assetType);
				downloadTaskEntity.setItemId(itemId);
				downloadTaskEntity.setIdx(idx);
				downloadTaskEntity.setShowtime(showTime);
				activity.downloadService.addTask(downloadTaskEntity, false);
				activity.postStatusMessage((new StringBuilder()).append("空间:新建下载任务-").append(s).toString());
			} else
			if (activity.downloadService == null)
			{
				Logger.log(activity.logTag, "cannot handle intent: downloadService is null.");
				activity.postStatusMessage("downloadService is null.");
			} else
			{
				Logger.log(activity.logTag, "cannot handle intent: refererPage is null.");
				activity.postStatusMessage("refererPage is null.");
			}

		} else
		{
			// 解析失败显示页面解析失败
			activity.postStatusMessage(activity.getString(R.string.flvcat_exception_parsefail));
		}
		return 0;
	}
}
