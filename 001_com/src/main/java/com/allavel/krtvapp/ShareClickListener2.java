/*
 * Opens CheckInActivity for the current asset. It passes the item id, asset id, a display name
 * from CheckInMethods, and the resource code, type, key and big image URL as extras. Any exception
 * while building the intent or starting the activity is caught and reported through
 * showResultToast with code 2.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.view.View;

import com.allavel.other.CheckInActivity;
import com.allavel.other.CheckInMethods;

final class ShareClickListener2 implements android.view.View.OnClickListener {
    final MovieAssetActivity movieAssetActivity;

    ShareClickListener2(MovieAssetActivity movieAssetActivity) {
        this.movieAssetActivity = movieAssetActivity;
    }

    public final void onClick(View v) {
        CheckInMethods checkInMethods = new CheckInMethods();
        try {
            Intent checkinIntent = new Intent();
            checkinIntent.setClass(movieAssetActivity.activity, CheckInActivity.class);
            checkinIntent.putExtra("itemid", movieAssetActivity.asset.getItemId());
            checkinIntent.putExtra("assetid", movieAssetActivity.asset.getAssetId());
            checkinIntent.putExtra("assetname", CheckInMethods.getAssetName(movieAssetActivity.asset, movieAssetActivity.getApplication()));
            // Because code, type and key are trimmed, a null value in any of them throws and lands
            // in the catch, so the check-in screen is not opened.
            checkinIntent.putExtra("assetcode", movieAssetActivity.asset.getResourcesCode().trim());
            checkinIntent.putExtra("assettype", movieAssetActivity.asset.getAssetType().trim());
            checkinIntent.putExtra("assetKey", movieAssetActivity.asset.getKey().trim());
            checkinIntent.putExtra("bigimageurl", movieAssetActivity.asset.getPhotoUrl());
            movieAssetActivity.startActivity(checkinIntent);
        } catch (Exception e) {
            checkInMethods.showResultToast(2, movieAssetActivity.activity);
        }
    }
}
