/*
 * Handler.Callback for the welcome flow whose cases call back into WelcomeActivity to hide the
 * loading view, start the main screen or show the tutorial.
 */
package com.allavel.krtvapp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.allavel.common.Logger;
import com.umeng.analytics.MobclickAgent;

/**
 * Drives the welcome flow: 0 hides the loading screen, 1 enters the main screen, and 2 shows the tutorial.
 */
final class WelcomeHandlerCallback implements Handler.Callback {
	final WelcomeActivity activity;

	WelcomeHandlerCallback(final WelcomeActivity activity) {
		this.activity = activity;
	}

	public final boolean handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			activity.hideLoading();
			break;
		case 1:// 进入程序
			// 打印进入应用程序的时间
			Logger.log("WelcomeActivity", "Enter_index timestamp:"
					+ System.currentTimeMillis());
			final Intent intent = new Intent();
			// An arg1 of 1, which TutorialCheckClickListener sets for a ticked box, adds the "apk"
			// extra for MyKSActivity and logs an analytics event.
			if (msg.arg1 == 1) {
				intent.putExtra("apk", true);
				MobclickAgent.onEvent(activity, "guide_select_apkinstall");
			}
			intent.setClass(activity, MyKSActivity.class);
			activity.startActivity(intent);
			// Finishing the activity removes the welcome screen from the back stack once the main
			// screen starts.
			activity.finish();
			break;
		case 2: // 展示教程图片
			activity.showTutorial(this);
			break;
		default:
			break;
		}
		// Returning false lets a Handler built with this callback run its own handleMessage as
		// well.
		return false;
	}
}
