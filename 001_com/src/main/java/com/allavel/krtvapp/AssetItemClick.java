/*
 * Click listener for one asset row that asks the owning MovieAssetActivity to play the stored
 * asset at its list position, then logs its title and position.
 */
package com.allavel.krtvapp;

import android.view.View;

import com.allavel.common.AssetListItem;
import com.allavel.common.Logger;

final class AssetItemClick implements View.OnClickListener {
	final MovieAssetActivity.AssetRowAdapter adapter;
	final AssetListItem asset;
	final int position;
	
	AssetItemClick(MovieAssetActivity.AssetRowAdapter assetRowAdapter, AssetListItem asset,
			int position) {
		this.adapter = assetRowAdapter;
		this.asset = asset;
		this.position = position;
	}

	/**
	 * The asset and position were captured when this listener was built, so they reflect the row
	 * as it was bound then.
	 */
	public final void onClick(View v) {
		adapter.movieActivity.playEpisode(this.asset, this.position);
		Logger.debug("MovieAssetActivity",
				"----------->" + this.asset.getTitle() + ",position" + this.position);
	}
}
