/*
 * Builds an intent for QQLogin with shareType 2 and action "AutoCreateBind". It is started through
 * the activity, and then the host activity is finished.
 */
package com.allavel.user;

import android.content.Intent;
import android.view.View;

import com.allavel.shareclass.qq.QQLogin;

final class ShareBindType2ClickListener implements View.OnClickListener {
	ShareBindType2ClickListener(final NewUserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final Intent intent = new Intent();
		intent.putExtra("shareType", 2);
		intent.setClass(activity.hostActivity, QQLogin.class);
		intent.putExtra("action", "AutoCreateBind");
		activity.startActivity(intent);
		activity.hostActivity.finish();
	}

	final NewUserLoginActivity activity;
}
