package com.allavel.user;

import android.app.Activity;

import java.util.Map;

/**
 * What to do once an outside account has authorised the app on its web page. The map holds
 * shareType, access_token, userId and, for Sina, username, sex and sina_access_expireIn.
 */
public interface WeiboWebViewAction {
	void doWhenSuccess(Activity activity, Map<String, Object> params);
}
