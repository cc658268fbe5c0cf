/*
 * Starts a download for the current asset without asking, preferring the source last played for
 * this asset if preferences record one.
 */
package com.allavel.krtvapp;

import android.view.View;

import com.allavel.common.Logger;
import com.allavel.common.PreferenceSettings;
import com.allavel.common.AssetHelper.DownloadTarget;

import java.util.ArrayList;

// 下载来源按钮点击事件监听器类
final class DownloadSourceListener implements View.OnClickListener {
	final AssetActivity activity;

	DownloadSourceListener(AssetActivity assetActivity) {
		this.activity = assetActivity;
	}

	public final void onClick(View view) {
		if (activity.asset != null) {
			// 取得所有来源(urlSource中的url)，注意还没有保证已经取得了真实视频资源地址！
			ArrayList<DownloadTarget> al = activity.helper.getDownloadTargets();
			if (al != null && al.size() > 0) {
				// 判断相应的视频是否曾经播放过
				String lastPlaySource = PreferenceSettings.getPrefString(activity.activityRef, UrlConstants.lastPlayAssetPreferenceKey, 
						String.valueOf(activity.asset.getAssetId()));
				String[] lastPlaySourceArray = new String[2];
				if (lastPlaySource != null) {
					lastPlaySourceArray = lastPlaySource.split(",");
				}
				DownloadTarget target = null;
				// Scanning from the end, the loop stops on a target matching both site and source
				// id. If none matches, target is left at index 0, the first target.
				for (int i=al.size()-1; i>=0; i--) {
					target = al.get(i);
					if (target.site.equals(lastPlaySourceArray[0]) && target.sourceId == Integer.parseInt(lastPlaySourceArray[1])) {
						break;
					}
				}
				// 下载视频
				activity.downloadVideo(target);
			} else {
				Logger.log(activity.logTag, "downloadUrls is null.");
			}
		}
	}
}
