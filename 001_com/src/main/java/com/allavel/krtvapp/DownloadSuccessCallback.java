/*
 * When a download lookup succeeds, sends a report with action code "1". For any asset type other
 * than "10", it also saves the chosen source in the play-history preferences and sends message 0
 * to the activity's toast handler.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.os.Message;

import com.allavel.common.PreferenceSettings;
import com.allavel.common.ReportSender;
import com.allavel.common.task.SuccessCallback;

import java.util.Map;

final class DownloadSuccessCallback extends SuccessCallback {
	final MovieEpisodeActivity activity;
	final com.allavel.common.AssetHelper.DownloadTarget item;

	DownloadSuccessCallback(MovieEpisodeActivity activity, com.allavel.common.AssetHelper.DownloadTarget item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onSuccess(Context context, Map<String, Object> result) {
		ReportSender.sendReport(
				activity.asset.getAssetType(),
				activity.asset.getAssetId(),
				activity.asset.getItemId(), "android",
				activity.getString(R.string.appcode), "1", context);
				// The history entry maps the asset id to "site,type". For example, a site value s
				// with type 2 is saved as "s,2".
				if (!"10".equals(activity.asset.getAssetType())) {
					PreferenceSettings.putStringPref(context, UrlConstants.playHistoryPrefsName,
							String.valueOf(activity.asset.getAssetId()), (new StringBuilder()).append(item.site)
									.append(",").append(item.type).toString());
					Message msg = Message.obtain(activity.toastHandler);
					msg.what = 0;
					msg.sendToTarget();
				}
	}
}
