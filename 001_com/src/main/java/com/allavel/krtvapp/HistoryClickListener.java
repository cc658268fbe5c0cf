/*
 * Handles a tap on the histroy view by looking for the activity's currentEpisode among the rows
 * already loaded. When the episode is found, it opens EpisodeAssetActivity with that row's
 * position, every loaded key and the paging state. Otherwise it either calls the activity's
 * startJumping or toasts last_idx.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.allavel.common.AssetListItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class HistoryClickListener implements View.OnClickListener {
	
	final AssetListLoadedCallback parent;
	
	HistoryClickListener(AssetListLoadedCallback aParent) {
		parent = aParent;
	}
	
	@Override
	public void onClick(View v) {
		String key = "";
		List keys = new ArrayList();
		int selectedIdx = -1;
		if (parent.activity.getListAdapter().getCount() > 0) {
			AssetListItem assetListItem;
			// Every row's key is collected in list order, so the position sent below indexes into
			// assetKeys. If several rows match, the last one wins.
			for (int i = 0; i < parent.activity.getListAdapter()
					.getCount(); i++) {
				assetListItem = ((MovieAssetActivity.AssetRowAdapter) parent.activity
						.getListAdapter()).getItem(i);
				if ("12".equals(parent.activity.assetType)) { // 综艺
					if (assetListItem.getShowTime().equals(
							parent.activity.currentEpisode)) {
						key = assetListItem.getKey();
						selectedIdx = i;
					}
				} else {
					// For types other than "12", currentEpisode is parsed as an int on each row,
					// so a non-numeric value throws NumberFormatException.
					if (assetListItem.getIdx() == Integer
							.parseInt(parent.activity.currentEpisode)) {
						key = assetListItem.getKey();
						selectedIdx = i;
					}
				}
				keys.add(assetListItem.getKey());

			}
		}
		if (selectedIdx != -1) {
			String[] mAssetKeys = new String[keys.size()];
			Intent intent = new Intent();
			intent.setClass(parent.activity.activity,
					EpisodeAssetActivity.class);
			intent.putExtra("position", selectedIdx);
			intent.putExtra("assetKeys", (Serializable) keys
					.toArray(mAssetKeys));
			intent.putExtra("currPage", parent.activity.currentPage);
			intent.putExtra("totalPage", parent.activity.totalPage);
			intent.putExtra("listUrl", parent.activity.listUrl);
			intent.putExtra("assetKey", key);
			intent.putExtra("assetType", parent.activity.assetType);
			parent.activity.startActivity(intent);
		} else {
			// Jumping is offered only when currentEpisode differs from the asset's own marker,
			// which is showTime for type "12" and getTotal otherwise. When they are equal, the
			// toast is shown instead.
			boolean canjump = false;
			if ("12".equals(parent.activity.assetType)) { // 综艺
				if (!parent.activity.asset.getShowTime().equals(
						parent.activity.currentEpisode)) {
					canjump = true;
				}
			} else {
				if (parent.activity.asset
						.getTotal() != Integer
						.parseInt(parent.activity.currentEpisode)) {
					canjump = true;
				}

			}

			if (canjump) {
				parent.activity.startJumping();
			} else {
				Toast.makeText(parent.activity.activity,
						parent.activity.getString(R.string.last_idx),
						Toast.LENGTH_SHORT).show();
			}
		}

	}

}
