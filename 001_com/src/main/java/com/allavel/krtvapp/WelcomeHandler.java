/*
 * Moves from the welcome screen to MyKSActivity. Message 1 is the normal entry, and message 0 is
 * the request-timeout path, which also logs an analytics event. Both paths finish the welcome
 * activity so Back does not return to it; other messages are ignored.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

final class WelcomeHandler extends Handler {
	final WelcomeActivity activity;

	WelcomeHandler(final WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:// 进入程序
			Log.v("WelcomeActivity", "Enter_index:"
					+ System.currentTimeMillis());
			final Intent intent = new Intent();
			intent.setClass(activity, MyKSActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 0:// gethttp请求超时
			final Intent intent0 = new Intent();
			intent0.setClass(activity, MyKSActivity.class);
			activity.startActivity(intent0);
			MobclickAgent.onEvent(activity, "fullscreen_service_timeout");
			activity.finish();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
