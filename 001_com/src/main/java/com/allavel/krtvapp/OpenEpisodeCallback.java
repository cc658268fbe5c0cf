/*
 * Takes a freshly fetched page under "tmpAssetList", finds the row for the activity's
 * currentEpisode and opens EpisodeAssetActivity at that row. It passes every key on the page, the
 * page number it was built with and the activity's paging state. The loading dialog is dismissed
 * after the launch.
 */
package com.allavel.krtvapp;

import android.content.Context;
import android.content.Intent;

import com.allavel.common.AssetInfo;
import com.allavel.common.ItemList;
import com.allavel.common.task.SuccessCallback;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

final class OpenEpisodeCallback extends SuccessCallback {
	
	final MovieAssetActivity activity;
	
	final int selectedIndex;
	
	final List keys;
	
	final int page;

	OpenEpisodeCallback(MovieAssetActivity anActivity, List aList, int aPage) {
		activity = anActivity;
		// Always starts at -1, the "not found" marker tested after the scan.
		selectedIndex = -1;
		// The caller's list is appended to, not copied, so it must arrive empty for positions to
		// line up with assetKeys.
		keys = aList;
		page = aPage;
	}

	@Override
	public void onSuccess(Context context, Map<String, Object> params) {

		int selectedIdx = selectedIndex;
		String key = "";
		String assetType = "";
		ItemList tmpAssetList = (ItemList) params.get("tmpAssetList");
		AssetInfo tmpAsset;
		for (int i = 0; i < tmpAssetList.size(); i++) {
			tmpAsset = tmpAssetList.get(i);
			// The field that is compared depends on the type of the activity's asset, while the
			// extra sent is the matched row's own type.
			if ("12".equals(activity.asset.getAssetType())) { // 综艺
				if (tmpAsset.getShowTime().equals(
						activity.currentEpisode)) {
					key = tmpAsset.getKey();
					assetType = tmpAsset.getAssetType();
					selectedIdx = i;
				}
			} else {
				if (tmpAsset.getIdx() == Integer
						.parseInt(activity.currentEpisode)) {
					key = tmpAsset.getKey();
					assetType = tmpAsset.getAssetType();
					selectedIdx = i;
				}
			}
			keys.add(tmpAsset.getKey());
		}

		if (selectedIdx != -1) {
			String[] mAssetKeys = new String[keys.size()];
			Intent intent = new Intent();
			intent.setClass(activity.activity, EpisodeAssetActivity.class);
			intent.putExtra("position", selectedIdx);
			intent.putExtra("assetKeys", (Serializable) keys
					.toArray(mAssetKeys));
			intent.putExtra("currPage", page);
			intent.putExtra("totalPage", activity.totalPage);
			intent.putExtra("listUrl", activity.listUrl);
			intent.putExtra("assetKey", key);
			intent.putExtra("assetType", assetType);
			activity.startActivity(intent);
			
			if (activity.loadingDialog != null)
				activity.loadingDialog.dismiss();
		}

	}

}
