package com.allavel.user;

import android.view.View;

import com.allavel.shareclass.qq.QQzoneLogin;

/**
 * Logs in with a QQ account.
 */
final class QqLoginClickListener implements View.OnClickListener {

	QqLoginClickListener(final NewUserLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new QQzoneLogin(activity.hostActivity).toLogin();
	}

	final NewUserLoginActivity activity;
}
