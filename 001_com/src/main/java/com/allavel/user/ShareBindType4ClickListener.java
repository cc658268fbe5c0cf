/*
 * Builds an intent for WeiboWebViewActivity with shareType 4 and action "AutoCreateBind". It is
 * started through the activity, and then the host activity is finished.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

final class ShareBindType4ClickListener implements View.OnClickListener {
	ShareBindType4ClickListener(final NewUserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent();
		intent.putExtra("shareType", 4);
		intent.setClass(activity.hostActivity, WeiboWebViewActivity.class);
		intent.putExtra("action", "AutoCreateBind");
		activity.startActivity(intent);	
		activity.hostActivity.finish();
	}

	final NewUserLoginActivity activity;
}
