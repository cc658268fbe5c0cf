/*
 * If the app's package name, trimmed and lowercased, contains a fixed fragment, it opens
 * WeiboWebViewActivity for share type 1 and finishes the screen. Otherwise it records shareType 1
 * on the activity and shows the dialog with id 1.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

final class WeiboBindClickListener implements View.OnClickListener {
	
	WeiboBindClickListener(final UserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.activity.getPackageName().trim().toLowerCase().contains("weibo.shortgaoxiao")) {
			final Intent intent = new Intent();
			intent.putExtra("shareType", 1);
			intent.setClass(activity.activity, WeiboWebViewActivity.class);
			intent.putExtra("action", "AutoCreateBind");
			activity.startActivity(intent);
			activity.activity.finish();
		} else {
            activity.shareType = 1;
            activity.showDialog(activity.shareType);
        }
	}
	
	final UserLoginActivity activity;

}
