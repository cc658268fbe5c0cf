/*
 * Click handler for the share button. It does nothing until assetInfo is loaded, then refreshes
 * the shared userManager and opens a ShareHelper dialog for the asset.
 */
package com.allavel.krtvapp;

import android.view.View;

import com.allavel.shareclass.ShareHelper;
import com.allavel.user.UserService;

final class ShareClickListener implements View.OnClickListener {

	final GatherViewPagerActivity activity;
	
	ShareClickListener(GatherViewPagerActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		if(activity.assetInfo != null) {
			GatherViewPagerActivity.userManager = UserService.getInstance();
			String appName = activity.getString(R.string.app_name);
			ShareHelper shareHelper = new ShareHelper(activity, appName);
			
			// The share type comes from a string resource parsed with Integer.valueOf, which
			// throws if the text is not a number.
			shareHelper
			.showShareDialog(GatherViewPagerActivity.userManager
							, activity.assetInfo, Integer.valueOf(activity.getString(R.string.sharetype)));
		}
	}

}
