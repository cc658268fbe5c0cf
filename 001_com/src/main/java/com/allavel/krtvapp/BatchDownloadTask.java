/*
 * Turns a list of selected episodes into download tasks as an ApiTask. For each
 * BatchDownEpisodeInfo it resolves a VideoUrl through VideoObtainer. When media files come back,
 * it fills a DownloadTaskEntity, queues it on the activity's downloadService and sends a report.
 * Episodes whose lookup throws, or whose lookup returns no media files, are counted as errors and
 * their indices are collected into one text. At the end a single summary string is posted through
 * activity.postUiMessage.
 */
package com.allavel.krtvapp;

import android.content.Context;

import com.allavel.common.CommonException;
import com.allavel.common.Logger;
import com.allavel.common.ReportSender;
import com.allavel.common.ConvertUtil;
import com.allavel.common.VideoObtainer;
import com.allavel.common.entity.BatchDownEpisodeInfo;
import com.allavel.common.entity.DownloadTaskEntity;
import com.allavel.common.entity.VideoUrl;
import com.allavel.common.task.ApiTask;

import java.util.List;
import java.util.Map;

final class BatchDownloadTask extends ApiTask {
	/**
	 * Raw list: each element is cast to BatchDownEpisodeInfo in execute, so an element of any
	 * other type throws ClassCastException.
	 */
	private List localList;
	private GatherViewPagerActivity activity;
	
	BatchDownloadTask(GatherViewPagerActivity vpActivity, List episodes){
		this.activity = vpActivity;
		this.localList = episodes;
	}
	@Override
	public final int execute(Context context, Map<String, Object> data)
			throws Exception {
		int total = localList.size();
		int errTotal = 0;
		String errorOverEpisodes = "";
		// Stays empty until an episode supplies a non-empty asset name; from then on it is fixed
		// and used as the title for every later task and for the summary.
		String tmpTitle = "";
		for (int i = 0; i < total; i++) {
			BatchDownEpisodeInfo info = (BatchDownEpisodeInfo) localList
					.get(i);
			if (tmpTitle == null || tmpTitle.length() == 0){
				tmpTitle = info.getAssetName();
			}
			// The error prefix is built once from the title known at that point, even if nothing
			// fails; without a comma it is never trimmed below.
			if (errorOverEpisodes.length() == 0){
				errorOverEpisodes = tmpTitle + " 第";
			}
			VideoUrl url = null;
			try {
				url = VideoObtainer.getVideoUrl(info.getPlayUrl(), activity.getApplication(), 
						info.getVideoType());
			} catch (CommonException ce) {
				errTotal++;
				errorOverEpisodes += info.getAssetIdx() + ",";
			}
			if (info != null && url != null && url.getMediaFileList() != null
					&& url.getMediaFileList().size() > 0) {
				String videoName = info.getVideoName();
				int videoType = info.getVideoType();
				String refererPage = info.getPlayUrl();
				String fileType = info.getFileType();
				long assetId = info.getAssetId();
				int assetTypeInt = ConvertUtil.NVL(Long.valueOf(info.getAssetType()), 0);
				long itemId = info.getItemId();
				long idx = info.getAssetIdx();
				String bigImgUrl = info.getOplusPhoto();

				if (videoName == null || videoName.length() == 0) {
					videoName = tmpTitle + " 预告片";
				}
				
				if (activity.downloadService != null && refererPage != null) {
					activity.downloadService.loadTasks();

					DownloadTaskEntity entity = new DownloadTaskEntity();
					entity.setVideoName(videoName);
					entity.setVideoType(videoType);
					entity.setRefererPage(refererPage);
					entity.setFileType(fileType);
					entity.setAssetId(assetId);
					entity.setAssetType(assetTypeInt);
					entity.setItemId(itemId);
					entity.setAssetname(tmpTitle);
					entity.setBigimageUrl(bigImgUrl);
					entity.setIdx(idx);
					entity.setShowtime("");

					DownloadService.startMode = 2;
					activity.downloadService.addTask(entity, true);
					
					ReportSender.sendReport(activity.assetInfo.getAssetType(), assetId, itemId, "android", activity.getString(R.string.appcode), "2", context);
				} else if (activity.downloadService == null) {
					Logger.log(
							"GatherViewPagerActivity",
							"cannot handle intent: downloadService is null.");
				} else {
					Logger.log(
							"GatherViewPagerActivity",
							"cannot handle intent: refererPage is null.");
				}
			} else if (url != null && (url.getMediaFileList() == null || url.getMediaFileList().size() == 0)){
				errTotal++;
				if (errorOverEpisodes.length() == 0){
					errorOverEpisodes = tmpTitle + " 第";
				}
				errorOverEpisodes += info.getAssetIdx() + ",";
			}
		}
		// Example: prefix "Title 第" with failed indices 3 and 5 becomes "Title 第3,5,", is cut at
		// the last comma to "Title 第3,5" and then ends with 集.
		if (errorOverEpisodes.length() > 0 && errorOverEpisodes.indexOf(",") != -1){
			errorOverEpisodes = errorOverEpisodes.substring(0, errorOverEpisodes.lastIndexOf(",")) + "集";
		}
		
		String successStr = "空间成功新建" + (total-errTotal) + "个任务："
				+ tmpTitle;
		// With 5 episodes and 2 failures the text reports 3 new tasks and appends the failed list.
		// When every episode fails, the text is replaced by the failed list plus getvideo_failed.
		// An empty list also takes that branch because 0 equals 0, giving only getvideo_failed.
		if (errTotal > 0 && errTotal < total) {
			successStr += ",另" + errorOverEpisodes + "视频获取失败";
		} else if (errTotal == total) {
			successStr = errorOverEpisodes + activity.getString(R.string.getvideo_failed);
		}
		activity.postUiMessage(successStr);
		// Returns 0 whatever the failures were; results reach the user only through postUiMessage.
		return 0;
	}

}
