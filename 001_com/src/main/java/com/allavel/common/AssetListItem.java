package com.allavel.common;

import android.app.Application;

/**
 * One row of an asset list: the asset with the title it shows there.
 */
public class AssetListItem {
	private final AssetInfo asset;
	private final String title;

	public AssetListItem(AssetInfo asset, Application app) {
		this.asset = asset;
		this.title = asset.getDisplayName(app);
	}

	public long getAssetId() {
		return asset.getAssetId();
	}

	public String getKey() {
		return asset.getKey();
	}

	public String getAssetName() {
		return asset.getAssetName();
	}

	public String getTitle() {
		return title;
	}

	public String getAssetType() {
		return asset.getAssetType();
	}

	public long getIdx() {
		return asset.getIdx();
	}

	public String getImageUrl() {
		return asset.getImageUrl();
	}

	public String getDescription() {
		return asset.getIntro();
	}

	public String getShowTime() {
		return asset.getShowTime();
	}

	public int getTotal() {
		return asset.getTotal();
	}

	public String getLastTerm() {
		return asset.getShowTime();
	}

	public int getFinishState() {
		return asset.getFinished();
	}

	public String getCategoryLabel() {
		return asset.getCategory();
	}

	public String getCategoryDetail() {
		return asset.getListInfo();
	}

	public double getVoteRate() {
		return asset.getVote();
	}

	/**
	 * 0 for a whole asset, whose votes are shown; 1 for one of its items.
	 */
	public int getVoteStatus() {
		return asset.isTypeZero() ? 0 : 1;
	}
}
