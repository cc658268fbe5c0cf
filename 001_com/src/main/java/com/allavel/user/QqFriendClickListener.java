package com.allavel.user;

import android.view.View;
import android.widget.Toast;

/**
 * Follows the official Tencent Weibo account when Tencent Weibo is bound; otherwise asks for it to
 * be bound first.
 */
final class QqFriendClickListener implements View.OnClickListener {
	private final UserForVideoActivity activity;

	QqFriendClickListener(final UserForVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		UserService us = UserService.getInstance();
		if (us.isHasThisShare(2, us.getUsername(), activity)) {
			SinaFriendClickListener.follow(activity, 2);
		} else {
			Toast.makeText(activity, "请先绑定腾讯微博", Toast.LENGTH_SHORT).show();
		}
	}
}
