package com.allavel.common;

import android.app.Activity;

/**
 * Reports a finished share of an asset through ReportSender: the record type as the action, the
 * share destination as the platform.
 */
public final class StatisticsUtil {

	public static void shareDr(int type, AssetInfo asset, Activity activity, int destination) {
		// Shares made without an asset have nothing to report.
		if (asset == null)
			return;
		ReportSender.sendReport(asset.getAssetType(), asset.getAssetId(), asset.getItemId(),
				String.valueOf(destination), activity.getString(com.allavel.krtvapp.R.string.appcode),
				String.valueOf(type), activity);
	}
}
