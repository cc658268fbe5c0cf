/*
 * Share button handler: refreshes the activity's userManager from UserService, then opens
 * ShareHelper's share dialog for the series asset, using the app name and the share type parsed
 * from the sharetype string resource.
 */
package com.allavel.krtvapp;

import android.view.View;

import com.allavel.shareclass.ShareHelper;
import com.allavel.user.UserService;

final class ShareClickListener3 implements View.OnClickListener {
	final MovieEpisodeActivity activity;
	
	ShareClickListener3(MovieEpisodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.userManager = UserService.getInstance();
		String appName = activity.getString(R.string.app_name);
		ShareHelper helper = new ShareHelper(activity,appName);
		helper.showShareDialog(activity.userManager, activity.seriesAsset, 
				Integer.valueOf(activity.getString(R.string.sharetype)));
	}
}
