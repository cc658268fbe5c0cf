/*
 * Plays the current asset straight away, picking the source last played for it from preferences.
 * The choice works the same way DownloadSourceListener picks a download.
 */
package com.allavel.krtvapp;

import android.view.View;

import com.allavel.common.PreferenceSettings;
import com.allavel.common.AssetHelper.DownloadTarget;

import java.util.ArrayList;

// 来源播放按钮的点击事件监听器类
final class PlaySourceListener implements View.OnClickListener {
	final AssetActivity activity;

	PlaySourceListener(AssetActivity assetActivity) {
		this.activity = assetActivity;
	}

	public final void onClick(View view) {
		if (activity.asset != null) {
			// 取得所有来源(urlSource中的url)，注意还没有保证已经取得了真实视频资源地址！
			ArrayList<DownloadTarget> al = activity.helper.getPlayTargets();
			// A null or empty play list makes the click do nothing, and unlike the download button
			// nothing is logged.
			if (al != null && al.size() > 0) {
				// 判断相应的视频是否曾经播放过
				String lastPlaySource = PreferenceSettings.getPrefString(activity.activityRef, UrlConstants.lastPlayAssetPreferenceKey, 
						String.valueOf(activity.asset.getAssetId()));
				// The preference value is split on a comma into site and source id, keyed by the
				// asset id.
				String[] lastPlaySourceArray = new String[2];
				if (lastPlaySource != null) {
					lastPlaySourceArray = lastPlaySource.split(",");
				}
				DownloadTarget target = null;
				// The loop stops on the first match from the end; with no match, target ends as
				// the first entry in the list.
				for (int i=al.size()-1; i>=0; i--) {
					target = al.get(i);
					// The site check comes first, so a null stored value is never parsed.
					if (target.site.equals(lastPlaySourceArray[0]) && target.sourceId == Integer.parseInt(lastPlaySourceArray[1])) {
						break;
					}
				}
				// 播放视频
				activity.playVideo(target);
			}
		}
	}
}
