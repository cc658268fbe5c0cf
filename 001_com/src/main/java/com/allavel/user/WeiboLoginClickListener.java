/*
 * On click, stores a new handler built from the host activity and the activity's weibo field in
 * weiboAuthHandler, then gives that handler a fresh SinaAuthListener.
 */
package com.allavel.user;

import android.view.View;

final class WeiboLoginClickListener implements View.OnClickListener {

	final NewUserLoginActivity activity;

	WeiboLoginClickListener(NewUserLoginActivity newUserLoginActivity) {
		this.activity = newUserLoginActivity;
	}

	@Override
	public final void onClick(View v) {
		
		activity.weiboAuthHandler = new com.weibo.sdk.android.b.a_2(
				this.activity.hostActivity, this.activity.weibo);
		this.activity.weiboAuthHandler.a(this.activity.new SinaAuthListener());
	}
}
