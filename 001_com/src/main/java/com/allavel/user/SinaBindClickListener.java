package com.allavel.user;

import android.content.Intent;
import android.view.View;

import com.allavel.R;

/**
 * Unbinds Sina Weibo when it is bound; otherwise opens its authorisation page to bind it.
 */
final class SinaBindClickListener implements View.OnClickListener {
	private final UserForVideoActivity activity;

	SinaBindClickListener(final UserForVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		UserService us = UserService.getInstance();
		if (us.isHasThisShare(1, us.getUsername(), activity)) {
			UserForVideoActivity.cancelShareBinding(activity, 1, R.id.sina_bind_cancel_btn,
					R.id.sina_createfriends_reg_btn);
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, WeiboWebViewActivity.class);
			intent.putExtra("shareType", 1);
			intent.putExtra("action", "UserBindShare");
			activity.startActivity(intent);
		}
	}
}
