/*
 * Holds one video's catalogue data and converts it to and from a flat JSON object whose values are
 * all quoted strings. An instance is filled from an AssetInfo, by fromJson or through its setters.
 * toJson writes every field, and fromJson reads them back under the same keys, including
 * "asseType" and "optaction". sortBySort orders a list in place by the sort field, largest first.
 */
package com.allavel.common;

import com.allavel.user.history.HistoryEntry;

import java.util.List;

import org.json.JSONObject;

/**
 * 影片
 *
 */
public final class Asset {

	private long assetId = 0;
	private String assetName = "";
	private String origin = "";
	private double vote = 0.0;
	private String imageUrl = "";
	private String bigImageUrl = "";
	private String assetKey = "";
	private String assetType = "";
	private int status = 0;
	private int optAction = 0;
	/**
	 * Ordering key read only by sortBySort; both constructors leave it at 0.
	 */
	private long sort;
	/**
	 * category and showTime stay null unless set or read from JSON.
	 */
	private String category;
	private int total;
	private int finished;
	private String showTime;
	private int isUpdate;
	
	public Asset() {
	}
	
	
	/**
	 * Copies the id, name, type, key, vote, image addresses and origin from the AssetInfo. sort,
	 * category, total, finished and showTime keep their defaults, so toJson on such an asset
	 * writes "null" for category and showTime.
	 */
	public Asset(AssetInfo assetInfo) {
		this.assetId = assetInfo.getAssetId();
		this.assetName = assetInfo.getAssetName();
		this.assetType = assetInfo.getAssetType();
		this.assetKey = assetInfo.getKey();
		this.vote = assetInfo.getVote();
		this.imageUrl = assetInfo.getThumbUrl();
		this.bigImageUrl = assetInfo.getPhotoUrl();
		this.origin = assetInfo.getOrigin();
		this.status = 0;
		this.optAction = 0;
		this.isUpdate = 0;
	}



	/**
	 * Every value is written as a quoted string, numbers included. Name, origin and image addresses
	 * are escaped; the other fields are not. Null category or showTime is written as
	 * the text "null".
	 */
	public static String toJson(Asset asset) {
		StringBuffer json = new StringBuffer("{");
		json.append("\"assetId\":\"").append(asset.assetId).append("\",");
		json.append("\"assetName\":\"").append(HistoryEntry.escape(asset.assetName)).append("\",");
		json.append("\"origin\":\"").append(HistoryEntry.escape(asset.origin)).append("\",");
		json.append("\"vote\":\"").append(asset.vote).append("\",");
		json.append("\"imageUrl\":\"").append(HistoryEntry.escape(asset.imageUrl)).append("\",");
		json.append("\"bigImageUrl\":\"").append(HistoryEntry.escape(asset.bigImageUrl)).append("\",");
		json.append("\"assetKey\":\"").append(asset.assetKey).append("\",");		
		// The type goes under the key "asseType", the same key fromJson reads, so renaming it on
		// one side breaks the round trip.
		json.append("\"asseType\":\"").append(asset.assetType).append("\",");
		json.append("\"status\":\"").append(asset.status).append("\",");
		json.append("\"optaction\":\"").append(asset.optAction).append("\",");
		json.append("\"sort\":\"").append(asset.sort).append("\",");	
		json.append("\"total\":\"").append(asset.total).append("\",");	
		json.append("\"category\":\"").append(asset.category).append("\",");	
		json.append("\"finished\":\"").append(asset.finished).append("\",");	
		json.append("\"showTime\":\"").append(asset.showTime).append("\",");	
		json.append("\"isUpdate\":\"").append(asset.isUpdate).append("\"");	

		json.append("}");

		return json.toString();
	}
	
	
	/**
	 * Bubble sort in place, descending by sort. A pair is swapped only when the left value is
	 * strictly smaller, so equal keys keep their order. For sort values 1, 3, 2 the first pass
	 * gives 3, 2, 1. It works by index with get and set, so it is quick only for random-access
	 * lists.
	 */
	public static void sortBySort(List<Asset> assetList){
		for(int i = 0;i < assetList.size();i++){
			for(int j = 0;j < assetList.size()-i-1;j++){
				if(assetList.get(j).sort<assetList.get(j+1).sort){
					Asset asset = assetList.get(j);
					assetList.set(j, assetList.get(j+1));
					assetList.set(j+1, asset);
				}
			}
		}
	}

	/**
	 * Returns null when result is not a JSON object or when any required key is missing or cannot
	 * be converted. Because toJson quotes numbers, the numeric reads rely on org.json's getters
	 * converting numeric strings.
	 */
	public static Asset fromJson(String result) {
		Asset asset = new Asset();
		try {
            JSONObject jsonObj = new JSONObject(result);

            asset.assetId = jsonObj.getLong("assetId");
            asset.assetName = jsonObj.getString("assetName");
            asset.assetType = jsonObj.getString("asseType");
            asset.assetKey = jsonObj.getString("assetKey");
            asset.imageUrl = jsonObj.getString("imageUrl");
            asset.bigImageUrl = jsonObj.getString("bigImageUrl");
            asset.vote = jsonObj.getDouble("vote");
            asset.origin = jsonObj.getString("origin");

            // status, optaction and isUpdate are optional as a group: if any one is missing or not
            // an integer, all three fall back to 0, even ones already read. For example, status 2
            // with no optaction ends as status 0.
            try
            {
                    asset.status = jsonObj.getInt("status");
                    asset.optAction = jsonObj.getInt("optaction");
                    asset.isUpdate = jsonObj.getInt("isUpdate");
            }catch (Exception e) {
                    asset.status = 0;
                    asset.optAction = 0;
                    asset.isUpdate = 0;
            }
            // These five keys are required again; a missing one makes the outer catch return null
            // for the whole asset.
            asset.sort  = jsonObj.getLong("sort");
            asset.category = jsonObj.getString("category");
            asset.total = jsonObj.getInt("total");;
            asset.finished = jsonObj.getInt("finished");;
            asset.showTime = jsonObj.getString("showTime");
            
		} catch (Exception e) {
			asset = null;
		}
		return asset;
	}


	public final int getIsUpdate() {
		return isUpdate;
	}


	public final void setVote(double vote) {
		this.vote = vote;
	}


	public final void setIsUpdate(int isUpdate) {
		this.isUpdate = isUpdate;
	}


	public final void setSort(long sort) {
		this.sort = sort;
	}


	public final void setCategory(String category) {
		this.category = category;
	}


	public final int getFinished() {
		return finished;
	}


	public final void setFinished(int finished) {
		this.finished = finished;
	}


	public final void setAssetId(long assetId) {
		this.assetId = assetId;
	}


	public final void setAssetName(String assetName) {
		this.assetName = assetName;
	}


	public final int getTotal() {
		return total;
	}


	public final void setTotal(int total) {
		this.total = total;
	}

	public final void setOrigin(String origin) {
		this.origin = origin;
	}

	public final long getAssetId() {
		return assetId;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final String getAssetName() {
		return assetName;
	}

	public final void setOptAction(int optAction) {
		this.optAction = optAction;
	}

	public final void setBigImageUrl(String bigImageUrl) {
		this.bigImageUrl = bigImageUrl;
	}

	public final double getVote() {
		return vote;
	}

	public final void setAssetKey(String assetKey) {
		this.assetKey = assetKey;
	}

	public final String getBigImageUrl() {
		return bigImageUrl;
	}

	public final void setAssetType(String assetType) {
		this.assetType = assetType;
	}

	public final String getAssetKey() {
		return assetKey;
	}

	public final String getAssetType() {
		return assetType;
	}

	public final int getStatus() {
		return status;
	}

	public final int getOptAction() {
		return optAction;
	}



}
