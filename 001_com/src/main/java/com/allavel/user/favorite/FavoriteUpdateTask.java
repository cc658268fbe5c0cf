/*
 * Sends one update request for one favorite asset to the favorites server in the background and
 * only logs the reply.
 */
package com.allavel.user.favorite;

import com.allavel.common.Asset;
import com.allavel.common.Logger;
import com.allavel.common.StringUtils2;
import com.allavel.user.UserService;

/**
 * 在后台向服务器提交收藏的 update 请求
 */
final class FavoriteUpdateTask implements Runnable {

	final AttentionPrefs prefs;
	final String packageName;
	final Asset favorite;

	FavoriteUpdateTask(final AttentionPrefs prefs, String packageName, Asset favorite) {
		this.prefs = prefs;
		this.packageName = packageName;
		this.favorite = favorite;
	}

	@Override
	public void run() {
		try {
			String userName = UserService.getInstance().getUsername();
			// The request is still sent when no user is logged in, with an empty username
			// parameter.
			if (userName == null || userName.trim().length() == 0) {
				userName = "";
			}
			String requestUrl = AttentionPrefs.serverUrl+"&action=update&packagename=" + packageName + "&username=" + StringUtils2.encode(userName, "UTF-8")
									+ "&assetid=" + favorite.getAssetId() + "&assettype=" + favorite.getAssetType();
			
			// The reply is neither parsed nor decrypted, and no local preferences change. Any
			// failure is only printed.
			String responseStr = prefs.requestUrl(requestUrl);
			Logger.log(AttentionPrefs.tag, responseStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
