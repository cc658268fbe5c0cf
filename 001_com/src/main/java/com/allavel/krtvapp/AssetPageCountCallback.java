/*
 * Turns the single asset fetched under "tmpAsset" into the page that contains it and asks the
 * activity to load that page. When nothing came back, it dismisses the loading dialog and toasts
 * get_video_fail.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.widget.Toast;

import com.allavel.common.AssetInfo;
import com.allavel.common.ItemList;
import com.allavel.common.task.SuccessCallback;

import java.util.ArrayList;
import java.util.Map;

final class AssetPageCountCallback extends SuccessCallback {
	
	final MovieAssetActivity activity;

	AssetPageCountCallback(MovieAssetActivity anActivity) {
		activity = anActivity;
	}

	@Override
	public void onSuccess(Context context, Map<String, Object> params) {

		ItemList tmpAsset = (ItemList) params.get("tmpAsset");
		AssetInfo currentAssetInfo;
		int realIdx = -1;
		if (tmpAsset.size() > 0) {
			currentAssetInfo = tmpAsset.get(0);
			String realIdxStr = currentAssetInfo.getIdx() + "";
			realIdx = Integer.parseInt(realIdxStr);
			if (!"12".equals(activity.assetType)) {   // 非综艺
				// Except for type "12", idx is counted from the end of the list: a totalCount of
				// 50 and an idx of 48 give position 3.
				realIdx = activity.totalCount - realIdx + 1;
			}
			// Converts the 1-based position to a 1-based page by ceiling division: position 3 with
			// pageSize 20 gives page 1, and position 21 gives page 2.
			realIdx = (realIdx + activity.pageSize - 1)
					/ activity.pageSize;
		}
		if (realIdx != -1) {
			ArrayList keys = new ArrayList();
			activity.loadEpisodes(keys, realIdx);
		} else {
			if (activity.loadingDialog != null)
				activity.loadingDialog.dismiss();
			Toast.makeText(context, activity.getString(R.string.get_video_fail),
					Toast.LENGTH_SHORT).show();
		}

	}

}
