/*
 * Click handler on UserBindShareActivity that logs the activity's needOneByOne flag at debug
 * level, then starts WeiboPromptActivity without extras.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

import com.allavel.common.Logger;

final class WeiboPromptClickListener implements View.OnClickListener {

	WeiboPromptClickListener(UserBindShareActivity userbindshareactivity) {
		activity = userbindshareactivity;
	}

	public final void onClick(View view) {
		// The log only reads the flag; the flag does not affect which screen opens.
		Logger.debug(activity.logTag, (new StringBuilder("needonebyone is ")).append(activity.needOneByOne).toString());
		Intent intent = new Intent();
		intent.setClass(activity.activity, WeiboPromptActivity.class);
		activity.startActivity(intent);
	}

	private final UserBindShareActivity activity;

}
