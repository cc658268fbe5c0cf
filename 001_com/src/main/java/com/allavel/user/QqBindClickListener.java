package com.allavel.user;

import android.content.Intent;
import android.view.View;

import com.allavel.R;
import com.allavel.shareclass.qq.QQLogin;

/**
 * Unbinds Tencent Weibo when it is bound; otherwise opens its login screen to bind it.
 */
final class QqBindClickListener implements View.OnClickListener {
	private final UserForVideoActivity activity;

	QqBindClickListener(final UserForVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		UserService us = UserService.getInstance();
		if (us.isHasThisShare(2, us.getUsername(), activity)) {
			UserForVideoActivity.cancelShareBinding(activity, 2, R.id.qq_bind_cancel_btn,
					R.id.qq_createfriends_reg_btn);
		} else {
			Intent intent = new Intent();
			intent.setClass(activity, QQLogin.class);
			intent.putExtra("isBind", true);
			activity.startActivity(intent);
		}
	}
}
