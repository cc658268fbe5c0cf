/*
 * Opens the check-in screen for the asset shown in AssetActivity when the button is clicked. The
 * intent carries the asset's number, id, name, secondary title, type, key and photo URL as extras.
 * Any exception while gathering these aborts the launch and posts the network-problem status
 * message instead.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.view.View;

import com.allavel.common.AssetInfo;
import com.allavel.other.CheckInActivity;
import com.allavel.other.CheckInMethods;

// 签到按钮的点击事件监听器类
final class AssetCheckInListener implements View.OnClickListener {
	final AssetActivity activity;

	AssetCheckInListener(AssetActivity assetActivity) {
		this.activity = assetActivity;
	}

	public final void onClick(View view) {
		CheckInMethods checkInMethods = new CheckInMethods();
		try {
			Intent intent = new Intent();
			intent.setClass(activity.activityRef, CheckInActivity.class);
			// The asset number comes back as a string and must parse as a long; a value such as
			// "12a" throws and lands in the catch below.
			long itemid = Long.parseLong(checkInMethods
					.getAssetNumber(activity.asset));
			intent.putExtra("itemid", itemid);
			long assetid = 0;
			assetid = activity.asset.getAssetId();
			intent.putExtra("assetid", assetid);
			AssetInfo asset = activity.asset;
			AssetInfo parentasset = activity.parentAsset;
			String assetname = checkInMethods.getAssetName(asset,
					activity.getApplication());
			intent.putExtra("assetname", assetname);
			String assetcode = "";
			// trim() on a null value throws, so a null secondary title, type or key also ends in
			// the catch.
			assetcode = activity.asset.getSecondaryTitle().trim();
			intent.putExtra("assetcode", assetcode);
			String assettype = "";
			assettype = activity.asset.getAssetType().trim();
			intent.putExtra("assettype", assettype);
			String assetKey = "";
			assetKey = activity.asset.getKey().trim();
			intent.putExtra("assetKey", assetKey);
			String bigimageurl = activity.asset.getPhotoUrl();
			intent.putExtra("bigimageurl", bigimageurl);
			activity.startActivity(intent);
		} catch (Exception e) {
			activity.postStatusMessage(activity.getString(R.string.network_problem));
		}
	}
}
