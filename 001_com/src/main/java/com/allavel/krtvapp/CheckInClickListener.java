/*
 * Click handler that opens CheckInActivity for the current asset, passing its ids, name, codes,
 * key and photo URL as intent extras. Any failure while building or starting the intent is
 * reported through CheckInMethods instead of propagating.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.view.View;

import com.allavel.other.CheckInActivity;
import com.allavel.other.CheckInMethods;

class CheckInClickListener implements View.OnClickListener {
	private final GatherViewPagerActivity activity;
	CheckInClickListener(GatherViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Created before the try so the catch block can use it to show the failure toast with
		// result code 2.
		CheckInMethods checkInMethods = new CheckInMethods();
		try{
			Intent intent = new Intent();
			intent.setClass(activity.context, CheckInActivity.class);
			intent.putExtra("itemid", activity.assetInfo.getItemId());
			intent.putExtra("assetid", activity.assetInfo.getAssetId());
			intent.putExtra("assetname", CheckInMethods.getAssetName(activity.assetInfo, activity.getApplication()));
			// trim() throws if a getter returns null, and that exception lands in the catch, as
			// does any failure of startActivity. The receiving activity must read these exact
			// extra keys, including the mixed-case assetKey.
			intent.putExtra("assetcode", activity.assetInfo.getResourcesCode().trim());
			intent.putExtra("assettype", activity.assetInfo.getAssetType().trim());
			intent.putExtra("assetKey", activity.assetInfo.getKey().trim());
			intent.putExtra("bigimageurl", activity.assetInfo.getPhotoUrl());

			activity.startActivity(intent);
		}catch (Exception e) {
			// 失败
			checkInMethods.showResultToast(2, activity.context);
		}
	}

}
